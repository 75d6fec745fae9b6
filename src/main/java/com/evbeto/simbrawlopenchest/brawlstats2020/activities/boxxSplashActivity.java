/*
 * Runs the launch screen: a percentage counter climbs while hosted settings load, the ad SDKs and
 * push messaging are set up, and an open ad and a first interstitial are requested, after which
 * the user moves to the update or home screen. A 60-second first timer drives the counter and
 * sends the user to the no-internet screen if the device goes offline or the data never arrives.
 * Once the first interstitial loads or fails, that timer is cancelled and a 2-second second timer
 * finishes the count from where it stopped. The managers are created in the data callback, so
 * onAllDataIsLoaded and loadInterstitial must run only after it.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxOpenAdListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxInterstitialManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxOpenAdManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxRewardManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxGetHostingData;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxGetMoreGamesData;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.gfx.countrychecker.CheckerType;
import com.gfx.countrychecker.CountryChecker;
import com.gfx.countrychecker.OnCheckerListener;
import com.elvario.zorautils.ZoraUtils;
import com.onesignal.OneSignal;
import com.unity3d.ads.UnityAds;
import com.wortise.ads.WortiseSdk;

public class boxxSplashActivity extends AppCompatActivity {
    private boxxOpenAdManager openAdManager;
    private boxxInterstitialManager interstitialManager;
    private boxxRewardManager rewardManager;
    /**
     * Set by the open-ad callbacks; goToNext calls openAdManager.onStart only when it is true.
     */
    private boolean isOpenAdLoaded;
    private CountDownTimer firstTimer;
    private CountDownTimer secondTimer;
    private TextView loading;
    /**
     * Last percentage shown by the first timer, kept so the second timer continues from it instead
     * of dropping back to zero.
     */
    private int firstProgress = 0;
    /**
     * Starts true and is cleared only in onAllDataIsLoaded; if it is still true when the 60-second
     * timer ends, the slow-connection screen opens.
     */
    private boolean slowInternet = true;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxxactivity_splash);

        activity = this;

        loading = findViewById(R.id.loading);

        // Started before the data request so the counter moves at once and the 60-second limit
        // covers the whole load.
        startFirstTimer();

        //    -----load json data-----------
        new boxxGetHostingData(this).loadJsonDataPrincipal(() -> {
            // Assigned here, before onAllDataIsLoaded, because it and loadInterstitial call these
            // managers directly.
            interstitialManager = boxxInterstitialManager.getInstance(this);
            rewardManager = boxxRewardManager.getInstance(this);
            onAllDataIsLoaded();
        });

