/*
 * Holds app-wide static settings: three URLs each for the content JSON and the more-games JSON, a
 * contact email, a star-rating threshold of 3.5, lowercase ad network keys, and one mutable static
 * slot for loaded ad data that starts as null.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020;

import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxAdDataStorage;

public class boxxConfig {
    // =================== Profile Config ===================

    public static final String Content_Json_Data_URL_Principal = "https://content-host.example/chaiter/Guys/adstumble.json";
    /**
     * The content feed has one principal URL and two backups; the more-games feed below repeats
     * the same three-URL pattern.
     */
    public static final String Content_Json_Data_URL_Backup1 = "https://api.onedrive.com/v1.0/shares/s!SHARE_ID_PLACEHOLDER_1/root/content";
    public static final String Content_Json_Data_URL_Backup2 = "https://stub-host.example/stub/adstumble.json";


    public static final String More_Games_Json_Data_URL_Principal = "https://content-host.example/chaiter/Guys/moretumble.json";
    public static final String More_Games_Json_Data_URL_Backup1 = "https://api.onedrive.com/v1.0/shares/s!SHARE_ID_PLACEHOLDER_2/root/content";
    public static final String More_Games_Json_Data_URL_Backup2 = "https://stub-host.example/stub/moretumble.json";

    // stores all AD Data ( Network Information, Ads ID domain etc)
    public static boxxAdDataStorage adsData = null;


    // =================== User Emails Config ===================

    public static final String Email = "";

    // =================== Rating Config ===================

    public static final double StarsRatting = 3.5;

    // =================== Ad Network names ===================
    public static final String Admob = "admob";
    /**
     * Network keys are lowercase literals, so a String.equals match against them needs the same
     * spelling and case.
     */
    public static final String Applovin = "applovin";
    public static final String Facebook = "facebook";
    public static final String Unity = "unity";
    public static final String Wortise = "wortise";
    public static final String Huawei = "huawei";
}
