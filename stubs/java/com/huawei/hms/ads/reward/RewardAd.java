/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

import standin.ads.StandInAds;

/**
 * A rewarded ad. show puts up the placeholder and reports onRewardAdOpened; Close reports
 * onRewarded, then onRewardAdClosed.
 */
public class RewardAd {
    /** Error code the stand-in reports: no ad id, or nothing loaded to show. */
    private static final int ERROR_CODE = 1;

    private final String adId;
    private boolean loaded;
    private boolean destroyed;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
        StandInAds.track(context);
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        if (destroyed) {
            return;
        }
        StandInAds.later(() -> {
            loaded = StandInAds.loads(adId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onRewardedLoaded();
            } else {
                listener.onRewardAdFailedToLoad(ERROR_CODE);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        Activity host = StandInAds.host(activity);
        if (!loaded || host == null) {
            StandInAds.later(() -> {
                if (listener != null) {
                    listener.onRewardAdFailedToShow(ERROR_CODE);
                }
            });
            return;
        }
        loaded = false;
        StandInAds.showFullScreen(host, "Huawei Ads", adId, () -> {
            if (listener != null) {
                listener.onRewarded(new Reward() {});
                listener.onRewardAdClosed();
            }
        });
        StandInAds.later(() -> {
            if (listener != null) {
                listener.onRewardAdOpened();
            }
        });
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    /** Drops a loaded ad; the object is dead after it, and later loads do nothing. */
    public void destroy(Context context) {
        loaded = false;
        destroyed = true;
    }
}
