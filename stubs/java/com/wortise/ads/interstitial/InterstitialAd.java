/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.interstitial;

import android.content.Context;

import com.wortise.ads.AdError;

import standin.ads.StandInAds;

/** Shown as a placeholder dialog over the context given (an activity). */
public class InterstitialAd {
    private final Context context;
    private final String adUnitId;
    private Listener listener;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context, String adUnitId) {
        StandInAds.track(context);
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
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
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAvailable() {
        return loaded && !shown;
    }

    public void showAd() {
        if (!isAvailable()) {
            if (listener != null) {
                listener.onInterstitialFailed(this, AdError.NOT_AVAILABLE);
            }
            return;
        }
        shown = true;
        StandInAds.showFullScreen(context, "wortise", adUnitId, () -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
    }

    public interface Listener {
        void onInterstitialClicked(InterstitialAd ad);

        void onInterstitialDismissed(InterstitialAd ad);

        void onInterstitialFailed(InterstitialAd ad, AdError error);

        void onInterstitialLoaded(InterstitialAd ad);

        void onInterstitialShown(InterstitialAd ad);
    }
}
