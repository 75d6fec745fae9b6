/* Stand-in for the Meta (Facebook) Audience Network SDK (not the real SDK): only what this app calls; no network access. */
package com.facebook.ads;

/** Banner size; the placeholder banner does not depend on it. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {}
}
