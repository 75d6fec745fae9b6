package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners;

import android.widget.FrameLayout;

/**
 * Load listener parameters are varargs so callers may pass none. Implementations must not assume a
 * listener is present.
 */
public interface boxxAdNetwork {
    // Lấy tên mạng quảng cáo
    String getName();

    // Khởi tạo quảng cáo banner
    void loadBannerAd(FrameLayout container, boxxBannerListener... listener);

    /**
     * Native loads report only success or failure of the load.
     */
    void loadNativeAd(FrameLayout container, boxxNativeListener... listener);

    // Hủy quảng cáo banner
    void bannerDestroy();

    // Khởi tạo quảng cáo interstitial
    void loadInterstitialAd(boxxInterstitialListener... listener);

    // Hiển thị quảng cáo interstitial
    void showInterstitialAd(boxxInterstitialListener listener);

    // Khởi tạo quảng cáo rewarded
    void loadRewardAd(boxxRewardListener... listener);

    // Hiển thị quảng cáo rewarded
    void showRewardAd(boxxRewardListener listener);



}
