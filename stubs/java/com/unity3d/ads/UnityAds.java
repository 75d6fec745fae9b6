/* Stand-in for the Unity Ads SDK (not the real SDK): only what this app calls; no network access. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import standin.ads.StandInAds;

/**
 * Loads and shows full-screen ads by placement id. A loaded placement can be shown once; showing
 * puts up the placeholder and Close completes the ad (COMPLETED).
 */
public final class UnityAds {
    private static Context context;
    private static String gameId;
    private static boolean testMode;
    private static final Set<String> loadedPlacements = new HashSet<>();

    private UnityAds() {}

    public enum UnityAdsLoadError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    /** Keeps what it is given; nothing is fetched. */
    public static void initialize(Context context, String gameId, boolean testMode) {
        UnityAds.context = context;
        UnityAds.gameId = gameId;
        UnityAds.testMode = testMode;
        StandInAds.track(context);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        StandInAds.later(() -> {
            if (StandInAds.loads(placementId)) {
                loadedPlacements.add(placementId);
                if (listener != null) {
                    listener.onUnityAdsAdLoaded(placementId);
                }
            } else if (listener != null) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT,
                        "Empty placement id");
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        StandInAds.track(activity);
        Activity host = StandInAds.host(activity);
        if (host == null || !loadedPlacements.remove(placementId)) {
            StandInAds.later(() -> {
                if (listener != null) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                            "Placement " + placementId + " is not ready");
                }
            });
            return;
        }
        StandInAds.showFullScreen(host, "Unity Ads", placementId, () -> {
            if (listener != null) {
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
        StandInAds.later(() -> {
            if (listener != null) {
                listener.onUnityAdsShowStart(placementId);
            }
        });
    }
}
