/*
 * Shows the article items from the shared boxxArticlesDataSingleton list in a two-column grid,
 * under a toolbar and a sliding drawer menu. onCreate wires the toolbar, injects the drawer and
 * binds the drawer entries. It then fills the grid and last asks OneSignal for push permission.
 * The toolbar's menu button reads slidingRoot, which exists only once setupDrawerToggle has run.
 * Both the back action and the drawer's home entry start a new boxxHomeActivity and finish this
 * screen, rather than returning through the back stack.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adapter.boxxArticlesAdapter;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.evbeto.simbrawlopenchest.brawlstats2020.models.boxxArticlesDataStorage;
import com.evbeto.simbrawlopenchest.brawlstats2020.util.boxxArticlesDataSingleton;
import com.evbeto.simbrawlopenchest.brawlstats2020.util.boxxZoraUtilsPro;
import com.elvario.zorautils.ZoraUtils;
import com.onesignal.OneSignal;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.List;

public class boxxArticlesActivity extends AppCompatActivity {
    SlidingRootNav slidingRoot;
    Activity activity;
    /**
     * Holds the value the grid's span lookup last returned. It is overwritten on every call, so it
     * carries nothing from one position to the next.
     */
    private int spanSize;
    boxxZoraUtilsPro zoraUtilsPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxxactivity_articles);
        activity = this;
        zoraUtilsPro = new boxxZoraUtilsPro(activity);
        setToolbar();
        setupDrawerToggle(savedInstanceState);
        setDrawerMenu();
        ArticlesData();
        // Called on every creation of this screen; OneSignal decides whether a prompt actually
        // appears.
        OneSignal.promptForPushNotifications();


    }

    private void setToolbar() {
        ImageView btnMenu = findViewById(R.id.btnMenu);
        ImageView btnBack = findViewById(R.id.btnBack);

        // slidingRoot is assigned in setupDrawerToggle, which onCreate calls right after this
        // method. The listener reads it only on a later tap, so it is set by then.
        btnMenu.setOnClickListener(v ->
        {
            if (slidingRoot.isMenuOpened()) {
                slidingRoot.closeMenu();
            } else {
                slidingRoot.openMenu();
            }
        });

        btnBack.setOnClickListener(v -> onBackPressed());
    }

    /*Setup Drawer Menu*/
    void setupDrawerToggle(Bundle savedInstanceState) {

        // Sets a drag distance of 140 and scales the content to 0.6 while the menu is open. The
        // menu starts closed, and the content takes no taps while the menu is open. withSavedState
        // restores the open or closed state when the activity is recreated.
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
     * Runs after setupDrawerToggle has injected boxxdrawer_layout. It tints the home entry white,
     * whereas boxxHomeActivity tints the same entry colorPrimary.
     */
    public void setDrawerMenu() {
        if (!boxxConfig.adsData.isEnableActivityMoreGames())
            findViewById(R.id.moreApps).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.ic_home)).setColorFilter(getColor(R.color.white));
        ((TextView) findViewById(R.id.txt_home)).setTextColor(getColor(R.color.white));

        findViewById(R.id.homePage).setOnClickListener(v -> {
            startActivity(new Intent(this, boxxHomeActivity.class));
            Animatoo.animateSlideRight(this);
            finish();
        });
        findViewById(R.id.share).setOnClickListener(v -> ZoraUtils.shareApp(this));
        findViewById(R.id.rate).setOnClickListener(v -> zoraUtilsPro.showBottomSheetRate());
        findViewById(R.id.privacyPolicy).setOnClickListener(v -> ZoraUtils.privacyInApp(this, boxxConfig.adsData.getPrivacyPolicy()));
        // The activeMoreGames extra is set to true only on menu entries. The Start button on the
        // home screen opens boxxMoreGamesActivity without it. This screen is not finished here, so
        // back from more games returns to it.
        findViewById(R.id.moreApps).setOnClickListener(v -> {
            Intent intent = new Intent(this, boxxMoreGamesActivity.class);
            intent.putExtra("activeMoreGames", true);
            startActivity(intent);
            Animatoo.animateSlideLeft(this);
        });
        findViewById(R.id.btn_contactUs).setOnClickListener(v -> zoraUtilsPro.showDialogFeedback());
    }




    private void ArticlesData() {
        List<boxxArticlesDataStorage> articlesList = boxxArticlesDataSingleton.getInstance().getArticlesItems();
        RecyclerView recyclerViewProducts = findViewById(R.id.recyclerViewProducts);
        recyclerViewProducts.setVisibility(View.GONE);
        recyclerViewProducts.setHasFixedSize(true);

        // The list goes to the adapter exactly as the singleton returns it, together with this
        // activity as both context and activity arguments.
        boxxArticlesAdapter articlesAdapter = new boxxArticlesAdapter(articlesList, this, this);
        recyclerViewProducts.setAdapter(articlesAdapter);
        recyclerViewProducts.setVisibility(View.VISIBLE);
        recyclerViewProducts.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(recyclerViewProducts, false);
        // Two columns; the span lookup below widens some positions to the full row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Every fifth item spans the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Positions 0, 5, 10 and so on return 2 and fill a whole row. The four positions
                // between them take one column each: for example 7 % 5 = 2, so position 7 gets
                // span 1, and positions 1 to 4 form two rows of two.
                if (position % 5 == 0) {
                    spanSize = 2;
                } else {
                    spanSize = 1;
                }
                return spanSize;
            }
        });
        recyclerViewProducts.setLayoutManager(manager);

    }


    /**
     * Does not call super, so back always opens a fresh home screen with a right slide and
     * finishes this one.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(), boxxHomeActivity.class));
        Animatoo.animateSlideRight(this);
        finish();

    }


}
