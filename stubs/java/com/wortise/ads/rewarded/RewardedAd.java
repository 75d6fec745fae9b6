/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.rewarded;

import android.content.Context;

import com.wortise.ads.AdError;
import com.wortise.ads.StandInFullScreenAd;
import com.wortise.ads.rewarded.models.Reward;

/** Closing the placeholder completes the reward, then dismisses. */
public class RewardedAd extends StandInFullScreenAd {
    private Listener listener;

    public RewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onRewardedLoaded(this);
        }
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) {
            listener.onRewardedFailed(this, error);
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onRewardedShown(this);
        }
    }

    @Override
    protected void onClosed() {
        if (listener != null) {
            listener.onRewardedCompleted(this, new Reward());
            listener.onRewardedDismissed(this);
        }
    }

    public interface Listener {
        /**
         * This stub never calls onRewardedClicked, since its placeholder has no clickable ad; the
         * real SDK reports taps on the ad here.
         */
        void onRewardedClicked(RewardedAd ad);

        void onRewardedCompleted(RewardedAd ad, Reward reward);

        void onRewardedDismissed(RewardedAd ad);

        void onRewardedFailed(RewardedAd ad, AdError error);

        void onRewardedLoaded(RewardedAd ad);

        void onRewardedShown(RewardedAd ad);
    }
}
