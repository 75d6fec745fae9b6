package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

import java.util.ArrayList;

/**
 * This is a process-wide holder of interstitial ad strings. One list object is kept for as long as
 * the instance lives.
 */
public class boxxInterstitialDataSingleton {

    // Private static instance variable
    private static boxxInterstitialDataSingleton instance = null;

    // Private ArrayList variable
    private final ArrayList<String> interstitialAdList;

    // Private constructor
    private boxxInterstitialDataSingleton() {
        // Initialize the ArrayList in the constructor
        interstitialAdList = new ArrayList<>();
    }

    // Public method to get the instance
    public static boxxInterstitialDataSingleton getInstance() {
        if (instance == null) {
            instance = new boxxInterstitialDataSingleton();
        }

        return instance;
    }

    // Getter method for interstitialAdList
    public ArrayList<String> getInterstitialAdList() {
        // This returns the stored list itself, so changes by callers alter the held content.
        return interstitialAdList;
    }

    // Setter method for interstitialAdList
    public void setInterstitialAdList(ArrayList<String> newInterstitialAdList) {
        // Clear and set the content of the existing ArrayList
        this.interstitialAdList.clear();
        // Passing the list from the getter empties it, because clear runs first. A null argument
        // throws after the clear and leaves the list empty.
        this.interstitialAdList.addAll(newInterstitialAdList);
    }
}
