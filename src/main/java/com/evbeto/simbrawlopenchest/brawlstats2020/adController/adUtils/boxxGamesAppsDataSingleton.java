/*
 * Keeps one process-wide pair of lists for the more-games and more-apps items. The getters hand
 * out the held lists themselves, so callers see later replacements and can change the contents
 * directly.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxMoreAppsItem;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxMoreGamesItem;

import java.util.ArrayList;

public class boxxGamesAppsDataSingleton {
    private static boxxGamesAppsDataSingleton instance;
    private final ArrayList<boxxMoreGamesItem> GamesItems = new ArrayList<>();
    private final ArrayList<boxxMoreAppsItem> AppsItems = new ArrayList<>();

    private boxxGamesAppsDataSingleton(){ }
    public static boxxGamesAppsDataSingleton getInstance(){
        if (instance == null){
            instance = new boxxGamesAppsDataSingleton();
        }
        return instance;
    }

    public ArrayList<boxxMoreGamesItem> getGamesItems() {
        return GamesItems;
    }

    /**
     * Clears the held list, then copies the argument into it. Passing the list returned by
     * getGamesItems therefore leaves it empty, and passing null throws at addAll.
     */
    public void setGamesItems(ArrayList<boxxMoreGamesItem> gamesItems){
        GamesItems.clear();
        GamesItems.addAll(gamesItems);
    }

    public ArrayList<boxxMoreAppsItem> getAppsItems() {
        return AppsItems;
    }
    /**
     * Follows the same rule as setGamesItems.
     */
    public void setAppsItems(ArrayList<boxxMoreAppsItem> appsItems){
        AppsItems.clear();
        AppsItems.addAll(appsItems);
    }
}
