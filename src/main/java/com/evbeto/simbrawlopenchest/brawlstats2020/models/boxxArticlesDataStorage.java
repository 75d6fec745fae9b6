package com.evbeto.simbrawlopenchest.brawlstats2020.models;

/**
 * One article from the hosting data. boxxGetHostingData sets name, icon, state and the HTML body
 * (stored as the link). Category, orientation, ads and timer have no setter, so they keep their
 * defaults (null, null, false, 0) and are only passed on as intent extras.
 */
public class boxxArticlesDataStorage {

    private String name;
    private String ico;
    private String state;
    private String link;
    private String cat;
    private String orientation;
    private boolean ads;
    private int timer;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    /**
     * "free" or "vip".
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The article's HTML text.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCat() {
        return cat;
    }

    public String getOrientation() {
        return orientation;
    }

    public boolean getAds() {
        return ads;
    }

    public int getTimer() {
        return timer;
    }
}
