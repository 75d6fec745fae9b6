/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import standin.ads.StandInAds;

/**
 * A full-screen ad. show puts up the placeholder and reports onAdOpened; Close reports
 * onAdClosed. Events go to the listener set at the time.
 */
public class InterstitialAd {
    /** Error code the stand-in reports: no ad id, or nothing loaded to show. */
    private static final int ERROR_CODE = 1;

    private final Context context;
    private String adId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
        StandInAds.track(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        String id = adId;
        StandInAds.later(() -> {
            loaded = StandInAds.loads(id);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(ERROR_CODE);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        Activity host = StandInAds.host(activity);
        if (!loaded || host == null) {
            StandInAds.later(() -> {
                if (listener != null) {
                    listener.onAdFailed(ERROR_CODE);
                }
            });
            return;
        }
        loaded = false;
        StandInAds.showFullScreen(host, "Huawei Ads", adId, () -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        StandInAds.later(() -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
    }
}
