package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

import java.util.ArrayList;

/**
 * This is a process-wide holder of rewarded ad strings. One list object is kept for as long as the
 * instance lives.
 */
public class boxxRewardedDataSingleton {

    // Private static instance variable
    private static boxxRewardedDataSingleton instance = null;

    // Private ArrayList variable
    private final ArrayList<String> rewardedAdList;

    // Private constructor
    private boxxRewardedDataSingleton() {
        // Initialize the ArrayList in the constructor
        rewardedAdList = new ArrayList<>();
    }

    // Public method to get the instance
    public static boxxRewardedDataSingleton getInstance() {
        if (instance == null) {
            instance = new boxxRewardedDataSingleton();
        }

        return instance;
    }

    // Getter method for rewardedAdList
    public ArrayList<String> getRewardedAdList() {
        // This returns the stored list itself, so changes by callers alter the held content.
        return rewardedAdList;
    }

    // Setter method for rewardedAdList
    public void setRewardedAdList(ArrayList<String> newRewardedAdList) {
        // Clear and set the content of the existing ArrayList
        this.rewardedAdList.clear();
        // Passing the list from the getter empties it, because clear runs first. A null argument
        // throws after the clear and leaves the list empty.
        this.rewardedAdList.addAll(newRewardedAdList);
    }
}
