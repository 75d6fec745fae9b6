/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.appopen;

import android.content.Context;

import com.wortise.ads.AdError;
import com.wortise.ads.StandInFullScreenAd;

/** Shows the app-open ad; its listener is handed the AppOpenAd. */
public class AppOpenManager extends StandInFullScreenAd {
    private final AppOpenAd ad = new AppOpenAd();
    private AppOpenAd.Listener listener;

    public AppOpenManager(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setListener(AppOpenAd.Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onAppOpenLoaded(ad);
        }
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) {
            listener.onAppOpenFailed(ad, error);
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onAppOpenShown(ad);
        }
    }

    @Override
    protected void onClosed() {
        if (listener != null) {
            listener.onAppOpenDismissed(ad);
        }
    }
}
