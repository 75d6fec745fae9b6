/* Stand-in for the Unity Ads SDK (not the real SDK): only what this app calls; no network access. */
package com.unity3d.services.banners;

/** Banner size in dp; the placeholder banner does not depend on it. */
public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
