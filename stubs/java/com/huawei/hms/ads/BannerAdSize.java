/* Stand-in for the Huawei Ads SDK (HMS Ads Kit; not the real SDK): only what this app calls; no network access. */
package com.huawei.hms.ads;

/** Banner size; the placeholder banner does not depend on it. */
public final class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();

    private BannerAdSize() {}
}
