/*
 * Holds one parsed copy of the remote configuration: ad unit IDs for each network, the network
 * chosen for each ad format, mediation and interval settings, and app settings for the more-games
 * and update screens. boxxGetHostingData builds it from the hosted JSON and stores it in
 * boxxConfig.adsData. Other classes, such as boxxAdCounter, read it through the getters. Every
 * field is final and there are no setters, so a reload replaces the whole object rather than
 * changing it.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

public class boxxAdDataStorage {

    /**
     * Unit IDs for each ad network, with one field for each format that the network's JSON object
     * lists. A format missing from a network's JSON object has no field here. Values are stored as
     * given, so an empty string stays an empty string.
     */
    private final String AdmobBanner;
    private final String AdmobInterstitial;
    private final String AdmobNative;
    private final String AdmobReward;
    private final String AdmobOpenAd;
    private final String FacebookBanner;
    private final String FacebookInter;
    private final String FacebookNative;
    private final String UnityGameID;
    private final String UnityBanner;
    private final String UnityInterstitial;
    private final String UnityReward;
    /**
     * Read from the "TestAds" key of the same network object as the IDs above.
     * JSONObject.getBoolean makes it a real boolean, never null.
     */
    private final boolean UnityAdTest;
    private final String ApplovinBanner;
    private final String ApplovinInterstitial;
    private final String ApplovinNative;
    private final String ApplovinReward;
    private final String ApplovinOpenAd;
    private final String HuaweiBanner;
    private final String HuaweiInter;
    private final String HuaweiNative;
    private final String HuaweiReward;
    private final String WortiseAppID;
    private final String WortiseBanner;
    private final String WortiseInterstitial;
    private final String WortiseNative;
    private final String WortiseReward;
    private final String WortiseOpenAd;
    /**
     * Comes from "Enable Mediation?". The JSON labels the interstitial and reward network choices
     * below as the ones used when this is false.
     */
    private final boolean ActivateMediation;
    /**
     * Threshold for boxxAdCounter: after the first counted call, one interstitial is shown per
     * this many calls. Any value of 0 or less makes every call show, because the incremented
     * counter is then never below it.
     */
    private final int InterstitialInterval;
    /**
     * Name of the network chosen for each format, copied from "Ads Configs" as free text. Nothing
     * ties it to the ID fields above.
     */
    private final String BannerNetwork;
    private final String InterstitialNetwork;
    private final String NativeNetwork;
    private final String RewardedNetwork;
    private final String OpenAdNetwork;
    /**
     * Switch and counter value for the more-games screen, both read from "App Settings".
     */
    private final boolean EnableActivityMoreGames;
    private final int MoreGameSecondsCounter;
    private final String OnesignalId;
    private final String PrivacyPolicy;
    /**
     * Switch for the update screen. The six fields after it describe that screen and come from the
     * nested "Update Activity Customize" object, which is parsed even when this is false.
     */
    private final boolean EnableUpdateActivity;
    private final String ImageUrl;
    private final String Title;
    private final String Description;
    private final String ButtonText;
    private final String RedirectLink;
    private final boolean Cancelable;

    /**
     * Takes boxed Boolean and Integer values and unboxes them into primitive fields, so passing
     * null for any of them throws NullPointerException. boxxGetHostingData passes results of
     * getBoolean and getInt, which are never null. The parameter order differs from the field
     * order: onesignalId and privacyPolicy come before moreGameSecondsCounter. Many neighbouring
     * parameters are Strings, so swapped arguments still compile.
     */
    public boxxAdDataStorage(String admobBanner,
                             String admobInterstitial,
                             String admobNative,
                             String admobReward,
                             String admobOpenAd,
                             String facebookBanner,
                             String facebookInter,
                             String facebookNative,
                             String unityGameID,
                             String unityBanner,
                             String unityInterstitial,
                             String unityReward,
                             Boolean unityAdTest,
                             String applovinBanner,
                             String applovinInterstitial,
                             String applovinNative,
                             String applovinReward,
                             String applovinOpenAd,
                             String huaweiBanner,
                             String huaweiInter,
                             String huaweiNative,
                             String huaweiReward,
                             String wortiseAppID,
                             String wortiseBanner,
                             String wortiseInterstitial,
                             String wortiseNative,
                             String wortiseReward,
                             String wortiseOpenAd,
                             Boolean activateMediation,
                             Integer interstitialInterval,
                             String bannerNetwork,
                             String interstitialNetwork,
                             String nativeNetwork,
                             String rewardedNetwork,
                             String openAdNetwork,
                             Boolean enableActivityMoreGames,
                             String onesignalId,
                             String privacyPolicy,
                             Integer moreGameSecondsCounter,
                             Boolean enableUpdateActivity,
                             String imageUrl,
                             String title,
                             String description,
                             String buttonText,
                             String redirectLink,
                             Boolean cancelable) {
        AdmobBanner = admobBanner;
        AdmobInterstitial = admobInterstitial;
        AdmobNative = admobNative;
        AdmobReward = admobReward;
        AdmobOpenAd = admobOpenAd;
        FacebookBanner = facebookBanner;
        FacebookInter = facebookInter;
        FacebookNative = facebookNative;
        UnityGameID = unityGameID;
        UnityBanner = unityBanner;
        UnityInterstitial = unityInterstitial;
        UnityReward = unityReward;
        UnityAdTest = unityAdTest;
        ApplovinBanner = applovinBanner;
        ApplovinInterstitial = applovinInterstitial;
        ApplovinNative = applovinNative;
        ApplovinReward = applovinReward;
        ApplovinOpenAd = applovinOpenAd;
        HuaweiBanner = huaweiBanner;
        HuaweiInter = huaweiInter;
        HuaweiNative = huaweiNative;
        HuaweiReward = huaweiReward;
        WortiseAppID = wortiseAppID;
        WortiseBanner = wortiseBanner;
        WortiseInterstitial = wortiseInterstitial;
        WortiseNative = wortiseNative;
        WortiseReward = wortiseReward;
        WortiseOpenAd = wortiseOpenAd;
        ActivateMediation = activateMediation;
        InterstitialInterval = interstitialInterval;
        BannerNetwork = bannerNetwork;
        InterstitialNetwork = interstitialNetwork;
        NativeNetwork = nativeNetwork;
        RewardedNetwork = rewardedNetwork;
        OpenAdNetwork = openAdNetwork;
        EnableActivityMoreGames = enableActivityMoreGames;
        // Assigned in field order, although its parameter comes after privacyPolicy in the
        // signature.
        MoreGameSecondsCounter = moreGameSecondsCounter;
        OnesignalId = onesignalId;
        PrivacyPolicy = privacyPolicy;
        EnableUpdateActivity = enableUpdateActivity;
        ImageUrl = imageUrl;
        Title = title;
        Description = description;
        ButtonText = buttonText;
        RedirectLink = redirectLink;
        Cancelable = cancelable;
    }

    /**
     * Getters return the stored values as they are. Nothing here checks content, so any String may
     * be empty if the JSON holds it that way.
     */
    public String getAdmobBanner() {
        return AdmobBanner;
    }

    public String getAdmobInterstitial() {
        return AdmobInterstitial;
    }

    public String getAdmobNative() {
        return AdmobNative;
    }

    public String getAdmobReward() {
        return AdmobReward;
    }

    public String getAdmobOpenAd() {
        return AdmobOpenAd;
    }

    public String getFacebookBanner() {
        return FacebookBanner;
    }

    public String getFacebookInter() {
        return FacebookInter;
    }

    public String getFacebookNative() {
        return FacebookNative;
    }

    public String getUnityGameID() {
        return UnityGameID;
    }

    public String getUnityBanner() {
        return UnityBanner;
    }

    public String getUnityInterstitial() {
        return UnityInterstitial;
    }

    public String getUnityReward() {
        return UnityReward;
    }

    public boolean isUnityAdTest() {
        return UnityAdTest;
    }

    public String getApplovinBanner() {
        return ApplovinBanner;
    }

    public String getApplovinInterstitial() {
        return ApplovinInterstitial;
    }

    public String getApplovinNative() {
        return ApplovinNative;
    }

    public String getApplovinReward() {
        return ApplovinReward;
    }

    public String getApplovinOpenAd() {
        return ApplovinOpenAd;
    }

    public String getHuaweiBanner() {
        return HuaweiBanner;
    }

    public String getHuaweiInter() {
        return HuaweiInter;
    }

    public String getHuaweiNative() {
        return HuaweiNative;
    }

    public String getHuaweiReward() {
        return HuaweiReward;
    }
    public String getWortiseAppID() {
        return WortiseAppID;
    }
    public String getWortiseBanner() {
        return WortiseBanner;
    }
    public String getWortiseInterstitial() {
        return WortiseInterstitial;
    }
    public String getWortiseNative() {
        return WortiseNative;
    }
    public String getWortiseReward() {
        return WortiseReward;
    }
    public String getWortiseOpenAd() {
        return WortiseOpenAd;
    }

    public boolean isActivateMediation() {
        return ActivateMediation;
    }

    /**
     * boxxAdCounter reads this on every incrementCounter call, so a newly stored config changes
     * the threshold at once. The counter's starting value, however, is read only once, when the
     * counter is first created.
     */
    public int getInterstitialInterval() {
        return InterstitialInterval;
    }

    public String getBannerNetwork() {
        return BannerNetwork;
    }

    public String getInterstitialNetwork() {
        return InterstitialNetwork;
    }

    public String getNativeNetwork() {
        return NativeNetwork;
    }

    public String getRewardedNetwork() {
        return RewardedNetwork;
    }

    public String getOpenAdNetwork() {
        return OpenAdNetwork;
    }

    public boolean isEnableActivityMoreGames() {
        return EnableActivityMoreGames;
    }

    public int getMoreGameSecondsCounter() {
        return MoreGameSecondsCounter;
    }

    public String getOnesignalId() {
        return OnesignalId;
    }

    public String getPrivacyPolicy() {
        return PrivacyPolicy;
    }

    public boolean isEnableUpdateActivity() {
        return EnableUpdateActivity;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getButtonText() {
        return ButtonText;
    }

    public String getRedirectLink() {
        return RedirectLink;
    }

    public boolean isCancelable() {
        return Cancelable;
    }
}
