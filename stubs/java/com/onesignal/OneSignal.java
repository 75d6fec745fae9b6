/*
 * Stand-in for the OneSignal push notification SDK (com.onesignal). No push service is reached:
 * the app id is kept, and the prompts are only logged.
 */
package com.onesignal;

import android.util.Log;

public class OneSignal {

    private static final String TAG = "OneSignal";

    private static String appId;

    private OneSignal() {}

    public static void setAppId(String newAppId) {
        appId = newAppId;
        Log.i(TAG, "setAppId: " + newAppId);
    }

    public static void promptLocation() {
        Log.i(TAG, "promptLocation asked (app id " + appId + ")");
    }

    public static void promptForPushNotifications() {
        Log.i(TAG, "promptForPushNotifications asked (app id " + appId + ")");
    }
}
