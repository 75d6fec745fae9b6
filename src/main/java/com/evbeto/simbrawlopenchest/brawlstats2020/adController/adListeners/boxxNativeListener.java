/*
 * Native-ad load outcome: one callback for success, one for failure.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners;

public interface boxxNativeListener {
    void onAdLoaded();
    void onAdLoadFailed();
}
