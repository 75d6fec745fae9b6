package com.elvario.zorautils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small helpers shared by the app's screens: the connection check, sharing the app, and opening
 * the privacy policy inside the app.
 */
public class ZoraUtils {

    private ZoraUtils() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the share chooser with the share text followed by this app's store link.
     */
    public static void shareApp(Activity activity) {
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + "\n" + link);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Shows the url in PrivacyActivity's WebView instead of an outside browser.
     */
    public static void privacyInApp(Activity activity, String url) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra(PrivacyActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
