/*
 * Stand-in for the Google Mobile Ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.google.android.gms.ads;

/** The placeholder banner takes its label's size, so the dimensions are only kept. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
