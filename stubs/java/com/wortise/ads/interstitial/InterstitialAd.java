/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.interstitial;

import android.content.Context;

import com.wortise.ads.AdError;
import com.wortise.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {
    private Listener listener;

    public InterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onInterstitialLoaded(this);
        }
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) {
            listener.onInterstitialFailed(this, error);
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
    }

    @Override
    protected void onClosed() {
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }

    public interface Listener {
        /**
         * This stub never calls onInterstitialClicked, since its placeholder has no clickable ad;
         * the real SDK reports taps on the ad here.
         */
        void onInterstitialClicked(InterstitialAd ad);

        void onInterstitialDismissed(InterstitialAd ad);

        void onInterstitialFailed(InterstitialAd ad, AdError error);

        void onInterstitialLoaded(InterstitialAd ad);

        void onInterstitialShown(InterstitialAd ad);
    }
}
