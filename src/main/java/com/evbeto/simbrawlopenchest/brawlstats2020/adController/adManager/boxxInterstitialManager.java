/*
 * Picks, loads and shows interstitial ads across six ad network wrappers, held in one shared
 * instance. When the config turns mediation on, a rotation list of lowercase network names decides
 * which wrapper shows next. mIndex walks that list, networks that fail to load move to a failed
 * list, and each show first asks those failed networks to load again, so a success puts them back
 * at the end of the rotation. When mediation is off, every load and show goes to the single
 * network named by the config. Results go to the first listener the caller passes, if there is one
 * and it is not null, and a display failure under mediation falls through to another network in
 * rotation.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxAdNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxAdmobNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxApplovinNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxFacebookNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxHuaweiNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxUnityNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxWortiseNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxInterstitialDataSingleton;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;

import java.util.ArrayList;

/**
 * Callers pass their listener through the optional varargs, and only index 0 is used. An empty
 * array or a null first element silences every callback.
 */
public class boxxInterstitialManager {

    /**
     * One wrapper per network, each built once from the Activity given to the first getInstance
     * call. The switch statements and getNetworkByName map the six lowercase names onto these
     * fields.
     */
    private final boxxAdmobNetwork admobNetwork;
    private final boxxFacebookNetwork facebookNetwork;
    private final boxxApplovinNetwork applovinNetwork;
    private final boxxUnityNetwork unityNetwork;
    private final boxxHuaweiNetwork huaweiNetwork;
    private final boxxWortiseNetwork wortiseNetwork;


    /**
     * Latest progress dialog. showAdProgress overwrites it, so the show methods copy it into a
     * local right after calling that method.
     */
    private Dialog dialog;

    /**
     * Rotation of lowercase network names taken from boxxInterstitialDataSingleton. This class
     * removes and appends entries on the returned list object itself, so its order and length
     * change as networks fail and recover.
     */
    private final ArrayList<String> adsNetworksList;
    /**
     * Names waiting for a retry load. Adds never check for an existing entry, so one name can
     * appear more than once after repeated failures.
     */
    private final ArrayList<String> adsNetworksFailedList;

    /**
     * Position of the next name getNextAdNetwork will hand out. Removals can leave it at or past
     * the list size, and both getters wrap it to 0 before reading.
     */
    private int mIndex;

    private static boxxInterstitialManager instance;


    /**
     * Runs only from getInstance, so the Activity here is the one every network wrapper keeps. The
     * rotation starts from its head.
     */
    private boxxInterstitialManager(Activity context) {

        admobNetwork = new boxxAdmobNetwork(context);
        facebookNetwork = new boxxFacebookNetwork(context);
        applovinNetwork = new boxxApplovinNetwork(context);
        unityNetwork = new boxxUnityNetwork(context);
        huaweiNetwork = new boxxHuaweiNetwork(context);
        wortiseNetwork = new boxxWortiseNetwork(context);


        adsNetworksList = boxxInterstitialDataSingleton.getInstance().getInterstitialAdList();

        adsNetworksFailedList = new ArrayList<>();

        this.mIndex = 0;

    }

    /**
     * Synchronized so two threads racing on the first call still create one instance. The context
     * argument matters only on that first call; later calls return the existing manager and ignore
     * it.
     */
    public static synchronized boxxInterstitialManager getInstance(Activity context) {

        if (instance == null) {
            instance = new boxxInterstitialManager(context);
        }

        return instance;
    }


