/* Stand-in for the AppLovin MAX SDK (not the real SDK): only what this app calls; no network access. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * As in the real SDK, getInstance keeps one object per ad unit id in the app's process, so a
 * listener set for a load replaces the one of an ad being shown. On Close the reward is reported
 * before onAdHidden.
 */
public class MaxRewardedAd extends FullScreenAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private static Context process;

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        if (process != activity.getApplicationContext()) {
            // A new process (application) starts with no instances.
            instances.clear();
            process = activity.getApplicationContext();
        }
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, activity));
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void beforeHidden(MaxAdListener current) {
        ((MaxRewardedAdListener) current).onUserRewarded(ad, new MaxReward() {});
    }
}
