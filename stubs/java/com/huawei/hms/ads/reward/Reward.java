/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads.reward;

/** The reward granted by a rewarded ad. */
public interface Reward {
}
