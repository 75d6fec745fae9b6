/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.appopen;

import android.content.Context;

import com.wortise.ads.AdError;

import standin.ads.StandInAds;

/** Shows the app-open ad as a placeholder dialog over the context given (an activity). */
public class AppOpenManager {
    private final Context context;
    private final String adUnitId;
    private final AppOpenAd ad = new AppOpenAd();
    private AppOpenAd.Listener listener;
    private boolean loaded;
    private boolean shown;

    public AppOpenManager(Context context, String adUnitId) {
        StandInAds.track(context);
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(AppOpenAd.Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = false;
        shown = false;
        StandInAds.later(() -> {
            loaded = StandInAds.loads(adUnitId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAppOpenLoaded(ad);
            } else {
                listener.onAppOpenFailed(ad, AdError.NO_FILL);
            }
        });
    }

    public boolean isAvailable() {
        return loaded && !shown;
    }

    public void showAd() {
        if (!isAvailable()) {
            if (listener != null) {
                listener.onAppOpenFailed(ad, AdError.NOT_AVAILABLE);
            }
            return;
        }
        shown = true;
        StandInAds.showFullScreen(context, "wortise", adUnitId, () -> {
            if (listener != null) {
                listener.onAppOpenDismissed(ad);
            }
        });
        if (listener != null) {
            listener.onAppOpenShown(ad);
        }
    }
}
