/*
 * Shows an app-open ad each time the app returns to the foreground, using the network named by
 * boxxConfig.adsData.getOpenAdNetwork(). The instance observes the process lifecycle, so onStart
 * runs on each process start, and it tracks the most recently started activity to load and show
 * against. Each of the admob, applovin and wortise paths has a loader that stores the ad and
 * stamps the shared loadTime, a show method that either shows a ready ad or starts a new load, and
 * an availability check. The applovin and wortise paths show nothing until loadOpenAd has created
 * their ad object, while admob loads on demand.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxOpenAdListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.wortise.ads.appopen.AppOpenManager;

import java.util.Date;

public class boxxOpenAdManager implements LifecycleObserver {
    /**
     * Not final: it is replaced on every activity start, so loads and shows use the last activity
     * that started.
     */
    private Activity activity;
    private static boxxOpenAdManager instance;
    /**
     * Set only by a successful admob load and cleared after dismissal; null means there is nothing
     * to show.
     */
    private AppOpenAd appOpenAd = null;
    private MaxAppOpenAd appOpenAdApplovin;
    private AppOpenManager appOpenManager;
    /**
     * Shared by all three networks and written on each successful load. At 0 the freshness check
     * fails until the first load, since the difference is then the whole current epoch time in
     * milliseconds.
     */
    private long loadTime = 0;


    public boxxOpenAdManager(Activity activity) {
        this.activity = activity;
        // Registering with the process owner rather than an activity makes onStart fire when the
        // app as a whole comes to the foreground, not on every screen change.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Loads and shows go to the activity started last, so a finished one is let go.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity started) {
                boxxOpenAdManager.this.activity = started;
            }

            @Override
            public void onActivityCreated(@NonNull Activity created, Bundle savedInstanceState) {}

            @Override
            public void onActivityResumed(@NonNull Activity resumed) {}

            @Override
            public void onActivityPaused(@NonNull Activity paused) {}

            @Override
            public void onActivityStopped(@NonNull Activity stopped) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity saving, @NonNull Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity destroyed) {}
        });
    }

    /**
     * The first caller's activity is kept until another activity starts. Later calls return the
     * same instance whatever activity they pass.
     */
    public static synchronized boxxOpenAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new boxxOpenAdManager(activity);
        }
        return instance;
    }

    /**
     * Only the first listener is used; the show paths call this with none, so reloads after a
     * dismissal report to no one. It reads adsData without a null check, so the config must be
     * loaded first.
     */
    private void loadAdmobOpenAd(boxxOpenAdListener... callback) {
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();

                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (callback.length > 0 && callback[0] != null) {
                            callback[0].onAdLoadFailed();
                        }
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                activity, boxxConfig.adsData.getAdmobOpenAd(), request,
                loadCallback);
    }

    /**
     * True from the moment the ad is on screen until it is dismissed; while it is true, a new
     * foreground start loads instead of showing a second ad.
     */
    private boolean isShowingAdmobAd = false;

    public void showAdmobAdIfReady() {
        // Covers both a missing ad and one older than four hours. In either case a load starts and
        // nothing shows this time, so the fresh ad appears on the next foreground start.
        if (isShowingAdmobAd || !isAdmobAdAvailable()) {
            loadAdmobOpenAd();
        } else {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropping the shown ad makes isAdmobAdAvailable false until the
                            // reload below stores a new one.
                            appOpenAd = null;
                            isShowingAdmobAd = false;
                            loadAdmobOpenAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAdmobAd = true;
                        }
                    };
            // The callback is attached before show so that the shown and dismissed events update
            // the flag and trigger the reload.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(activity);
        }
    }

    public boolean isAdmobAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo();
    }

    /**
     * Each call builds a new MaxAppOpenAd, replacing any earlier one together with its listener.
     */
    private void loadApplovinOpenAd(boxxOpenAdListener... callback) {
        appOpenAdApplovin = new MaxAppOpenAd(boxxConfig.adsData.getApplovinOpenAd(), activity);
        appOpenAdApplovin.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                loadTime = (new Date()).getTime();

                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                //Do nothing
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                //Do nothing
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                //Do nothing
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                //Do nothing
            }
        });
        appOpenAdApplovin.loadAd();
    }

    private boolean isShowingApplovinAd = false;

    public void showApplovinAdIfReady() {
        // Returns without loading while no ad object exists, so with applovin a foreground start
        // does nothing until loadOpenAd has run once. It also returns while the SDK is not
        // initialized.
        if (appOpenAdApplovin == null || !AppLovinSdk.getInstance(activity).isInitialized()) {
            return;
        } else if (isShowingApplovinAd || !isApplovinAdAvailable()) {
            loadApplovinOpenAd();
        } else {
            // Replacing the listener drops the load callback set in loadApplovinOpenAd; from here
            // on only display and hide events act.
            appOpenAdApplovin.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    //Do nothing
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    //Do nothing
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    isShowingApplovinAd = true;
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Hiding clears the flag and builds a fresh ad object, which loads for the
                    // next foreground start.
                    isShowingApplovinAd = false;
                    loadApplovinOpenAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    //Do nothing
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    //Do nothing
                }
            });
            appOpenAdApplovin.showAd();
        }
    }

    public boolean isApplovinAdAvailable() {
        // Dereferences appOpenAdApplovin, so it may only be called after a load has created it;
        // showApplovinAdIfReady checks for null first.
        return appOpenAdApplovin.isReady() && wasLoadTimeLessThanNHoursAgo();
    }

    private void loadWortiseOpenAd(boxxOpenAdListener... callback) {
        // A new AppOpenManager is built on each call, as on the applovin path;
        // showWortiseAdIfReady returns early while it is still null.
        appOpenManager = new AppOpenManager(activity, boxxConfig.adsData.getWortiseOpenAd());
        appOpenManager.setListener(new com.wortise.ads.appopen.AppOpenAd.Listener() {
            @Override
            public void onAppOpenLoaded(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd) {
                loadTime = (new Date()).getTime();

                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoaded();
                }
            }

            @Override
            public void onAppOpenShown(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd) {
                //Do nothing
            }

            @Override
            public void onAppOpenClicked(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd) {
                //Do nothing
            }

            @Override
            public void onAppOpenDismissed(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd) {
                //Do nothing
            }

            // Failures go to the load listener here; during a show the listener is swapped for one
            // that ignores them.
            @Override
            public void onAppOpenFailed(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd, @NonNull com.wortise.ads.AdError adError) {
                if (callback.length > 0 && callback[0] != null) {
                    callback[0].onAdLoadFailed();
                }
            }
        });
        appOpenManager.loadAd();
    }

    private boolean isShowingWortiseAd = false;

    public void showWortiseAdIfReady() {
        // Null until loadOpenAd has run with the wortise key, so foreground starts before that do
        // nothing.
        if (appOpenManager == null) {
            return;
        } else if (isShowingWortiseAd || !isWortiseAdAvailable()) {
            loadWortiseOpenAd();
        } else {
            appOpenManager.setListener(new com.wortise.ads.appopen.AppOpenAd.Listener() {
                @Override
                public void onAppOpenLoaded(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd) {
                    //Do nothing
                }

                @Override
                public void onAppOpenShown(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd) {
                    isShowingWortiseAd = true;
                }

                @Override
                public void onAppOpenClicked(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd) {
                    //Do nothing
                }

                @Override
                public void onAppOpenDismissed(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd) {
                    // Dismissal clears the flag and starts the next load; the new manager gets its
                    // own load listener, which has no caller to report to.
                    isShowingWortiseAd = false;
                    loadWortiseOpenAd();
                }

                @Override
                public void onAppOpenFailed(@NonNull com.wortise.ads.appopen.AppOpenAd appOpenAd, @NonNull com.wortise.ads.AdError adError) {
                    //Do nothing
                }
            });
            appOpenManager.showAd();
        }
    }

    public boolean isWortiseAdAvailable() {
        return appOpenManager.isAvailable() && wasLoadTimeLessThanNHoursAgo();
    }

    /**
     * Wraps the caller's first listener and passes it to the chosen network's loader. A key
     * outside the three cases loads nothing and never calls back, and a null key throws
     * NullPointerException, as any switch on a null String does.
     */
    public void loadOpenAd(boxxOpenAdListener... callback) {
        switch (boxxConfig.adsData.getOpenAdNetwork()) {
            case "admob":
                loadAdmobOpenAd(new boxxOpenAdListener() {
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
                    }
                });
                break;

            case "wortise":
                loadWortiseOpenAd(new boxxOpenAdListener() {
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
                    }
                });
                break;

            case "applovin":
                loadApplovinOpenAd(new boxxOpenAdListener() {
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
                    }
                });
                break;
        }
    }

    /**
     * Checks the single shared loadTime. Example: an ad loaded at 10:00 and checked at 13:00 gives
     * 10,800,000 ms, under 4 × 3,600,000 = 14,400,000, so it counts as fresh; at exactly 14:00 the
     * difference equals the limit and the ad counts as stale.
     */
    private boolean wasLoadTimeLessThanNHoursAgo() {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < 4 * numMilliSecondsPerHour;
    }

    /**
     * Called by the process lifecycle on each move to started. The key is read again each time, so
     * a changed config takes effect on the next foreground start, and any other key shows nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        switch (boxxConfig.adsData.getOpenAdNetwork()) {
            case "admob":
                showAdmobAdIfReady();
                break;

            case "wortise":
                showWortiseAdIfReady();
                break;

            case "applovin":
                showApplovinAdIfReady();
                break;
        }
    }
}
