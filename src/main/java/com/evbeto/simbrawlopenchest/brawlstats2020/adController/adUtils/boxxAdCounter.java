/*
 * Decides on each incrementCounter call whether to show an interstitial. The singleton's counter
 * starts at the configured interval, so the first call always shows; with interval 3, the calls go
 * show, skip, skip, show. boxxConfig.adsData must be set before the first getInstance.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;

public class boxxAdCounter {
    private static boxxAdCounter instance;
    private int counter;

    private boxxAdCounter(){
        counter = boxxConfig.adsData.getInterstitialInterval();
    }
    public static synchronized boxxAdCounter getInstance(){

        if (instance == null){
            instance = new boxxAdCounter();
        }
        return instance;
    }

    public void incrementCounter(ShowTheAd showTheAd){
        counter ++;
        if (counter >= boxxConfig.adsData.getInterstitialInterval()){
            showTheAd.showAd();
            counter = 0;
        }else {
            showTheAd.skipAd();
        }

    }

    public interface ShowTheAd {
        void showAd();
        void skipAd();
    }
}
