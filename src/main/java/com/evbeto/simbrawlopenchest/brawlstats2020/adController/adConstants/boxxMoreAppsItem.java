/*
 * Immutable record of one promoted app: icon URL, name, link, category and a float rating. Values
 * are stored as passed, with no null or range checks, and are read back only through the getters.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants;

public class boxxMoreAppsItem {

    // Fields
    private final String itemIconUrl;
    private final String itemName;
    private final String itemLink;
    private final String itemCategory;
    /**
     * Any float is accepted; no scale is enforced here.
     */
    private final float itemRating;

    // Constructor
    public boxxMoreAppsItem(String itemIconUrl, String itemName,String itemLink, String itemCategory, float itemRating) {
        this.itemIconUrl = itemIconUrl;
        this.itemName = itemName;
        this.itemLink = itemLink;
        this.itemCategory = itemCategory;
        this.itemRating = itemRating;
    }

    // Getters
    public String getItemIconUrl() {
        return itemIconUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemLink() {
        return itemLink;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public float getItemRating() {
        return itemRating;
    }
}
