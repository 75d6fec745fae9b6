/*
 * Fetches the app's remote JSON configuration with Volley and spreads it into shared state. Ad
 * settings go to boxxConfig.adsData, the interstitial and rewarded lists go to their singletons,
 * and the articles go to boxxArticlesDataSingleton. loadJsonDataPrincipal is the entry point. Each
 * source that fails reports the error to the caller, then hands off to the next source through a
 * fresh instance: principal, then backup 1, then backup 2. Backup 2 schedules a new round on the
 * main looper. All instances share one static RequestQueue, and each request gets a 10 second
 * timeout with no retry.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.evbeto.simbrawlopenchest.brawlstats2020.models.boxxArticlesDataStorage;
import com.evbeto.simbrawlopenchest.brawlstats2020.util.boxxArticlesDataSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance counts its own requests and responses, so the success check in getJsonData applies
 * per instance. The chain creates a new instance for every source it moves to.
 */
public class boxxGetHostingData {
    /**
     * Used to reach the shared queue and passed on to the instances built for the next source.
     */
    Context context;
    /**
     * Allows 10 000 ms per attempt. boxxCustomRetryPolicy.retry rethrows, so a timeout or network
     * failure goes straight to the error listener.
     */
    boxxCustomRetryPolicy customRetryPolicy = new boxxCustomRetryPolicy(10_000,2);
    /**
     * Raised when a request is queued, while numResponses is raised when a body arrives.
     * onDataLoaded fires only when the two are equal. If one instance queued two requests, the
     * first body (1 of 2) would not call back and the second (2 of 2) would.
     */
    private int numRequests = 0 ;
    /**
     * A network error does not raise this count; only a received body does.
     */
    private int numResponses = 0 ;
    /**
     * One request queue, started at the first request and kept for every later one, here and in
     * boxxGetMoreGamesData.
     */
    private static RequestQueue requestQueue;
    /** The pause before the sources are tried again from the principal, after all have failed. */
    static final long ROUND_DELAY_MS = 5_000;

    /**
     * Creates the queue lazily on first use. Using the application context keeps the static field
     * from holding on to an activity.
     */
    static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /** Starts the next round of sources, from the principal, after ROUND_DELAY_MS. */
    static void nextRound(Runnable round) {
        // Posts to the main looper, so the next round runs on the main thread. ROUND_DELAY_MS
        // spaces the rounds apart instead of repeating them back to back.
        new Handler(Looper.getMainLooper()).postDelayed(round, ROUND_DELAY_MS);
    }

    public boxxGetHostingData(Context context) {
        this.context = context;
    }

