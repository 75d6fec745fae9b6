/*
 * Keeps one process-wide list of article records that one part of the app fills through
 * setArticlesItems and others read through getInstance().getArticlesItems().
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.util;

import com.evbeto.simbrawlopenchest.brawlstats2020.models.boxxArticlesDataStorage;

import java.util.ArrayList;
import java.util.List;

public class boxxArticlesDataSingleton {

    private static boxxArticlesDataSingleton instance;
    private final List<boxxArticlesDataStorage> ArticlesItems = new ArrayList<>();

    private boxxArticlesDataSingleton() {
    }

    /**
     * Creates the instance on first call and returns that same object to every later caller.
     */
    public static boxxArticlesDataSingleton getInstance() {
        if (instance == null) {
            instance = new boxxArticlesDataSingleton();
        }
        return instance;
    }

    /**
     * Returns the held list itself, so a reader sees the contents replaced by any later
     * setArticlesItems call.
     */
    public List<boxxArticlesDataStorage> getArticlesItems() {
        return ArticlesItems;
    }

    /**
     * Replaces rather than appends: old entries are cleared, and the same list object is kept so
     * earlier references stay current.
     */
    public void setArticlesItems(List<boxxArticlesDataStorage> loadedArticlesItems) {
        ArticlesItems.clear();
        ArticlesItems.addAll(loadedArticlesItems);
    }
}
