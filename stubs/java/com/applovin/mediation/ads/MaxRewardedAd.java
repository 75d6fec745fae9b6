/* Stand-in for the AppLovin MAX SDK (not the real SDK): only what this app calls; no network access. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * getInstance returns a new object on each call, so a shown ad keeps its listener when the app
 * reloads from inside onUserRewarded. On Close the reward is reported before onAdHidden.
 */
public class MaxRewardedAd extends FullScreenAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void beforeHidden(MaxAdListener current) {
        ((MaxRewardedAdListener) current).onUserRewarded(ad, new MaxReward() {});
    }
}