    /**
     * Queues one GET for url and, when a body arrives, parses every section before calling back. A
     * missing key or wrong type raises JSONException, which is reported through onErrorResponse
     * with the exception text, the same path a network error takes.
     */
    private void getJsonData(String url, CallBackOnDataLoaded callBackOnDataLoaded){
        numRequests ++;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Counted before parsing, so a body that fails to parse still counts as a
                // response.
                numResponses ++;
                try {
                    ////////////////////////////////////////////// STARTING SYSTEM ////////////////////////////////////////////
                    JSONObject jsonObject = new JSONObject(response);
                    ////////////////////////////////////////////// ADS CONTROLLER ////////////////////////////////////////////
                    JSONObject AdsController = jsonObject.getJSONObject("Ads Controller");

                    // getJSONObject and getString throw when a key is absent, so every key read
                    // here must exist in the hosted file, even for networks that are not in use.
                    // An empty string value is accepted.
                    JSONObject AdsUnits = AdsController.getJSONObject("Ads Units");

                    JSONObject Admob = AdsUnits.getJSONObject("Admob");
                        final String AdmobBanner = Admob.getString("BannerId");
                        final String AdmobInterstitial = Admob.getString("InterstitialId");
                        final String AdmobNative = Admob.getString("NativeId");
                        final String AdmobReward = Admob.getString("RewardId");
                        final String AdmobOpenAd = Admob.getString("OpenAdId");

                    JSONObject Facebook = AdsUnits.getJSONObject("Facebook");
                        final String FacebookBanner = Facebook.getString("BannerId");
                        final String FacebookInterstitial = Facebook.getString("InterstitialId");
                        final String FacebookNative = Facebook.getString("NativeId");

                    JSONObject Applovin = AdsUnits.getJSONObject("Applovin");
                        final String ApplovinBanner = Applovin.getString("BannerId");
                        final String ApplovinInterstitial = Applovin.getString("InterstitialId");
                        final String ApplovinNative = Applovin.getString("NativeId");
                        final String ApplovinReward = Applovin.getString("RewardId");
                        final String ApplovinOpenAd = Applovin.getString("OpenAdId");

                    JSONObject Unity = AdsUnits.getJSONObject("Unity");
                        final String UnityGameId = Unity.getString("GameId");
                        final String UnityBanner = Unity.getString("BannerId");
                        final String UnityInter = Unity.getString("InterstitialId");
                        final String UnityReward = Unity.getString("RewardId");
                        final Boolean UnityTestAds = Unity.getBoolean("TestAds");

                    JSONObject Huawei = AdsUnits.getJSONObject("Huawei");
                        final String HuaweiBanner = Huawei.getString("BannerId");
                        final String HuaweiInterstitial = Huawei.getString("InterstitialId");
                        final String HuaweiNative = Huawei.getString("NativeId");
                        final String HuaweiReward = Huawei.getString("RewardId");

                    JSONObject Wortise = AdsUnits.getJSONObject("Wortise");
                    final String WortiseAppId = Wortise.getString("AppId");
                    final String WortiseBanner = Wortise.getString("BannerId");
                    final String WortiseInterstitial = Wortise.getString("InterstitialId");
                    final String WortiseNative = Wortise.getString("NativeId");
                    final String WortiseReward = Wortise.getString("RewardId");
                    final String WortiseOpenAd = Wortise.getString("OpenAdId");

                    JSONObject AdsConfigs = AdsController.getJSONObject("Ads Configs");
                        // Key names include spaces and punctuation, such as "Enable Mediation?",
                        // and must match the hosted file exactly.
                        final Boolean ActivateMediation = AdsConfigs.getBoolean("Enable Mediation?");
                        final Integer InterstitialInterval = AdsConfigs.getInt("Interstitial Interval");
                        final String BannerNetwork = AdsConfigs.getString("Banner Network");
                        final String InterstitialNetwork = AdsConfigs.getString("Interstitial Network (If Mediation Disabled)");
                        final String NativeNetwork = AdsConfigs.getString("Native Network");
                        final String RewardedNetwork = AdsConfigs.getString("Reward Network (If Mediation Disabled)");
                        final String OpenAdNetwork = AdsConfigs.getString("OpenAd Network");
                    ///////////////////////////// APP SETTINGS ////////////////////////////////////////////
                    JSONObject AppSettings = jsonObject.getJSONObject("App Settings");
                        final Boolean EnableActivityMoreGames = AppSettings.getBoolean("Enable Activity MoreGames ?");
                        final Integer MoreGameSecondsCounter = AppSettings.getInt("Seconds Counter MoreGames Activity");
                        final String OnesignalId = AppSettings.getString("Onesignal Id");
                        final String PrivacyPolicy = AppSettings.getString("Privacy Policy");
                        final Boolean EnableUpdateActivity = AppSettings.getBoolean("Enable Update Activity ?");
                        // This nested object must exist even when EnableUpdateActivity is false,
                        // because it is always read.
                        final JSONObject UpdateActivity = AppSettings.getJSONObject("Update Activity Customize");
                        final String ImageUrl = UpdateActivity.getString("Image Url");
                        final String Title = UpdateActivity.getString("Title");
                        final String Description = UpdateActivity.getString("Description");
                        final String ButtonText = UpdateActivity.getString("Button Text");
                        final String RedirectLink = UpdateActivity.getString("Redirect Link");
                        final Boolean Cancelable = UpdateActivity.getBoolean("Cancelable");

                    ///////////////////////////// STORE DATA //////////////////////////////////////
                    boxxConfig.adsData = (new boxxAdDataStorage(
                            AdmobBanner,
                            AdmobInterstitial,
                            AdmobNative,
                            AdmobReward,
                            AdmobOpenAd,
                            FacebookBanner,
                            FacebookInterstitial,
                            FacebookNative,
                            UnityGameId,
                            UnityBanner,
                            UnityInter,
                            UnityReward,
                            UnityTestAds,
                            ApplovinBanner,
                            ApplovinInterstitial,
                            ApplovinNative,
                            ApplovinReward,
                            ApplovinOpenAd,
                            HuaweiBanner,
                            HuaweiInterstitial,
                            HuaweiNative,
                            HuaweiReward,
                            WortiseAppId,
                            WortiseBanner,
                            WortiseInterstitial,
                            WortiseNative,
                            WortiseReward,
                            WortiseOpenAd,
                            ActivateMediation,
                            InterstitialInterval,
                            BannerNetwork,
                            InterstitialNetwork,
                            NativeNetwork,
                            RewardedNetwork,
                            OpenAdNetwork,
                            EnableActivityMoreGames,
                            OnesignalId,
                            PrivacyPolicy,
                            MoreGameSecondsCounter,
                            EnableUpdateActivity,
                            ImageUrl,
                            Title,
                            Description,
                            ButtonText,
                            RedirectLink,
                            Cancelable
                    ));
                    ///////////////////////////// INTERSTITIAL LIST //////////////////////////////////////
                    final JSONArray InterstitialList = AdsConfigs.getJSONArray("InterstitialList");
                    // adsData has already been replaced at this point. A JSONException from here
                    // on leaves the new ad settings in boxxConfig, while the lists and articles
                    // keep whatever an earlier load stored.
                    final ArrayList<String> InterstitialAdList = new ArrayList<>();
                    for (int i = 0 ; i < InterstitialList.length(); i++){
                        String item = InterstitialList.getString(i);
                        // Drops empty strings, so ["a", "", "b"] is stored as [a, b], and an array
                        // containing only empty strings is stored as an empty list.
                        if (!item.equals("")){
                            InterstitialAdList.add(item);
                        }
                    }
                    // Handed over only after the whole array has been read, so a bad element
                    // leaves the singleton untouched.
                    boxxInterstitialDataSingleton.getInstance().setInterstitialAdList(InterstitialAdList);

                    ///////////////////////////// REWARDED LIST //////////////////////////////////////
                    final JSONArray RewardedList = AdsConfigs.getJSONArray("RewardedList");
                    final ArrayList<String> RewardedAdList = new ArrayList<>();
                    for (int i = 0 ; i < RewardedList.length(); i++){
                        String item = RewardedList.getString(i);
                        if (!item.equals("")){
                            RewardedAdList.add(item);
                        }
                    }
                    // If parsing fails in the articles section below, both ad lists have already
                    // been updated by this call.
                    boxxRewardedDataSingleton.getInstance().setRewardedAdList(RewardedAdList);

                    ////////////////////////////ARTICLES//////////////////////////////////////////
                    JSONObject PostElement = jsonObject.getJSONObject("Articles");
                        final JSONArray PostList = PostElement.getJSONArray("Post List");

                        // A post that lacks any of the four keys aborts the whole loop, so a
                        // partial article list is never stored.
                        List<boxxArticlesDataStorage> ArticlesItems = new ArrayList<>();
                        for (int i = 0 ; i < PostList.length(); i++){
                            JSONObject Item = PostList.getJSONObject(i);
                            boxxArticlesDataStorage ArticleItem = new boxxArticlesDataStorage();
                            ArticleItem.setName(Item.getString("Title"));
                            ArticleItem.setIco(Item.getString("Image"));
                            ArticleItem.setState(Item.getString("State"));
                            ArticleItem.setLink(Item.getString("Text/Html"));
                            ArticlesItems.add(ArticleItem);

                        }
                        boxxArticlesDataSingleton.getInstance().setArticlesItems(ArticlesItems);

                    //Send Callback
                    if(numRequests==numResponses){
                        // Reached only after every section has been stored, so the caller sees
                        // complete data on success.
                        callBackOnDataLoaded.onDataLoaded();
                    }
                }
                catch (JSONException e){
                    // Parse failures use the same callback as network errors, so the chain moves
                    // on to the next source in either case.
                    callBackOnDataLoaded.onErrorResponse(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            // Timeouts, HTTP error statuses and connection failures arrive here.
            @Override
            public void onErrorResponse(VolleyError error) {
                //Send Error
                callBackOnDataLoaded.onErrorResponse(error.toString());
            }
        });
        ////////////////// Setting the request with custom settings /////////////////////
        stringRequest.setRetryPolicy(customRetryPolicy);
        // Every instance adds its request to the one shared queue.
        RequestQueue queue = requestQueue(context);
        queue.add(stringRequest);
    }
    /**
     * Entry point of the chain. The error is passed to the caller before the next source starts,
     * so the caller hears of each failure before the next attempt begins.
     */
    public void loadJsonDataPrincipal(CallBackOnDataLoaded callBackOnDataLoaded){
        String principalUrl = boxxConfig.Content_Json_Data_URL_Principal;
        getJsonData(principalUrl, new CallBackOnDataLoaded() {
            @Override
            public void onDataLoaded() {
                callBackOnDataLoaded.onDataLoaded();
            }
            @Override
            public void onErrorResponse(String error) {
                callBackOnDataLoaded.onErrorResponse(error);
                // A fresh instance with zeroed counters starts backup 1, so its single response
                // can match and call back.
                new boxxGetHostingData(context).loadJsonDataBackup1(callBackOnDataLoaded);
            }
        });
    }
    /**
     * Follows the same pattern as the principal source, one step further along the chain.
     */
    public void loadJsonDataBackup1(CallBackOnDataLoaded callBackOnDataLoaded){

        String BackupUrl1 = boxxConfig.Content_Json_Data_URL_Backup1;
        getJsonData(BackupUrl1, new CallBackOnDataLoaded() {
            @Override
            public void onDataLoaded() {
                callBackOnDataLoaded.onDataLoaded();
            }
            @Override
            public void onErrorResponse(String error) {
                callBackOnDataLoaded.onErrorResponse(error);
                // Moves on to backup 2 in the same way.
                new boxxGetHostingData(context).loadJsonDataBackup2(callBackOnDataLoaded);
            }
        });
    }
    /**
     * The second backup. If it fails, the chain starts again at the principal source after
     * ROUND_DELAY_MS. Attempts keep cycling through the three sources until one parses, with one
     * onErrorResponse per failed attempt.
     */
    public void loadJsonDataBackup2(CallBackOnDataLoaded callBackOnDataLoaded){
        String BackupUrl2 = boxxConfig.Content_Json_Data_URL_Backup2;
        getJsonData(BackupUrl2, new CallBackOnDataLoaded() {
            @Override
            public void onDataLoaded() {
                callBackOnDataLoaded.onDataLoaded();
            }

            @Override
            public void onErrorResponse(String error) {
                callBackOnDataLoaded.onErrorResponse(error);
                // The delayed runnable holds on to context and the caller's callback until it
                // runs.
                nextRound(() -> new boxxGetHostingData(context).loadJsonDataPrincipal(callBackOnDataLoaded));
            }
        });
    }
    /**
     * Implemented by the caller of loadJsonDataPrincipal. The chain wraps it in one anonymous
     * instance per source and forwards both events unchanged.
     */
    public interface CallBackOnDataLoaded {
        void onDataLoaded();
        /**
         * The empty default lets callers that only care about success leave it out. Failures still
         * drive the chain, because the wrappers in the load methods implement it.
         */
        default void onErrorResponse(String error){}
    }

    }
