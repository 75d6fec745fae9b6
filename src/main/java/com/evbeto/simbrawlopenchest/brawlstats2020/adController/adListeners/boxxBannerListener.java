/*
 * Banner lifecycle callbacks; implementers must supply all five, since none has a default.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners;

public interface boxxBannerListener {
    void onAdLoaded();
    void onAdLoadFailed();
    void onAdClicked();
    void onAdDisplayed();
    void onAdClosed();
}
