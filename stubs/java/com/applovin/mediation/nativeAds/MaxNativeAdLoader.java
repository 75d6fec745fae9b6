/* Stand-in for the AppLovin MAX SDK (not the real SDK): only what this app calls; no network access. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import standin.ads.StandInAds;

/**
 * Loads a native ad rendered as a MaxNativeAdView holding a placeholder that names the network
 * and the ad unit id.
 */
public class MaxNativeAdLoader {
    /**
     * The app loads again from inside onNativeAdLoadFailed, so failures answer after this delay
     * rather than at once, to keep a failing unit id from spinning the main thread.
     */
    private static final long FAILURE_DELAY_MS = 1000;

    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!StandInAds.loads(adUnitId)) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (listener != null) {
                    listener.onNativeAdLoadFailed(adUnitId, new MaxError() {});
                }
            }, FAILURE_DELAY_MS);
            return;
        }
        StandInAds.later(() -> {
            MaxNativeAdView view = new MaxNativeAdView(context);
            view.addView(StandInAds.label(context, "AppLovin MAX", adUnitId),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
            if (listener != null) {
                listener.onNativeAdLoaded(view, new MaxAd() {});
            }
        });
    }

    /** Releases a native ad; the placeholder holds nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
