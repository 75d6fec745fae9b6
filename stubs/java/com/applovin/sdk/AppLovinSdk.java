/* Stand-in for the AppLovin MAX SDK (not the real SDK): only what this app calls; no network access. */
package com.applovin.sdk;

import android.content.Context;

/** The SDK instance: it keeps the context it is given and counts as initialised once it has one. */
public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private Context context;

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        if (instance.context == null && context != null) {
            Context app = context.getApplicationContext();
            instance.context = app != null ? app : context;
        }
        return instance;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
