/*
 * Picks and drives rewarded ads across five network wrappers. In mediation mode it rotates through
 * a list of lowercase network names; otherwise it always uses the one network named in
 * boxxConfig.adsData. Callers load first and show later. A mediation load asks every network at
 * once and moves each one that fails from the rotation into a failed list, which every show call
 * reloads before it picks a network. A show takes the next name in the rotation, and a display
 * failure hands off to a backup show of the following entry. That backup keeps dropping names that
 * fail until one displays or the rotation is empty.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager;

import android.app.Activity;

import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxAdNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxAdmobNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxApplovinNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxHuaweiNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxUnityNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxWortiseNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxRewardedDataSingleton;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;

import java.util.ArrayList;

/**
 * getInstance keeps one shared instance, but it is the only synchronized member. mIndex and both
 * name lists are changed from the public methods and also from network listener callbacks.
 */
public class boxxRewardManager {

    /**
     * Created by the first getInstance call with that call's activity. Later calls return this
     * object and ignore the activity they pass.
     */
    private static boxxRewardManager instance;

    private final boxxAdmobNetwork admobNetwork;
    private final boxxApplovinNetwork applovinNetwork;
    private final boxxUnityNetwork unityNetwork;
    private final boxxHuaweiNetwork huaweiNetwork;
    private final boxxWortiseNetwork wortiseNetwork;

    /**
     * The rotation of lowercase names from boxxRewardedDataSingleton. Names are removed when their
     * network fails and added back at the end when a retry load succeeds.
     */
    private final ArrayList<String> adsNetworksList;
    /**
     * Names waiting to be reloaded by retryLoadRewardedAdFailed. Display failures add to it
     * without checking, so a name can appear more than once.
     */
    private final ArrayList<String> adsNetworksFailedList;
    /**
     * Position of the entry getNextAdNetwork hands out next. Removals can leave it past the end,
     * so both readers wrap it to 0 before using it.
     */
    private int mIndex;

    /**
     * All five wrappers are built with the same activity whatever mode the config selects, because
     * both modes and the backup path choose among them at call time.
     */
    public boxxRewardManager(Activity activity) {
        admobNetwork = new boxxAdmobNetwork(activity);
        applovinNetwork = new boxxApplovinNetwork(activity);
        unityNetwork = new boxxUnityNetwork(activity);
        huaweiNetwork = new boxxHuaweiNetwork(activity);
        wortiseNetwork = new boxxWortiseNetwork(activity);
        adsNetworksList = boxxRewardedDataSingleton.getInstance().getRewardedAdList();
        adsNetworksFailedList = new ArrayList<>();
        mIndex = 0;
    }

