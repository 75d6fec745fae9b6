/*
 * Stand-in for the Google Mobile Ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.StandInAds;

/** A banner view: once loaded it shows a placeholder label naming the network and the unit id. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // The placeholder label sizes itself.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        StandInAds.later(() -> {
            if (destroyed) {
                return;
            }
            if (StandInAds.loads(unitId)) {
                removeAllViews();
                addView(StandInAds.label(getContext(), "admob", unitId));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id", "com.google.android.gms.ads"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
