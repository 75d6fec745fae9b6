package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners;

/**
 * Same event set as boxxInterstitialListener, kept as its own type so the two listener kinds are
 * not interchangeable.
 */
public interface boxxOpenAdListener {
    // onAdLoaded: Gọi khi quảng cáo tải thành công.
    default void onAdLoaded() {
        // Để trống nếu không cần triển khai
    }

    // onAdLoadFailed: Gọi khi quảng cáo tải thất bại.
    default void onAdLoadFailed() {
        // Để trống nếu không cần triển khai
    }

    // onAdDisplayFailed: Gọi khi quảng cáo không thể hiển thị.
    default void onAdDisplayFailed() {
        // Để trống nếu không cần triển khai
    }

    // onAdClicked: Gọi khi người dùng nhấn vào quảng cáo.
    default void onAdClicked() {
        // Để trống nếu không cần triển khai
    }

    // onAdDisplayed: Gọi khi quảng cáo đang được hiển thị.
    default void onAdDisplayed() {
        // Để trống nếu không cần triển khai
    }

    // onAdClosed: Gọi khi người dùng đóng quảng cáo.
    default void onAdClosed() {
        // Để trống nếu không cần triển khai
    }
}
