/*
 * Immutable record of one promoted game, with the same fields as the apps item: icon URL, name,
 * link, category and rating. The constructor stores its arguments as given without checks, and the
 * getters are the only way to read them.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants;

public class boxxMoreGamesItem {

    // Fields
    private final String itemIconUrl;
    private final String itemName;
    private final String itemLink;
    private final String itemCategory;
    /**
     * Stored as passed; nothing limits its range.
     */
    private final float itemRating;

    // Constructor
    public boxxMoreGamesItem(String itemIconUrl, String itemName,String itemLink, String itemCategory, float itemRating) {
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
