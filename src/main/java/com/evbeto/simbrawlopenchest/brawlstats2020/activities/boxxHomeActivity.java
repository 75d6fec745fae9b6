/*
 * Runs the home screen: it loads a banner ad, offers Start, more games, share and rate buttons,
 * and hosts the same sliding drawer as the articles screen. Each Start tap is handed to
 * boxxAdCounter. Its showAd callback shows an interstitial and navigates 100 ms after it closes,
 * while skipAd navigates at once. Both paths open boxxMoreGamesActivity when boxxConfig.adsData
 * enables it, and boxxArticlesActivity otherwise. Back opens an exit sheet instead of leaving
 * directly.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxBannerManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxInterstitialManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxAdCounter;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.evbeto.simbrawlopenchest.brawlstats2020.util.boxxZoraUtilsPro;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.elvario.zorautils.ZoraUtils;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

public class boxxHomeActivity extends AppCompatActivity {
    SlidingRootNav slidingRoot;
    RelativeLayout btnShare;
    RelativeLayout btnRate;
    RelativeLayout btnMore;
    RelativeLayout btnStart;
    RelativeLayout bannerContainer;
    FrameLayout frameLayoutBanner;
    ShimmerFrameLayout shimmerFrameLayoutBanner;
    ImageView iconGame;
    boxxBannerManager bannerManager;
    boxxInterstitialManager interstitialManager;
    Activity activity;
    boxxZoraUtilsPro zoraUtilsPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxxactivity_home);
        activity = this;
        zoraUtilsPro = new boxxZoraUtilsPro(this);

        // Both ad managers come from getInstance(this). The interstitial manager also receives
        // activity explicitly each time an ad is shown.
        bannerManager = boxxBannerManager.getInstance(this);
        interstitialManager = boxxInterstitialManager.getInstance(this);
        frameLayoutBanner = findViewById(R.id.layoutBannerAd);
        shimmerFrameLayoutBanner = findViewById(R.id.shimmerBannerAD);
        bannerContainer = findViewById(R.id.bannerContainer);
        btnStart = findViewById(R.id.btnStart);
        btnMore = findViewById(R.id.btnMore);
        btnShare = findViewById(R.id.btnShare);
        btnRate = findViewById(R.id.btnRate);
        iconGame = findViewById(R.id.iconGame);

        // The same config flag hides the drawer's moreApps entry and chooses the Start
        // destination, so all three follow one setting.
        if (!boxxConfig.adsData.isEnableActivityMoreGames())
            btnMore.setVisibility(View.GONE);


        // Needs the banner frame, the shimmer placeholder and the container, so those lookups must
        // come first.
        bannerManager.createBannerAd(frameLayoutBanner, shimmerFrameLayoutBanner, bannerContainer);

        // The shared counter calls back into either showAd or skipAd below; the destination is
        // chosen inside each callback, not at tap time.
        btnStart.setOnClickListener(v -> boxxAdCounter.getInstance().incrementCounter(new boxxAdCounter.ShowTheAd() {
            @Override
            public void showAd() {
                // Navigation on this path starts only from onAdClosed, so no new screen opens
                // while the interstitial is still showing.
                interstitialManager.showInterstitialAdMediation(activity, true, new boxxInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        // new Handler() with no arguments binds to the calling thread's Looper, so
                        // onAdClosed must arrive on a thread that has one. After the 100 ms delay,
                        // runOnUiThread keeps startActivity on the main thread.
                        new Handler().postDelayed(() -> {
                            if (boxxConfig.adsData.isEnableActivityMoreGames())
                                runOnUiThread(() -> {
                                    startActivity(new Intent(boxxHomeActivity.this, boxxMoreGamesActivity.class));
                                    Animatoo.animateSlideLeft(boxxHomeActivity.this);
                                });
                            else
                                runOnUiThread(() -> {
                                    startActivity(new Intent(boxxHomeActivity.this, boxxArticlesActivity.class));
                                    Animatoo.animateSlideLeft(boxxHomeActivity.this);
                                });
                        }, 100);
                    }
                });
            }

            @Override
            public void skipAd() {
                // Same destination choice as in showAd but with no delay. Home is not finished on
                // either path, so back from the next screen returns here.
                if (boxxConfig.adsData.isEnableActivityMoreGames())
                    runOnUiThread(() -> {
                        startActivity(new Intent(boxxHomeActivity.this, boxxMoreGamesActivity.class));
                        Animatoo.animateSlideLeft(boxxHomeActivity.this);
                    });
                else
                    runOnUiThread(() -> {
                        startActivity(new Intent(boxxHomeActivity.this, boxxArticlesActivity.class));
                        Animatoo.animateSlideLeft(boxxHomeActivity.this);
                    });
            }
        }));

        // Unlike Start, this button skips the ad counter and sets activeMoreGames to true.
        btnMore.setOnClickListener(v ->
        {
            Intent intent = new Intent(this, boxxMoreGamesActivity.class);
            intent.putExtra("activeMoreGames", true);
            startActivity(intent);
            Animatoo.animateSlideLeft(this);
        });
        btnShare.setOnClickListener(v -> ZoraUtils.shareApp(this));
        btnRate.setOnClickListener(v -> zoraUtilsPro.showBottomSheetRate());

        // setToolbar's menu listener reads slidingRoot, which setupDrawerToggle assigns on the
        // next line; no tap can happen before both have run.
        setToolbar();
        setupDrawerToggle(savedInstanceState);
        setDrawerMenu();
    }


    private void setToolbar() {
        ImageView btnMenu = findViewById(R.id.btnMenu);
        ImageView btnBack = findViewById(R.id.btnBack);

        /*Set quit icon*/
        btnBack.setImageResource(R.drawable.quit);
        btnMenu.setOnClickListener(v ->
        {
            if (slidingRoot.isMenuOpened()) {
                slidingRoot.closeMenu();
            } else {
                slidingRoot.openMenu();
            }
        });

        // Goes through onBackPressed, so tapping the quit icon shows the exit sheet rather than
        // closing the screen.
        btnBack.setOnClickListener(v -> onBackPressed());
    }


 /*Setup Drawer Menu*/
    void setupDrawerToggle(Bundle savedInstanceState) {

        // Same drawer settings as the articles screen; withSavedState lets the open or closed
        // state survive recreation.
        slidingRoot = new SlidingRootNavBuilder(this)
                .withDragDistance(140)
                .withRootViewScale(0.6f)
                .withRootViewElevation(10)
                .withRootViewYTranslation(3)
                .withRootViewYTranslation(0)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.boxxdrawer_layout)
                .inject();
    }


    /**
     * Sets no listener on the homePage entry, unlike the articles screen, where that entry
     * restarts this activity.
     */
    public void setDrawerMenu() {

        if (!boxxConfig.adsData.isEnableActivityMoreGames())
            findViewById(R.id.moreApps).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.ic_home)).setColorFilter(getColor(R.color.colorPrimary));
        ((TextView) findViewById(R.id.txt_home)).setTextColor(getColor(R.color.colorPrimary));

        findViewById(R.id.share).setOnClickListener(v -> ZoraUtils.shareApp(this));
        findViewById(R.id.rate).setOnClickListener(v -> zoraUtilsPro.showBottomSheetRate());
        findViewById(R.id.privacyPolicy).setOnClickListener(v -> ZoraUtils.privacyInApp(this, boxxConfig.adsData.getPrivacyPolicy()));
        findViewById(R.id.moreApps).setOnClickListener(v -> {
            Intent intent = new Intent(this, boxxMoreGamesActivity.class);
            intent.putExtra("activeMoreGames", true);
            startActivity(intent);
            Animatoo.animateSlideLeft(this);
        });
        findViewById(R.id.btn_contactUs).setOnClickListener(v -> zoraUtilsPro.showDialogFeedback());

    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; the sheet's callbacks decide. onYes shows the
        // rate sheet and leaves home open.
        zoraUtilsPro.showBottomSheetExit(new boxxZoraUtilsPro.setListenerBottomSheet() {
            @Override
            public void onYes() {
                zoraUtilsPro.showBottomSheetRate();
            }

            @Override
            public void onNo() {
                // activity was set to this in onCreate, so the thank-you screen starts from this
                // activity before it finishes.
                startActivity(new Intent(activity, boxxThankYouActivity.class));
                finish();
            }
        });
    }


}
