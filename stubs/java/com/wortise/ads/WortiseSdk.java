/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads;

import android.content.Context;

public final class WortiseSdk {
    private static Context context;
    private static String assetKey;
    private static boolean initialized;

    private WortiseSdk() {}

    public static void initialize(Context context, String assetKey) {
        WortiseSdk.context = context;
        WortiseSdk.assetKey = assetKey;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
