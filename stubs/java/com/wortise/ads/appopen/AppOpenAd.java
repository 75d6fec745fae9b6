/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.appopen;

import com.wortise.ads.AdError;

/** Only the ad handed to listeners; AppOpenManager does the loading and showing. */
public class AppOpenAd {
    AppOpenAd() {}

    public interface Listener {
        void onAppOpenClicked(AppOpenAd ad);

        void onAppOpenDismissed(AppOpenAd ad);

        void onAppOpenFailed(AppOpenAd ad, AdError error);

        void onAppOpenLoaded(AppOpenAd ad);

        void onAppOpenShown(AppOpenAd ad);
    }
}
