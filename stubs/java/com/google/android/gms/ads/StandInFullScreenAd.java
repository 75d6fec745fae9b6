/*
 * Stand-in support for the Google Mobile Ads stand-ins (not a class of the real SDK): what the
 * app-open, interstitial and rewarded ads share. No ads are served: see standin.ads.StandInAds.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import java.util.function.Function;

import standin.ads.StandInAds;

/** A loaded full-screen ad can be shown once, as a placeholder dialog. */
public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T> void load(Context context, String adUnitId, AdLoadCallback<T> loadCallback,
                                   Function<String, T> loaded) {
        StandInAds.track(context);
        StandInAds.later(() -> {
            if (StandInAds.loads(adUnitId)) {
                loadCallback.onAdLoaded(loaded.apply(adUnitId));
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id", "com.google.android.gms.ads"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the placeholder; closing it runs onClose (if any), then reports the dismissal. */
    protected void showPlaceholder(Activity activity, Runnable onClose) {
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad was already shown", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        StandInAds.showFullScreen(activity, "admob", adUnitId, () -> {
            if (onClose != null) {
                onClose.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