    /**
     * With mediation on, requests a load from all six networks at once, not only those in
     * rotation. The caller's listener can then hear onAdLoaded or onAdLoadFailed once per network
     * that reports, not once in total. With mediation off it defers to loadInterstitialAdNormal.
     */
    public void loadInterstitialAdMediation(boxxInterstitialListener... callback) {

        if (boxxConfig.adsData.isActivateMediation()) {

            boxxAdNetwork[] networks = {admobNetwork, facebookNetwork, applovinNetwork, unityNetwork, huaweiNetwork, wortiseNetwork};

            for (boxxAdNetwork network : networks) {

                network.loadInterstitialAd(new boxxInterstitialListener() {

                    @Override
                    public void onAdLoaded() {

                        if (callback.length > 0) {
                            if (callback[0] != null) {
                                callback[0].onAdLoaded();
                            }
                        }
                    }


                    @Override
                    public void onAdLoadFailed() {

                        if (callback.length > 0) {
                            if (callback[0] != null) {
                                callback[0].onAdLoadFailed();
                            }
                        }

                        // The name is lowercased to match the rotation entries. remove takes out
                        // only the first matching entry, and the name joins the failed list so the
                        // next mediation show retries it.
                        adsNetworksList.remove(network.getName().toLowerCase());
                        adsNetworksFailedList.add(network.getName().toLowerCase());
                    }

                });

            }

        } else {

            loadInterstitialAdNormal(new boxxInterstitialListener() {

                @Override
                public void onAdLoaded() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdLoaded();
                        }
                    }
                }

                @Override
                public void onAdLoadFailed() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }
                }

            });

        }

    }


    /**
     * Loads only the head of the rotation list.
     */
    public void loadFirstInterstitialAdMediation(boxxInterstitialListener... callback) {

        // Unlike loadInterstitialAdMediation, a failure here leaves the rotation and failed lists
        // untouched, and mIndex does not move.
        if (boxxConfig.adsData.isActivateMediation()) {

            String adNetwork = getFirstAdNetwork();

            boxxInterstitialListener adListener = new boxxInterstitialListener() {
                @Override
                public void onAdLoaded() {
                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdLoaded();
                        }
                    }
                }

                @Override
                public void onAdLoadFailed() {
                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }
                }
            };

            // A name that matches none of the six cases falls through the switch without loading
            // anything and without any callback.
            if (adNetwork != null) {
                switch (adNetwork) {
                    case "admob":
                        admobNetwork.loadInterstitialAd(adListener);
                        break;
                    case "facebook":
                        facebookNetwork.loadInterstitialAd(adListener);
                        break;
                    case "applovin":
                        applovinNetwork.loadInterstitialAd(adListener);
                        break;
                    case "unity":
                        unityNetwork.loadInterstitialAd(adListener);
                        break;
                    case "huawei":
                        huaweiNetwork.loadInterstitialAd(adListener);
                        break;
                    case "wortise":
                        wortiseNetwork.loadInterstitialAd(adListener);
                        break;
                }
            } else {
                // An empty rotation reports a failed load, so callers still move on.
                adListener.onAdLoadFailed();
            }

        } else {

            loadInterstitialAdNormal(new boxxInterstitialListener() {

                @Override
                public void onAdLoaded() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdLoaded();
                        }
                    }
                }

                @Override
                public void onAdLoadFailed() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }
                }

            });

        }

    }


    /**
     * Loads only the network named by the config, whether or not mediation is on. A null name, or
     * one outside the six cases, requests nothing and never calls back.
     */
    public void loadInterstitialAdNormal(boxxInterstitialListener... callback) {

        String adNetwork = boxxConfig.adsData.getInterstitialNetwork();

        boxxInterstitialListener adListener = new boxxInterstitialListener() {

            @Override
            public void onAdLoaded() {

                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdLoaded();
                    }
                }
            }

            @Override
            public void onAdLoadFailed() {

                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdLoadFailed();
                    }
                }
            }
        };

        if (adNetwork != null) {
            switch (adNetwork) {
                case "admob":
                    admobNetwork.loadInterstitialAd(adListener);
                    break;
                case "facebook":
                    facebookNetwork.loadInterstitialAd(adListener);
                    break;
                case "applovin":
                    applovinNetwork.loadInterstitialAd(adListener);
                    break;
                case "unity":
                    unityNetwork.loadInterstitialAd(adListener);
                    break;
                case "huawei":
                    huaweiNetwork.loadInterstitialAd(adListener);
                    break;
                case "wortise":
                    wortiseNetwork.loadInterstitialAd(adListener);
                    break;
            }
        }

    }


    public void showInterstitialAdMediation(Activity context, boolean showProgressAd, boxxInterstitialListener... callback) {

        // Runs on every show, in both modes, before the next name is picked. A retried network
        // rejoins the rotation only when its onAdLoaded fires.
        retryLoadInterstitialAdFailed();

        boolean isMediation = boxxConfig.adsData.isActivateMediation();

        // Called before the mediation check, so mIndex advances even when the show goes to the
        // normal path.
        String adNetwork = getNextAdNetwork();

        // An empty rotation gives a null name, and getNetworkByName gives null for it.
        boxxAdNetwork network = getNetworkByName(adNetwork);
        if (isMediation) {

            if (network != null) {
                boxxInterstitialListener adListener = new boxxInterstitialListener() {

                    @Override
                    public void onAdLoaded() {

                        if (callback.length > 0) {
                            if (callback[0] != null) {
                                callback[0].onAdLoaded();
                            }
                        }
                    }

                    @Override
                    public void onAdLoadFailed() {

                        if (callback.length > 0) {
                            if (callback[0] != null) {
                                callback[0].onAdLoadFailed();
                            }
                        }

                        // A load failure during a show drops the name from rotation and queues it
                        // for retry. Unlike a display failure, it tries no backup network.
                        adsNetworksList.remove(adNetwork);
                        adsNetworksFailedList.add(adNetwork);
                    }

                    @Override
                    public void onAdDisplayed() {

                        if (callback.length > 0) {
                            if (callback[0] != null) {
                                callback[0].onAdDisplayed();
                            }
                        }
                    }

                    @Override
                    public void onAdDisplayFailed() {

                        if (callback.length > 0) {
                            if (callback[0] != null) {
                                callback[0].onAdDisplayFailed();
                            }
                        }

                        // A display failure queues the name for retry but keeps it in rotation.
                        // showBackupInterstitialAd then shows the entry at mIndex, which
                        // getNextAdNetwork has already moved past this one. Example: list [admob,
                        // facebook, unity] with mIndex 0; admob is picked and mIndex becomes 1;
                        // admob fails to display, so the backup tries facebook.
                        adsNetworksFailedList.add(adNetwork);

                        showBackupInterstitialAd(callback);
                    }

                    @Override
                    public void onAdClosed() {

                        if (callback.length > 0) {
                            if (callback[0] != null) {
                                callback[0].onAdClosed();
                            }
                        }
                    }

                    @Override
                    public void onAdClicked() {

                        if (callback.length > 0) {
                            if (callback[0] != null) {
                                callback[0].onAdClicked();
                            }
                        }
                    }

                };

                // The dialog shows for 2500 ms before the ad. The delayed task dismisses the
                // dialog this call showed, and shows nothing once the activity is finishing.
                if (showProgressAd) {
                    showAdProgress(context);
                    Dialog progress = dialog;

                    // A Handler built without a Looper argument binds to the calling thread's
                    // Looper, so this method must be called on a thread that has one, normally the
                    // main thread.
                    new Handler().postDelayed(() -> {
                        if (context.isFinishing()) {
                            return;
                        }
                        progress.dismiss();
                        network.showInterstitialAd(adListener);
                    }, 2500);

                } else {
                    network.showInterstitialAd(adListener);
                }

            } else {
                // Reached for a null or unrecognized name. An unrecognized name is dropped from
                // rotation. Either way the caller's listener hears nothing and no dialog is shown.
                adsNetworksList.remove(adNetwork);
            }

        } else {

            showInterstitialAdNormal(context, showProgressAd, callback);

        }

    }


    /**
     * Shows on the single configured network. Unlike the mediation path, a load or display failure
     * here also calls the caller's onAdClosed right after the failure callback, so code waiting
     * for the ad to close still runs.
     */
    public void showInterstitialAdNormal(Activity context, boolean showProgressAd, boxxInterstitialListener... callback) {

        String adNetwork = boxxConfig.adsData.getInterstitialNetwork();

        boxxInterstitialListener adListener = new boxxInterstitialListener() {

            @Override
            public void onAdLoaded() {
                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdLoaded();
                    }
                }
            }

            @Override
            public void onAdLoadFailed() {
                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdLoadFailed();
                    }
                }
                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdClosed();
                    }
                }
            }

            @Override
            public void onAdDisplayed() {
                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdDisplayed();
                    }
                }
            }

            @Override
            public void onAdDisplayFailed() {
                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdDisplayFailed();
                    }
                }
                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdClosed();
                    }
                }
            }

            @Override
            public void onAdClosed() {
                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdClosed();
                    }
                }
            }

            @Override
            public void onAdClicked() {
                if (callback.length > 0) {
                    if (callback[0] != null) {
                        callback[0].onAdClicked();
                    }
                }
            }
        };

        // Uses the same 2500 ms progress wait as the mediation path. If the name is null or
        // unknown, the dialog is still dismissed after the wait, but no ad is shown and no
        // callback fires.
        if (showProgressAd) {
            showAdProgress(context);
            Dialog progress = dialog;

            new Handler().postDelayed(() -> {
                if (context.isFinishing()) {
                    return;
                }
                progress.dismiss();

                if (adNetwork != null) {
                    switch (adNetwork) {
                        case "admob":
                            admobNetwork.showInterstitialAd(adListener);
                            break;
                        case "facebook":
                            facebookNetwork.showInterstitialAd(adListener);
                            break;
                        case "applovin":
                            applovinNetwork.showInterstitialAd(adListener);
                            break;
                        case "unity":
                            unityNetwork.showInterstitialAd(adListener);
                            break;
                        case "huawei":
                            huaweiNetwork.showInterstitialAd(adListener);
                            break;
                        case "wortise":
                            wortiseNetwork.showInterstitialAd(adListener);
                            break;
                    }
                }

            }, 2500);

        } else {

            if (adNetwork != null) {
                switch (adNetwork) {
                    case "admob":
                        admobNetwork.showInterstitialAd(adListener);
                        break;
                    case "facebook":
                        facebookNetwork.showInterstitialAd(adListener);
                        break;
                    case "applovin":
                        applovinNetwork.showInterstitialAd(adListener);
                        break;
                    case "unity":
                        unityNetwork.showInterstitialAd(adListener);
                        break;
                    case "huawei":
                        huaweiNetwork.showInterstitialAd(adListener);
                        break;
                    case "wortise":
                        wortiseNetwork.showInterstitialAd(adListener);
                        break;
                }
            }

        }

    }


    /**
     * Shows on the network at mIndex without advancing it, as the fallback after a display
     * failure. Each display failure here removes that name from rotation and recurses, so the
     * chain walks a shrinking list. Example: list [admob, facebook, unity] with mIndex 1; facebook
     * fails and is removed, leaving [admob, unity] with mIndex 1, so unity is tried; if unity
     * fails too, mIndex 1 wraps to 0 and admob is tried.
     */
    public void showBackupInterstitialAd(boxxInterstitialListener... callback) {

        String adNetwork = getCurrentAdNetwork();

        boxxAdNetwork network = getNetworkByName(adNetwork);
        if (network != null) {

            network.showInterstitialAd(new boxxInterstitialListener() {

                @Override
                public void onAdLoaded() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdLoaded();
                        }
                    }
                }

                @Override
                public void onAdLoadFailed() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }

                    // A load failure on the backup removes the name and queues it for retry, but
                    // tries no further backup.
                    adsNetworksList.remove(adNetwork);
                    adsNetworksFailedList.add(adNetwork);
                }

                @Override
                public void onAdDisplayed() {
                    // A backup that displays advances mIndex past itself, so the next regular show
                    // starts after the network that just succeeded.
                    getNextAdNetwork();

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdDisplayed();
                        }
                    }
                }

                @Override
                public void onAdDisplayFailed() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdDisplayFailed();
                        }
                    }

                    adsNetworksList.remove(adNetwork);
                    adsNetworksFailedList.add(adNetwork);

                    showBackupInterstitialAd(callback);
                }

                @Override
                public void onAdClosed() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdClosed();
                        }
                    }
                }

                @Override
                public void onAdClicked() {

                    if (callback.length > 0) {
                        if (callback[0] != null) {
                            callback[0].onAdClicked();
                        }
                    }
                }

            });

        } else {
            // An empty rotation gives a null name here, which ends the backup chain with no
            // further callback. An unrecognized name is removed from rotation instead.
            adsNetworksList.remove(adNetwork);
        }

    }


    /**
     * Hands out the name at mIndex and moves mIndex one step, so successive calls cycle through
     * the rotation.
     */
    public String getNextAdNetwork() {

        // wrap around; the list may have shrunk since the index was advanced
        if (mIndex >= adsNetworksList.size()) {
            mIndex = 0;
        }

        // An empty list gives null. Example: with three entries and mIndex 3, the index resets
        // to 0, this returns entry 0, and mIndex becomes 1.
        if (adsNetworksList.isEmpty()) {
            return null;
        }
        String networkName = adsNetworksList.get(mIndex);
        mIndex++;
        return networkName;
    }


    /**
     * Applies the same wrap as getNextAdNetwork but leaves mIndex on the returned entry. Example:
     * two entries with mIndex 2; mIndex resets to 0 and entry 0 is returned, so the next
     * getNextAdNetwork returns entry 0 as well.
     */
    public String getCurrentAdNetwork() {

        if (mIndex >= adsNetworksList.size()) {
            mIndex = 0;
        }
        return adsNetworksList.isEmpty() ? null : adsNetworksList.get(mIndex);
    }


    /**
     * Returns null when the rotation list is empty.
     */
    public String getFirstAdNetwork() {
        return adsNetworksList.isEmpty() ? null : adsNetworksList.get(0);
    }


    private void showAdProgress(Activity context) {
        // Each call replaces the stored dialog; each delayed show keeps and dismisses its own.
        dialog = new Dialog(context);
        // The user cannot dismiss the dialog during the 2500 ms wait. The delayed task dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.boxxdialog_progress_ad);
        // A transparent window background leaves only the progress layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Re-requests each failed network. Success moves its name back to the end of the rotation
     * list, unless it is still there after a display failure. Failure keeps it queued for the
     * next show.
     */
    private void retryLoadInterstitialAdFailed() {

        for (final String adNetwork : adsNetworksFailedList) {
            boxxAdNetwork network = getNetworkByName(adNetwork);
            if (network != null) {
                // Catches any exception thrown while starting a load, so one network cannot stop
                // the retries of the others.
                try {
                    network.loadInterstitialAd(new boxxInterstitialListener() {

                        @Override
                        public void onAdLoaded() {
                            // remove takes out only the first matching entry, so a name queued
                            // twice stays queued and is retried again on the next show.
                            adsNetworksFailedList.remove(adNetwork);
                            if (!adsNetworksList.contains(adNetwork)) {
                                adsNetworksList.add(adNetwork);
                            }
                        }

                        @Override
                        public void onAdLoadFailed() {

                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }

    }


    /**
     * Returns null for any name other than the six lowercase keys, and for null.
     */
    private boxxAdNetwork getNetworkByName(String name) {
        // A switch on a null String throws NullPointerException, so null has to be handled before
        // the switch.
        if (name == null) {
            return null;
        }
        switch (name) {
            case "admob":
                return admobNetwork;
            case "facebook":
                return facebookNetwork;
            case "applovin":
                return applovinNetwork;
            case "unity":
                return unityNetwork;
            case "huawei":
                return huaweiNetwork;
            case "wortise":
                return wortiseNetwork;
        }
        return null;
    }

}
