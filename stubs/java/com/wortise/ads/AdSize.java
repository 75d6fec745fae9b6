/*
 * Stand-in for the Wortise ads SDK (not the real SDK). No ads are served: see
 * standin.ads.StandInAds for the shared behaviour.
 */
package com.wortise.ads;

/** The placeholder banner takes its label's size, so the dimensions are only kept. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
