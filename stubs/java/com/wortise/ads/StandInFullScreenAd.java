/*
 * Stand-in support for the Wortise stand-ins (not a class of the real SDK): what the app-open,
 * interstitial and rewarded ads share. No ads are served: see standin.ads.StandInAds.
 */
package com.wortise.ads;

import android.content.Context;

import standin.ads.StandInAds;

/** Shown as a placeholder dialog over the context given (an activity). */
public abstract class StandInFullScreenAd {
    private final Context context;
    private final String adUnitId;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    protected StandInFullScreenAd(Context context, String adUnitId) {
        StandInAds.track(context);
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        loaded = false;
        shown = false;
        StandInAds.later(() -> {
            if (destroyed) {
                return;
            }
            loaded = StandInAds.loads(adUnitId);
            if (loaded) {
                onLoaded();
            } else {
                onFailed(AdError.NO_FILL);
            }
        });
    }

    /** Releases the ad: it is no longer available, and a load under way no longer answers. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public boolean isAvailable() {
        return loaded && !shown;
    }

    public void showAd() {
        if (!isAvailable()) {
            onFailed(AdError.NOT_AVAILABLE);
            return;
        }
        shown = true;
        StandInAds.showFullScreen(context, "wortise", adUnitId, this::onClosed);
        onShown();
    }

    // Each reports the event to the ad's listener, when one is set.
    protected abstract void onLoaded();

    protected abstract void onFailed(AdError error);

    protected abstract void onShown();

    protected abstract void onClosed();
}