    public static synchronized boxxRewardManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new boxxRewardManager(activity);
        }
        return instance;
    }

    /**
     * Only the first listener passed is used, and a missing or null listener is tolerated. In
     * mediation mode that listener hears the load result of each of the five networks, so one call
     * can deliver several onAdLoaded and onAdLoadFailed events.
     */
    public void loadRewardedAdMediation(boxxRewardListener... callback) {
        if(boxxConfig.adsData.isActivateMediation()){
            boxxAdNetwork[] networks = {admobNetwork, applovinNetwork, unityNetwork, huaweiNetwork, wortiseNetwork};
            for (boxxAdNetwork network : networks) {
                network.loadRewardAd(new boxxRewardListener() {
                    @Override
                    public void onAdLoaded() {
                        if(callback.length > 0 && callback[0] != null)callback[0].onAdLoaded();
                    }

                    @Override
                    public void onAdLoadFailed() {
                        if(callback.length > 0 && callback[0] != null)callback[0].onAdLoadFailed();
                        // getName() is lowercased so the stored name matches the rotation entries
                        // and the cases in getNetworkByName.
                        adsNetworksList.remove(network.getName().toLowerCase());
                        adsNetworksFailedList.add(network.getName().toLowerCase());
                    }
                });
            }
        }else{
            // Without mediation only the configured network is loaded, and failures leave both
            // name lists untouched.
            loadRewardedAdNormal(new boxxRewardListener() {

                @Override
                public void onAdLoaded() {
                    if(callback.length > 0 && callback[0] != null)callback[0].onAdLoaded();
                }

                @Override
                public void onAdLoadFailed() {
                    if(callback.length > 0 && callback[0] != null)callback[0].onAdLoadFailed();
                }
            });
        }

    }

    public void loadRewardedAdNormal(boxxRewardListener... callback) {
        // The name is read again on every call, so a config change applies to the next load. A
        // null or unmatched name loads nothing, and the listener is never called.
        String network = boxxConfig.adsData.getRewardedNetwork();
        boxxRewardListener rewardListener = new boxxRewardListener() {
            @Override
            public void onAdLoaded() {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed() {
                if(callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }
        };

        if(network != null) {
            switch (network) {
                case "admob":
                    admobNetwork.loadRewardAd(rewardListener);
                    break;
                case "applovin":
                    applovinNetwork.loadRewardAd(rewardListener);
                    break;
                case "unity":
                    unityNetwork.loadRewardAd(rewardListener);
                    break;
                case "huawei":
                    huaweiNetwork.loadRewardAd(rewardListener);
                    break;
                case "wortise":
                    wortiseNetwork.loadRewardAd(rewardListener);
                    break;
            }
        }
    }

    public void showRewardedAdMediation(boxxRewardListener... callback) {
        // Reloads the queued names before a network is picked, so a network that loads again can
        // rejoin the rotation.
        retryLoadRewardedAdFailed();

        boolean isMediation = boxxConfig.adsData.isActivateMediation();
        // Taken before the mode check, so mIndex advances on every show call, in non-mediation
        // mode as well.
        String network = getNextAdNetwork();
        boxxAdNetwork adNetwork = getNetworkByName(network);

        if(isMediation){
            if(adNetwork != null) {
                // For example, with rotation [admob, applovin, unity] and mIndex 0, admob is shown
                // and mIndex becomes 1.
                adNetwork.showRewardAd(new boxxRewardListener() {
                    @Override
                    public void onAdRewarded() {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdRewarded();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdLoadFailed() {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                        // A load failure reported at show time takes the name out of the rotation
                        // and queues it for the retry before the next show.
                        adsNetworksList.remove(network);
                        adsNetworksFailedList.add(network);
                    }

                    @Override
                    public void onAdDisplayed() {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdDisplayed();
                        }
                    }

                    @Override
                    public void onAdDisplayFailed() {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdDisplayFailed();
                        }
                        // The name stays in the rotation and is only queued for reload. Because
                        // mIndex has already advanced, the backup shows the entry after it. In the
                        // example above, admob fails to display and applovin is shown as the
                        // backup.
                        adsNetworksFailedList.add(network);
                        showBackupRewardedAd(callback);
                    }

                    @Override
                    public void onAdClosed() {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdClicked();
                        }
                    }
                });
            }else{
                // Reached for an unmatched name or an empty rotation, where the name is null and
                // removing it changes nothing. No ad is shown and the caller's listener hears
                // nothing.
                adsNetworksList.remove(network);
            }
        }else{
            showRewardedAdNormal(new boxxRewardListener() {
                @Override
                public void onAdRewarded() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdRewarded();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoadFailed();
                    }
                    // In this branch the configured network was shown, not the rotation entry.
                    adsNetworksList.remove(boxxConfig.adsData.getRewardedNetwork());
                    adsNetworksFailedList.add(boxxConfig.adsData.getRewardedNetwork());
                }

                @Override
                public void onAdDisplayed() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdDisplayed();
                    }
                }

                @Override
                public void onAdDisplayFailed() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdDisplayFailed();
                    }
                    // showRewardedAdNormal starts the backup show itself.
                    adsNetworksFailedList.add(boxxConfig.adsData.getRewardedNetwork());
                }

                @Override
                public void onAdClosed() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdClosed();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdClicked();
                    }
                }
            });
        }

    }

    /**
     * Shows the configured network only and adds no names to either list itself. The bookkeeping
     * for that name is done by the wrapper in showRewardedAdMediation.
     */
    public void showRewardedAdNormal(boxxRewardListener... callback) {
        String network = boxxConfig.adsData.getRewardedNetwork();
        // The listener is taken once here. A null or absent listener is skipped in every event
        // below.
        boxxRewardListener listener = callback.length > 0 ? callback[0] : null;
        boxxRewardListener rewardListener = new boxxRewardListener() {
            @Override
            public void onAdRewarded() {
                if (listener != null) {
                    listener.onAdRewarded();
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed() {
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
            }

            @Override
            public void onAdDisplayed() {
                if (listener != null) {
                    listener.onAdDisplayed();
                }
            }

            @Override
            public void onAdDisplayFailed() {
                if (listener != null) {
                    listener.onAdDisplayFailed();
                }
                // Passes the original callback array on, so the backup's events reach the same
                // listener. When called from showRewardedAdMediation, that listener is the wrapper
                // there, so its bookkeeping for the configured name also runs on backup failures.
                showBackupRewardedAd(callback);
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        };

        // As with loading, a null or unmatched configured name shows nothing and fires no event.
        if(network != null) {
            switch (network) {
                case "admob":
                    admobNetwork.showRewardAd(rewardListener);
                    break;
                case "applovin":
                    applovinNetwork.showRewardAd(rewardListener);
                    break;
                case "unity":
                    unityNetwork.showRewardAd(rewardListener);
                    break;
                case "huawei":
                    huaweiNetwork.showRewardAd(rewardListener);
                    break;
                case "wortise":
                    wortiseNetwork.showRewardAd(rewardListener);
                    break;
            }
        }
    }

    /**
     * Shows whatever entry mIndex points to. It calls itself after each display failure until an
     * ad displays or the rotation runs out.
     */
    public void showBackupRewardedAd(boxxRewardListener... callback) {
        // Reads the current entry without advancing it, which is the entry just after the one the
        // last getNextAdNetwork call returned.
        String network = getCurrentAdNetwork();
        boxxAdNetwork adNetwork = getNetworkByName(network);
        if(adNetwork != null) {
            adNetwork.showRewardAd(new boxxRewardListener() {
                @Override
                public void onAdRewarded() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdRewarded();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdLoadFailed();
                    }
                    adsNetworksList.remove(network);
                    adsNetworksFailedList.add(network);
                }

                @Override
                public void onAdDisplayed() {
                    // Advances past the network just shown, so the next show starts with the entry
                    // after it. Without this, the same backup would come up again.
                    getNextAdNetwork();
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdDisplayed();
                    }
                }

                @Override
                public void onAdDisplayFailed() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdDisplayFailed();
                    }
                    // Removing the name shifts the later entries down, so the unchanged mIndex now
                    // points at the next one. For example, removing applovin from [admob,
                    // applovin, unity] with mIndex 1 leaves [admob, unity], and the recursive call
                    // tries unity. Once the rotation is empty the name is null and the recursion
                    // stops.
                    adsNetworksList.remove(network);
                    adsNetworksFailedList.add(network);
                    showBackupRewardedAd(callback);
                }

                @Override
                public void onAdClosed() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdClosed();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (callback.length > 0 && callback[0] != null) {
                        callback[0].onAdClicked();
                    }
                }
            });
        }else{
            // An empty rotation gives a null name, so nothing is shown and the recursion ends here
            // without any event.
            adsNetworksList.remove(network);
        }
    }

    /**
     * Returns the entry at the index, then advances it, or null when the rotation is empty. For
     * example, with mIndex 2 and a list that shrank to [admob, applovin], the index wraps to 0,
     * admob is returned and mIndex becomes 1.
     */
    public String getNextAdNetwork() {
        // The list can shrink when networks fail, so wrap on any out-of-range index
        if(mIndex >= adsNetworksList.size()) mIndex = 0;
        // The reset above runs first, so an empty rotation also leaves mIndex at 0.
        if(adsNetworksList.isEmpty()) return null;
        String networkName = adsNetworksList.get(mIndex);
        mIndex++;
        return networkName;
    }

    /**
     * Unlike getNextAdNetwork, this only normalizes the index and returns the entry, leaving the
     * rotation position for the next show unchanged.
     */
    public String getCurrentAdNetwork() {
        if(mIndex >= adsNetworksList.size()) mIndex = 0;
        return adsNetworksList.isEmpty() ? null : adsNetworksList.get(mIndex);
    }

    /**
     * Reloads every queued name. A network that loads moves back to the end of the rotation
     * (unless a display failure left it there), and one that fails again simply stays queued.
     */
    private void retryLoadRewardedAdFailed() {
        // Every queued entry gets its own load, duplicates included. Names that getNetworkByName
        // does not recognize are skipped and stay queued.
        for (String adNetwork: adsNetworksFailedList) {
            boxxAdNetwork network = getNetworkByName(adNetwork);
            if(network != null) {
                // An exception thrown by a network's load call is swallowed so the remaining names
                // are still tried.
                try {
                    network.loadRewardAd(new boxxRewardListener() {

                        @Override
                        public void onAdLoaded() {
                            // remove(Object) drops only the first occurrence, so one success
                            // clears one duplicate. The contains check keeps the rotation free of
                            // repeats.
                            adsNetworksFailedList.remove(adNetwork);
                            if(!adsNetworksList.contains(adNetwork)) adsNetworksList.add(adNetwork);
                        }

                        @Override
                        public void onAdLoadFailed() {

                        }
                    });
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Matches exact lowercase names and returns null for anything else, null included.
     */
    private boxxAdNetwork getNetworkByName(String network) {
        // Checked first because a switch on a null String throws a NullPointerException. The
        // callers pass null when the rotation is empty.
        if(network == null) return null;
        switch (network) {
            case "admob":
                return admobNetwork;

            case "applovin":
                return applovinNetwork;

            case "unity":
                return unityNetwork;

            case "huawei":
                return huaweiNetwork;

            case "wortise":
                return wortiseNetwork;

            default:
                return null;
        }
    }
}
