/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.rewarded;

import android.content.Context;

import com.wortise.ads.AdError;
import com.wortise.ads.rewarded.models.Reward;

import standin.ads.StandInAds;

/** Shown as a placeholder dialog; closing it completes the reward, then dismisses. */
public class RewardedAd {
    private final Context context;
    private final String adUnitId;
    private Listener listener;
    private boolean loaded;
    private boolean shown;

    public RewardedAd(Context context, String adUnitId) {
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
                listener.onRewardedLoaded(this);
            } else {
                listener.onRewardedFailed(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAvailable() {
        return loaded && !shown;
    }

    public void showAd() {
        if (!isAvailable()) {
            if (listener != null) {
                listener.onRewardedFailed(this, AdError.NOT_AVAILABLE);
            }
            return;
        }
        shown = true;
        StandInAds.showFullScreen(context, "wortise", adUnitId, () -> {
            if (listener != null) {
                listener.onRewardedCompleted(this, new Reward());
                listener.onRewardedDismissed(this);
            }
        });
        if (listener != null) {
            listener.onRewardedShown(this);
        }
    }

    public interface Listener {
        void onRewardedClicked(RewardedAd ad);

        void onRewardedCompleted(RewardedAd ad, Reward reward);

        void onRewardedDismissed(RewardedAd ad);

        void onRewardedFailed(RewardedAd ad, AdError error);

        void onRewardedLoaded(RewardedAd ad);

        void onRewardedShown(RewardedAd ad);
    }
}
