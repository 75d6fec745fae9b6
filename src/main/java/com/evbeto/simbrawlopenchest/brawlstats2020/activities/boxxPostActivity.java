/*
 * Shows one post: its name, install count, icon URL and HTML body come from the launching intent's
 * extras, and a banner ad and a native ad load into placeholder containers. onCreate requests both
 * ads, sends the smiley rating to either the rating sheet or the feedback dialog, and builds the
 * toolbar and sliding drawer. It then binds the views in ids() before actions() fills them. The
 * drawer can open the more-games screen in its tabs-only mode on top of this one.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxBannerManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxNativeManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.evbeto.simbrawlopenchest.brawlstats2020.util.boxxZoraUtilsPro;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.hsalf.smilerating.SmileRating;
import com.elvario.zorautils.ZoraUtils;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

public class boxxPostActivity extends AppCompatActivity {

    SlidingRootNav slidingRoot;
    private TextView name, installs, txtPost;
    private ImageView ico;
    ShimmerFrameLayout shimmerFrameLayoutBanner, shimmerFrameLayoutNative;
    RelativeLayout bannerContainer, nativeContainer;
    FrameLayout frameLayoutBanner, frameLayoutNative;
    SmileRating smileyRating;
    boxxBannerManager bannerManager;
    boxxNativeManager nativeManager;

    boxxZoraUtilsPro zoraUtilsPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxxactivity_post);

        zoraUtilsPro = new boxxZoraUtilsPro(this);
        // Both ad managers are shared instances. Each is given its ad frame, a shimmer placeholder
        // and the container around them.
        bannerManager = boxxBannerManager.getInstance(this);
        nativeManager = boxxNativeManager.getInstance(this);

        bannerContainer = findViewById(R.id.bannerContainer);
        shimmerFrameLayoutBanner = findViewById(R.id.shimmerBannerAD);
        frameLayoutBanner = findViewById(R.id.layoutBannerAd);

        nativeContainer = findViewById(R.id.nativeContainer);
        shimmerFrameLayoutNative = findViewById(R.id.shimmerNativeAD);
        frameLayoutNative = findViewById(R.id.frame_native);
        smileyRating = findViewById(R.id.smile_rating);

        bannerManager.createBannerAd(frameLayoutBanner, shimmerFrameLayoutBanner, bannerContainer);
        nativeManager.createNativeAd(frameLayoutNative, shimmerFrameLayoutNative, nativeContainer);

        smileyRating.setOnSmileySelectionListener((smiley, reselected) -> {
            // higher ratings go to the rating sheet, lower ones to the feedback dialog
            if (smiley >= 3)
                zoraUtilsPro.showBottomSheetRate();
            else
                zoraUtilsPro.showDialogFeedback();

        });

        // The menu button reads slidingRoot only when tapped, so setToolbar can run first.
        // setDrawerMenu needs the drawer that setupDrawerToggle injects.
        setToolbar();
        setupDrawerToggle(savedInstanceState);
        setDrawerMenu();

        // ids() must run before actions(), because actions() writes into the fields that ids()
        // assigns.
        ids();
        actions();
    }

    /**
     * The menu button toggles the drawer according to its current state, and the back button
     * reuses onBackPressed.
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
     * Tints the home icon and label white. Unlike the more-games screen, it gives moreApps a click
     * action, and that entry is hidden when the config disables the more-games screen.
     */
    public void setDrawerMenu() {

        if (!boxxConfig.adsData.isEnableActivityMoreGames())
            findViewById(R.id.moreApps).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.ic_home)).setColorFilter(getColor(R.color.white));
        ((TextView) findViewById(R.id.txt_home)).setTextColor(getColor(R.color.white));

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

        // The activeMoreGames flag makes the more-games screen show only its tabs. This screen is
        // not finished, so pressing back there returns here.
        findViewById(R.id.moreApps).setOnClickListener((v) -> {
            Intent intent = new Intent(this, boxxMoreGamesActivity.class);
            intent.putExtra("activeMoreGames", true);
            startActivity(intent);
            Animatoo.animateSlideLeft(this);
        });

        findViewById(R.id.btn_contactUs).setOnClickListener((v) -> zoraUtilsPro.showDialogFeedback());
    }

    private void ids() {
        ico = findViewById(R.id.ico);
        name = findViewById(R.id.name);
        installs = findViewById(R.id.installs);
        txtPost = findViewById(R.id.txtPost);
    }

    private void actions() {
        // Requires the intent to carry extras, with name, installs, ico and link stored as
        // Strings. A value of any other type makes its cast throw.
        Bundle extras = getIntent().getExtras();

        name.setText((String) extras.get("name"));
        installs.setText((String) extras.get("installs"));
        // Glide loads the ico extra as the image source into the icon view, using automatic disk
        // caching.
        Glide.with(this)
                .load((String) extras.get("ico"))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(ico);

        // From API 24 the flag-taking Html.fromHtml is used in legacy mode, and older versions use
        // the single-argument form. Either way, the link extra is rendered as formatted text in
        // the post body.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtPost.setText(Html.fromHtml((String) extras.get("link"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtPost.setText(Html.fromHtml((String) extras.get("link")));
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the slide-right transition after finishing, the same as the drawer's home entry.
        finish();
        Animatoo.animateSlideRight(this);
    }
}