//        load country list
        loadCountryList();

    }

    /**
     * Looks up the device country and passes the code to
     * boxxGetMoreGamesData.countriesListsPrincipal; an error only shows a short toast, where "" +
     * message prints "null" for a null message.
     */
    private void loadCountryList() {
        CountryChecker checker = new CountryChecker(this, CheckerType.SpeedServer);
        checker.setOnCheckerListener(new OnCheckerListener() {
            @Override
            public void onCheckerCountry(String countryCode, boolean flag) {
                boxxGetMoreGamesData getMoreGames = new boxxGetMoreGamesData(activity);
                getMoreGames.countriesListsPrincipal(countryCode);

            }

            @Override
            public void onCheckerError(String message) {
                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the hosted settings in boxxConfig.adsData, so it must follow the data load. The reward
     * ad is requested but never waited on, while the open-ad result, loaded or failed, leads on to
     * loadInterstitial either way.
     */
    private void onAllDataIsLoaded() {
        UnityAds.initialize(getApplicationContext(), boxxConfig.adsData.getUnityGameID(), boxxConfig.adsData.isUnityAdTest());

        WortiseSdk.initialize(getApplicationContext(), boxxConfig.adsData.getWortiseAppID());

        OneSignal.setAppId(boxxConfig.adsData.getOnesignalId());
        OneSignal.promptLocation();

        openAdManager = boxxOpenAdManager.getInstance(this);

        interstitialManager.loadInterstitialAdMediation();
        rewardManager.loadRewardedAdMediation();

        // Cleared once the data is in, before the open ad loads, so the first timer's onFinish no
        // longer sends the user to the slow-internet screen.
        slowInternet = false;

        openAdManager.loadOpenAd(new boxxOpenAdListener() {
            @Override
            public void onAdLoaded() {
                isOpenAdLoaded = true;
                loadInterstitial();
            }

            @Override
            public void onAdLoadFailed() {
                isOpenAdLoaded = false;
                loadInterstitial();
            }
        });
    }

    private void loadInterstitial() {
        interstitialManager.loadFirstInterstitialAdMediation(new boxxInterstitialListener() {
            @Override
            public void onAdLoaded() {
                // Cancelling stops the first timer's onFinish from also firing. Loaded and failed
                // both lead to the second timer, so the splash moves on unless it was left.
                firstTimer.cancel();
                startSecondTimer();
            }

            @Override
            public void onAdLoadFailed() {
                firstTimer.cancel();
                startSecondTimer();
            }
        });
    }

    private void startFirstTimer() {
        firstTimer = new CountDownTimer(60000, 1) {
            public void onTick(long millisUntilFinished) {
                // Elapsed share of 60 s as a whole percent: with 48000 ms left, 12000 * 100 /
                // 60000 gives 20.
                firstProgress = (int) ((60000 - millisUntilFinished) * 100 / 60000);
                loading.setText(firstProgress + "%");
                // Being offline is acted on only from 20%, about 12 s in, so a short drop at
                // launch does not end the splash; cancel stops further ticks before the screen
                // switches.
                if (!ZoraUtils.isOnline(boxxSplashActivity.this) && firstProgress >= 20) {
                    cancel();
                    startActivity(new Intent(boxxSplashActivity.this, boxxNoInternetActivity.class));
                    Animatoo.animateShrink(boxxSplashActivity.this);
                    finish();
                }
            }

            public void onFinish() {
                loading.setText("100%");
                if (slowInternet) {
                    Intent intent = new Intent(boxxSplashActivity.this, boxxNoInternetActivity.class);
                    // Unlike the offline path in onTick, this start carries the slow extra set to
                    // true, so the next screen can tell the two cases apart.
                    intent.putExtra("slow", true);
                    startActivity(intent);
                    Animatoo.animateShrink(boxxSplashActivity.this);
                    finish();
                }
            }
        };
        firstTimer.start();
    }

    private void startSecondTimer() {
        // A splash left (back) before its data came in moves on no further.
        if (isFinishing()) {
            return;
        }
        secondTimer = new CountDownTimer(2000, 1) {
            public void onTick(long millisUntilFinished) {
                // Spreads the remaining percent over 2 s: from firstProgress 30 with 1000 ms left,
                // 70 * 1000 / 2000 + 30 gives 65, reaching 100 at the end.
                int secondProgress = (int) ((100 - firstProgress) * (2000 - millisUntilFinished) / 2000 + firstProgress);
                loading.setText(secondProgress + "%");
            }

            public void onFinish() {
                loading.setText("100%");
                goToNext();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Neither timer may open a screen once the splash is gone.
        firstTimer.cancel();
        // The second timer exists only once an interstitial result has arrived, so it can still be
        // null here.
        if (secondTimer != null) {
            secondTimer.cancel();
        }
    }

    /**
     * The hosted flag picks the update screen over home; the open ad is started after finish, and
     * only if it loaded.
     */
    private void goToNext() {
        if (boxxConfig.adsData.isEnableUpdateActivity()) {
            startActivity(new Intent(this, boxxUpdateAppActivity.class));
        } else {
            startActivity(new Intent(this, boxxHomeActivity.class));
        }

        Animatoo.animateShrink(this);
        finish();

        if (isOpenAdLoaded) {
            openAdManager.onStart();
        }
    }
}
