package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxImageSliderItem;

import java.util.ArrayList;

/**
 * This holds the slider items last written by boxxGetMoreGamesData. One list object is kept for as
 * long as the instance lives.
 */
public class boxxSliderItemDataSingleton {

    // Private static instance variable
    private static boxxSliderItemDataSingleton instance = null;

    // Private ArrayList variable
    private final ArrayList<boxxImageSliderItem> SliderItems;

    // Private constructor
    private boxxSliderItemDataSingleton() {
        // Initialize the ArrayList in the constructor
        SliderItems = new ArrayList<>();
    }

    // Public method to get the instance
    public static boxxSliderItemDataSingleton getInstance() {
        if (instance == null) {
            instance = new boxxSliderItemDataSingleton();
        }

        return instance;
    }

    // Getter method for sliderItems
    public ArrayList<boxxImageSliderItem> getSliderItems() {
        // This returns the stored list itself, so holders of it see each later replacement of the
        // content.
        return SliderItems;
    }

    // Setter method for sliderItems
    public void setSliderItems(ArrayList<boxxImageSliderItem> newSliderItems) {
        // Clear and set the content of the existing ArrayList
        this.SliderItems.clear();
        // Passing the list from the getter empties it, because clear runs first. A null argument
        // throws after the clear and leaves the list empty.
        this.SliderItems.addAll(newSliderItems);
    }
}
