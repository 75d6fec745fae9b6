/*
 * Shows a screen with an auto-advancing image slider, a tabbed pager, a sliding drawer menu and a
 * play button that unlocks when a countdown ends. onCreate connects the slider to the shared
 * slider item list, starts the countdown, builds the toolbar and drawer, and attaches the tabs to
 * the second pager. The slider moves forward every three seconds through a Handler and Runnable.
 * The page-change callback, onResume and onPause each reschedule or cancel that Runnable. When the
 * countdown finishes, the play button is enabled; pressing it goes through the ad counter before
 * opening the articles screen and finishing this one.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adAdapters.boxxPagerMoreAdapter;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adAdapters.boxxSliderAdapter;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxImageSliderItem;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxInterstitialManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxAdCounter;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxSliderItemDataSingleton;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.evbeto.simbrawlopenchest.brawlstats2020.util.boxxZoraUtilsPro;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elvario.zorautils.ZoraUtils;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.ArrayList;

public class boxxMoreGamesActivity extends AppCompatActivity {

    ShimmerFrameLayout shimmerSliderImage;
    TextView timer;
    RelativeLayout btnPlay;
    ImageView imgPlay;
    ProgressBar progressBar;
    Activity activity;
    RelativeLayout sliderImages;
    SlidingRootNav slidingRoot;
    TabLayout tabLayout;
    ViewPager2 viewPager, sliderPager;
    boxxInterstitialManager interstitialManager;
    ArrayList<boxxImageSliderItem> sliderItems;
    boxxSliderAdapter sliderAdapter;

    boxxZoraUtilsPro zoraUtilsPro;
    CountDownTimer countDown;

    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity.
     * The page callback, onPause and onResume all schedule through it, which lets removeCallbacks
     * cancel any pending advance.
     */
    Handler sliderHandler = new Handler();

    /**
     * Moves the slider forward one page. It does not repost itself directly: the page change
     * triggers onPageSelected, and that schedules the next run.
     */
    Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxxactivity_more_games);

        activity = this;

        interstitialManager = boxxInterstitialManager.getInstance(this);
        zoraUtilsPro = new boxxZoraUtilsPro(this);

        timer = findViewById(R.id.timer);
        imgPlay = findViewById(R.id.ic_play);
        progressBar = findViewById(R.id.progressBar);

        shimmerSliderImage = findViewById(R.id.shimmerSliderImages);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        btnPlay = findViewById(R.id.btnPlay);
        sliderImages = findViewById(R.id.sliderImage);

        // Stays disabled until the countdown's onFinish enables it, so the play action cannot run
        // while the timer is still counting.
        btnPlay.setEnabled(false);

        sliderPager = findViewById(R.id.viewPagerImageSlider);

        // The items come from a shared singleton, so the slider shows whatever list was stored
        // there before this screen opened. The adapter is also handed the pager itself.
        sliderItems = boxxSliderItemDataSingleton.getInstance().getSliderItems();
        sliderAdapter = new boxxSliderAdapter(this, sliderItems, sliderPager);

        sliderPager.setAdapter(sliderAdapter);

        // Turning off clipping and keeping three pages offscreen lets the neighbouring pages stay
        // visible beside the current one, spaced by the margin transformer below.
        sliderPager.setClipToPadding(false);
        sliderPager.setClipChildren(false);
        sliderPager.setOffscreenPageLimit(3);
        // The pager's first child is its internal scrolling view, so turning off over-scroll there
        // removes the edge effect at the ends of the slider.
        sliderPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The shimmer placeholder covers the slider until the adapter reports a loaded image. At
        // that point the shimmer stops and the pager becomes visible.
        sliderAdapter.setOnImageLoadListener(new boxxSliderAdapter.OnImageLoadListener() {
            @Override
            public void onImageLoadSuccess() {
                shimmerSliderImage.stopShimmer();
                shimmerSliderImage.setVisibility(View.GONE);
                sliderPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageLoadError() {
            }
        });

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(40));
        // Scales each page's height by its distance from the centre. For example, position 0 gives
        // 1.0, a page halfway out at 0.5 gives 0.925, and a neighbour at 1 gives 0.85.
        compositePageTransformer.addTransformer((page, position) -> {
            float r = 1 - Math.abs(position);
            page.setScaleY(0.85f + r * 0.15f);
        });

        sliderPager.setPageTransformer(compositePageTransformer);

        sliderPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Removing the runnable before posting keeps only one advance pending, whether the
                // page changed through the runnable or a swipe. Each selection restarts the full
                // three-second wait.
                sliderHandler.removeCallbacks(sliderRunnable);
                sliderHandler.postDelayed(sliderRunnable, 3000);
            }
        });

        // Started after the timer, progress bar and play views were looked up above, because each
        // tick writes to them.
        startTimer();

        // setToolbar's menu button reads slidingRoot only when tapped, so it can be wired before
        // setupDrawerToggle creates it. setDrawerMenu runs last, after the drawer layout has been
        // injected.
        setToolbar();
        setupDrawerToggle(savedInstanceState);
        setDrawerMenu();

        boxxPagerMoreAdapter pagerMoreAdapter = new boxxPagerMoreAdapter(this);
        viewPager.setAdapter(pagerMoreAdapter);

        // The mediator creates one tab per adapter page, labelled with the adapter's getTabTitle
        // for that position.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(pagerMoreAdapter.getTabTitle(position))).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager on the same index as the tab the user selected.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Set by the drawers' more-apps entry and the home screen's more button. When true, the
        // screen shows only the tabs, without the slider or the play button.
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("activeMoreGames", false)) {
            sliderImages.setVisibility(View.GONE);
            btnPlay.setVisibility(View.GONE);
        }
    }

    /**
     * The menu button toggles the drawer according to its current state, and the back button goes
     * through the same onBackPressed as the system back key.
     */
    private void setToolbar() {

        ImageView btnMenu = findViewById(R.id.btnMenu);
        ImageView btnBack = findViewById(R.id.btnBack);

        btnMenu.setOnClickListener((View menu) -> {

            if (slidingRoot.isMenuOpened())
                slidingRoot.closeMenu();
            else
                slidingRoot.openMenu();

        });

        btnBack.setOnClickListener((View back) -> {
            onBackPressed();
        });

    }

    /**
     * Assigns slidingRoot, which the toolbar's menu button opens and closes.
     */
    void setupDrawerToggle(Bundle savedInstanceState) {

        slidingRoot = new SlidingRootNavBuilder(this)
                .withDragDistance(140) //Horizontal translation of a view
                .withRootViewScale(0.6f) //Content view's scale will be interpolated between 1f and 0.6f
                .withRootViewElevation(10) //Content view's elevation will be interpolated between 0 and 10
                .withRootViewYTranslation(3)
                .withRootViewYTranslation(0)
                .withMenuOpened(false) //If true, menu will be opened initially
                .withContentClickableWhenMenuOpened(false) //If true, content view will receive click events when menu is opened
                .withSavedState(savedInstanceState) // If savedInstanceState is non-null, then menu's opened state will be restored
                .withMenuLayout(R.layout.boxxdrawer_layout)
                .inject();

    }

    /**
     * Hides the more-apps entry when the config disables this screen. It tints the more-games icon
     * and label with the primary colour, and it sets no click action on moreApps.
     */
    public void setDrawerMenu() {

        if (!boxxConfig.adsData.isEnableActivityMoreGames())
            findViewById(R.id.moreApps).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.iconMoreGames)).setColorFilter(getColor(R.color.colorPrimary));
        ((TextView) findViewById(R.id.txtMoreGames)).setTextColor(getColor(R.color.colorPrimary));

        // Finishing after starting the home screen removes this screen from the back stack.
        findViewById(R.id.homePage).setOnClickListener((v) -> {
            startActivity(new Intent(this, boxxHomeActivity.class));
            Animatoo.animateSlideRight(this);
            finish();
        });

        findViewById(R.id.share).setOnClickListener((v) -> ZoraUtils.shareApp(this));

        findViewById(R.id.rate).setOnClickListener((v) -> zoraUtilsPro.showBottomSheetRate());

        findViewById(R.id.privacyPolicy).setOnClickListener((v) -> {

            ZoraUtils.privacyInApp(this, boxxConfig.adsData.getPrivacyPolicy());

        });

        findViewById(R.id.btn_contactUs).setOnClickListener((v) -> zoraUtilsPro.showDialogFeedback());
    }

    /**
     * Each press goes through the shared ad counter, which chooses through its callbacks whether
     * to show an interstitial. Both routes end the same way: the articles screen opens with a
     * slide-left transition and this screen finishes.
     */
    public void btnPlay(View view) {

        boxxAdCounter.getInstance().incrementCounter(new boxxAdCounter.ShowTheAd() {
            @Override
            public void showAd() {
                // On this route the move to the articles screen waits for onAdClosed, so it
                // happens after the interstitial is dismissed.
                interstitialManager.showInterstitialAdMediation(activity, true, new boxxInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(getApplicationContext(), boxxArticlesActivity.class));
                        Animatoo.animateSlideLeft(boxxMoreGamesActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void skipAd() {
                startActivity(new Intent(getApplicationContext(), boxxArticlesActivity.class));
                Animatoo.animateSlideLeft(boxxMoreGamesActivity.this);
                finish();
            }
        });

    }

    private void startTimer() {
        // The duration is the configured seconds times 1000, with one tick per second. For
        // example, a setting of 5 runs for 5000 ms.
        countDown = new CountDownTimer(1000L * boxxConfig.adsData.getMoreGameSecondsCounter(), 1000) {
            @Override
            public void onTick(long millis) {
                // Integer division truncates, so 4998 ms remaining shows as 4. The final 0 is
                // written by onFinish.
                long seconds = millis / 1000;
                timer.setText(String.valueOf(seconds));
                // Progress is set in raw milliseconds, so the bar's maximum has to be in
                // milliseconds as well for the bar to fill correctly.
                progressBar.setProgress((int) millis);
            }

            @Override
            public void onFinish() {
                // Swaps the countdown views for the play icon, enables the button with its play
                // background, and starts the button's animation.
                timer.setText("0");
                progressBar.setVisibility(View.GONE);
                timer.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                btnPlay.setEnabled(true);
                btnPlay.setBackgroundResource(R.drawable.btn_play);

                // Animation
                Animation animation = AnimationUtils.loadAnimation(boxxMoreGamesActivity.this, R.anim.botton_play_animation);
                btnPlay.startAnimation(animation);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending advance so the slider does not move while the screen is paused.
        sliderHandler.removeCallbacks(sliderRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes auto-advance three seconds after the screen returns. The remove-then-post in
        // onPageSelected keeps later runs from piling up.
        sliderHandler.postDelayed(sliderRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the countdown ended has no views for it to update.
        countDown.cancel();
    }

    @Override
    public void onBackPressed() {
        // Plays the same slide-right transition as the drawer's home entry.
        finish();
        Animatoo.animateSlideRight(this);
    }
}
