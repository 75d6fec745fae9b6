/* Stand-in for the Unity Ads SDK (not the real SDK): only what this app calls; no network access. */
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.RelativeLayout;

import standin.ads.StandInAds;

/**
 * A banner view: once loaded it shows a placeholder naming the network and the placement id.
 * A RelativeLayout, since the app centres it with setGravity.
 */
public class BannerView extends RelativeLayout {
    private final String placementId;
    private IListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.later(() -> {
            if (destroyed) {
                return;
            }
            if (StandInAds.loads(placementId)) {
                removeAllViews();
                addView(StandInAds.label(getContext(), "Unity Ads", placementId),
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (listener != null) {
                    listener.onBannerLoaded(this);
                }
            } else if (listener != null) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerShown(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }
}
