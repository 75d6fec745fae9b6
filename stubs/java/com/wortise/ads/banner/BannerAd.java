/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.wortise.ads.AdError;
import com.wortise.ads.AdSize;

import standin.ads.StandInAds;

/** The banner is itself the view: once loaded it shows a placeholder label. */
public class BannerAd extends FrameLayout {
    private String adUnitId;
    private Listener listener;
    private boolean destroyed;

    public BannerAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // The placeholder label sizes itself.
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String unitId = adUnitId;
        StandInAds.later(() -> {
            if (destroyed) {
                return;
            }
            if (StandInAds.loads(unitId)) {
                removeAllViews();
                addView(StandInAds.label(getContext(), "wortise", unitId));
                if (listener != null) {
                    listener.onBannerLoaded(this);
                }
            } else if (listener != null) {
                listener.onBannerFailed(this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public interface Listener {
        void onBannerClicked(BannerAd ad);

        void onBannerFailed(BannerAd ad, AdError error);

        void onBannerLoaded(BannerAd ad);
    }
}
