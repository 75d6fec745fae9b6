/* Stand-in for the AppLovin MAX SDK (not the real SDK): only what this app calls; no network access. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.ads.StandInAds;

/** Shared by the interstitial, rewarded and app-open stand-ins (not public API). */
abstract class FullScreenAd {
    final String adUnitId;
    final Context context;
    final MaxAd ad = new MaxAd() {};
    MaxAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    FullScreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
        StandInAds.track(context);
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (destroyed) {
                return;
            }
            loaded = StandInAds.loads(adUnitId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() {});
            }
        });
    }

    /** Releases the ad: it is no longer ready, and a load under way no longer answers. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public boolean isReady() {
        return loaded;
    }

    public void showAd() {
        Activity host = StandInAds.host(context);
        if (!loaded || host == null) {
            StandInAds.later(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, new MaxError() {});
                }
            });
            return;
        }
        loaded = false;
        StandInAds.showFullScreen(host, "AppLovin MAX", adUnitId, () -> {
            if (listener != null) {
                beforeHidden(listener);
                listener.onAdHidden(ad);
            }
        });
        StandInAds.later(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        });
    }

    /** Runs on Close before onAdHidden (the rewarded ad reports its reward here). */
    void beforeHidden(MaxAdListener current) {
    }
}
