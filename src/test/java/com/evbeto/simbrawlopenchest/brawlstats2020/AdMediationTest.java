/*
 * Runs the whole app under Robolectric through AppHost and checks which network's ad dialog
 * appears for interstitial, rewarded, open, banner and native slots under different configs. Each
 * test first calls start with edits to the "Ads Configs" and "Ads Units" sections. start resets
 * the app's static state, reaches home and sets an interstitial on every Start tap. The helpers
 * then tap Start, open vip article rows and close whatever ad dialog appears, returning its first
 * text. Unit ids can also be changed while the app runs, through reflection on boxxConfig.adsData.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxArticlesActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxHomeActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxNativeListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxBannerManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxApplovinNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adNetworks.boxxHuaweiNetwork;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxAdDataStorage;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad mediation: which network's placeholder the app shows. The stand-ins load a unit
 * when its id is non-empty; a shown ad is a dialog "<network> ad\n<unit id>" with a Close button.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {

    @Test
    public void interstitialRotationParksFailedNetworksAndRetriesThem() throws Exception {
        start(c -> {
            configs(c).put("InterstitialList", new JSONArray().put("admob").put("facebook").put("applovin"));
            // The empty id makes Facebook's interstitial load at the splash fail, so Facebook
            // starts out of the rotation.
            units(c, "Facebook").put("InterstitialId", "");
        });
        assertEquals("admob ad\nadmob-interstitial", startAd());
        // Facebook failed to load at the splash, so it is out of the rotation for now...
        unit("FacebookInter", "facebook-interstitial"); // ...but it fills when asked again.
        // With Facebook parked, the turn goes from AdMob straight to AppLovin. Because the id was
        // set just above, Facebook's retry loads, so the next tap shows Facebook and the cycle
        // wraps back to AdMob.
        assertEquals("AppLovin MAX ad\napplovin-interstitial", startAd());
        assertEquals("Meta Audience Network ad\nfacebook-interstitial", startAd());
        assertEquals("admob ad\nadmob-interstitial", startAd());
    }

    @Test
    public void interstitialBackupOnDisplayFailure() throws Exception {
        // Unity is listed first, so the first tap tries it before its backups.
        start(c -> configs(c).put("InterstitialList", new JSONArray().put("unity").put("huawei").put("wortise")));
        // Unity's SDK now answers "not ready" for the placement the app asks it to show.
        unit("UnityInterstitial", "");
        // Unity fails to display, so the next network in the list, Huawei, shows in the same tap.
        assertEquals("Huawei Ads ad\nhuawei-interstitial", startAd());
        // The following tap moves on from Huawei to Wortise rather than going back to Unity.
        assertEquals("wortise ad\nwortise-interstitial", startAd());
    }

    @Test
    public void networkThatFailedToDisplayKeepsOneTurnOnceReloaded() throws Exception {
        start(c -> configs(c).put("InterstitialList", new JSONArray().put("unity").put("huawei")));
        unit("UnityInterstitial", "");
        assertEquals("Huawei Ads ad\nhuawei-interstitial", startAd());
        // With the id back, Unity's next reload succeeds and it rejoins the rotation.
        unit("UnityInterstitial", "unity-interstitial");
        List<String> ads = new ArrayList<>();
        // Four taps give three neighbouring pairs. Only the check that neighbours differ is made,
        // so the sequence may start with either network.
        for (int i = 0; i < 4; i++) {
            ads.add(startAd());
        }
        // Unity and Huawei take turns again.
        for (int i = 1; i < ads.size(); i++) {
            assertNotEquals(ads.toString(), ads.get(i - 1), ads.get(i));
        }
    }

    @Test
    public void emptyRotationAfterFailedLoadsRecovers() throws Exception {
        // The only listed network fails at the splash, which still moves on.
        start(c -> {
            configs(c).put("InterstitialList", new JSONArray().put("admob"));
            // AdMob is the only network listed, so with its id empty the splash finds nothing to
            // load and still has to move on to home.
            units(c, "Admob").put("InterstitialId", "");
        });
        // The id is back, but AdMob is already parked. Only the retry that the next tap triggers
        // can pick up the change.
        unit("AdmobInterstitial", "admob-interstitial");
        // This show finds no network, but asks the failed one again...
        assertNull(tapStart());
        // ...which then shows.
        assertEquals("admob ad\nadmob-interstitial", startAd());
    }

    @Test
    public void networksThatAllFailToDisplayEndTheBackupChain() throws Exception {
        start(c -> {
            // With an interval of 2, only every other Start tap asks for an interstitial.
            configs(c).put("Interstitial Interval", 2);
            configs(c).put("InterstitialList", new JSONArray().put("unity"));
            configs(c).put("RewardedList", new JSONArray().put("unity"));
        });
        unit("UnityInterstitial", "");
        // Both slots of Unity, the only listed network, now fail to display.
        unit("UnityReward", "");
        // Taps 1 and 3 ask for an interstitial; tap 2 goes on to the articles.
        assertNull(tapStart());
        toArticles();
        // Row 3 is a vip row. No dialog appears on either attempt, because there is no other
        // network for the backup chain to try.
        assertNull(rewardedAd(3));
        assertNull(rewardedAd(3));
        AppHost.back();
        // Back from the articles leads to home, so the next tap is the third one, which asks for
        // an interstitial again.
        AppHost.runUntilOnTop(boxxHomeActivity.class, 1000);
        assertNull(tapStart());
    }

    @Test
    public void eachProgressDialogIsDismissed() throws Exception {
        start(c -> {});
        View startButton = AppHost.current().findViewById(R.id.btnStart);
        // The second click comes before the first one's ad has had looper time to appear, so two
        // progress dialogs can be opened.
        startButton.performClick();
        startButton.performClick();
        AppHost.run(3000);
        // Every dialog shown during the test is checked, not just the latest, so a progress dialog
        // left behind a later one still fails the assertion.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && AppHost.withText(dialog.getWindow().getDecorView(), "Loading ad…") != null);
        }
    }

    @Test
    public void rewardedRotationSkipsParkedNetworks() throws Exception {
        start(c -> {
            configs(c).put("RewardedList", new JSONArray().put("applovin").put("huawei").put("wortise"));
            // Huawei's rewarded load fails at the splash, so rewarded turns skip it.
            units(c, "Huawei").put("RewardId", "");
        });
        toArticles();
        // Rows 3 and 4 are vip rows. AppLovin takes the first turn and Wortise the second, passing
        // over parked Huawei.
        assertEquals("AppLovin MAX ad\napplovin-reward", rewardedAd(3));
        assertEquals("wortise ad\nwortise-reward", rewardedAd(4));
    }

    @Test
    public void configuredRewardedNetworkIsAskedAgainAfterAFailedReload() throws Exception {
        start(c -> {
            // With mediation off, one network serves each slot, and only that network is loaded.
            configs(c).put("Enable Mediation?", false);
            configs(c).put("Reward Network (If Mediation Disabled)", "wortise");
        });
        toArticles();
        unit("WortiseReward", ""); // the reload after this ad fails
        // This ad comes from the load made at the splash. The reload after its close fails because
        // of the empty id.
        assertEquals("wortise ad\nwortise-reward", rewardedAd(3));
        unit("WortiseReward", "wortise-reward");
        // The id is back, but nothing is loaded yet, so this attempt shows no ad and asks Wortise
        // again.
        assertNull(rewardedAd(4));
        // That retry has loaded, so the same row's next attempt shows Wortise.
        assertEquals("wortise ad\nwortise-reward", rewardedAd(4));
    }

    @Test
    public void mediationOffUsesTheConfiguredNetworks() throws Exception {
        start(c -> {
            configs(c).put("Enable Mediation?", false);
            configs(c).put("Interstitial Network (If Mediation Disabled)", "huawei");
            configs(c).put("Reward Network (If Mediation Disabled)", "unity");
            // Without mediation the rotation lists are not needed.
            configs(c).put("InterstitialList", new JSONArray());
            configs(c).put("RewardedList", new JSONArray());
        });
        assertEquals("Huawei Ads ad\nhuawei-interstitial", startAd());
        // Without mediation there is no rotation, so each tap shows the same network.
        assertEquals("Huawei Ads ad\nhuawei-interstitial", startAd());
        toArticles();
        // Row 3 is a vip row, so opening it goes through the rewarded sheet.
        assertEquals("Unity Ads ad\nunity-reward", rewardedAd(3));
    }

    @Test
    public void facebookInterstitialWhenMediationIsOff() throws Exception {
        start(c -> {
            configs(c).put("Enable Mediation?", false);
            configs(c).put("Interstitial Network (If Mediation Disabled)", "facebook");
        });
        assertEquals("Meta Audience Network ad\nfacebook-interstitial", startAd());
        // Facebook also serves again after its first ad closes, so its reload after dismissal
        // works when mediation is off.
        assertEquals("Meta Audience Network ad\nfacebook-interstitial", startAd());
    }

    @Test
    public void networksReportTheirEventsAndReleaseTheirAds() throws Exception {
        start(c -> {});
        Activity home = AppHost.current();
        List<String> events = new ArrayList<>();
        boxxRewardListener rewards = new boxxRewardListener() {
            @Override public void onAdRewarded() { events.add("rewarded"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onAdDisplayFailed() { events.add("failed"); }
            @Override public void onAdLoaded() { events.add("loaded"); }
        };
        // The networks are driven directly here, outside the managers, with only the event
        // listeners the test builds.
        boxxApplovinNetwork applovin = new boxxApplovinNetwork(home);
        // No listener is passed, so this load's result is not recorded. Only events from the
        // listeners below reach the list.
        applovin.loadRewardAd();
        AppHost.run(100);
        // The reward, then the close, then the next load reach the caller.
        applovin.showRewardAd(rewards);
        assertEquals("AppLovin MAX ad\napplovin-reward", closeAd());
        // With an empty native id, AppLovin's native loads fail.
        unit("ApplovinNative", "");
        applovin.loadNativeAd(new FrameLayout(home), new boxxNativeListener() {
            @Override public void onAdLoaded() {}
            @Override public void onAdLoadFailed() { events.add("no native"); }
        });
        AppHost.run(5000);
        // "rewarded", "closed" and "loaded" come from the show, and "loaded" is the reload after
        // dismissal with the same listener. One loadNativeAd call is expected to report failure
        // three times within 5 s of looper time.
        assertEquals(List.of("rewarded", "closed", "loaded", "no native", "no native", "no native"), events);

        boxxHuaweiNetwork huawei = new boxxHuaweiNetwork(home);
        FrameLayout layout = new FrameLayout(home);
        huawei.loadBannerAd(layout);
        // Loading twice into the same layout must leave one child, because each banner load
        // replaces the layout's contents.
        huawei.loadBannerAd(layout);
        huawei.loadRewardAd();
        AppHost.run(100);
        assertEquals(1, layout.getChildCount());
        // With no live activity to show on, the rewarded show fails; the ad loads again after it.
        home.finish();
        huawei.showRewardAd(rewards);
        shadowOf(Looper.getMainLooper()).idle();
        // After the failed show, an explicit reload with the listener must report "loaded".
        huawei.loadRewardAd(rewards);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 6 skips the six events recorded during the AppLovin part.
        assertEquals(List.of("failed", "loaded"), events.subList(6, events.size()));
    }

    @Test
    public void bannerAndNativeComeFromTheConfiguredNetworks() throws Exception {
        start(c -> {
            configs(c).put("Banner Network", "applovin");
            // Banner and native each follow their own config key, separately from the interstitial
            // and rewarded lists.
            configs(c).put("Native Network", "facebook");
        });
        // The home screen's banner slot must hold only the AppLovin ad's text.
        assertEquals(List.of("AppLovin MAX ad\napplovin-banner"),
                AppHost.visibleTexts(AppHost.current().findViewById(R.id.layoutBannerAd)));
        toArticles();
        // The native ad sits in article row 0's frame_native.
        View nativeAd = rows().getLayoutManager().findViewByPosition(0).findViewById(R.id.frame_native);
        assertTrue(AppHost.visibleTexts(nativeAd).toString(),
                AppHost.visibleTexts(nativeAd).contains("Meta Audience Network ad\nfacebook-native"));
    }

    @Test
    public void bannerLoadFailureReachesTheCaller() throws Exception {
        start(c -> {});
        // The empty id makes every AdMob banner load fail.
        unit("AdmobBanner", "");
        Activity home = AppHost.current();
        List<String> events = new ArrayList<>();
        boxxInterstitialListener listener = new boxxInterstitialListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed() {
                events.add("failed");
            }
        };
        boxxBannerManager banners = boxxBannerManager.getInstance(home);
        banners.createBannerAd(new FrameLayout(home), listener);
        // Both createBannerAd overloads, with and without the shimmer and relative layouts, must
        // pass the failure to the listener once each.
        banners.createBannerAd(new FrameLayout(home), new ShimmerFrameLayout(home), new RelativeLayout(home), listener);
        AppHost.run(500);
        assertEquals(List.of("failed", "failed"), events);
    }

    @Test
    public void openAdAfterSplashAndOnEachReturnToForeground() throws Exception {
        // start returns the open ad shown after the splash.
        assertEquals("admob ad\nadmob-openad", start(c -> {}));
        for (int i = 0; i < 2; i++) {
            for (ActivityController<?> c : AppHost.running) {
                // Pausing and stopping every running activity puts the app in the background as
                // ProcessLifecycleOwner sees it. That owner reports the stop only after a delay,
                // which is why the looper runs 1 s before the check that no ad is showing.
                c.pause().stop();
            }
            AppHost.run(1000);
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            ActivityController<?> top = AppHost.running.get(AppHost.running.size() - 1);
            // Restarting the top activity brings the app back to the foreground, and an open ad
            // must show on each of the two returns.
            top.restart().resume();
            AppHost.run(100);
            assertEquals("admob ad\nadmob-openad", closeAd());
        }
    }

    // ---- helpers ----

    /**
     * Starts the app on the edited config, straight to home, an interstitial on every Start;
     * closes the open ad shown after the splash and returns its label.
     */
    private static String start(AppHost.JsonEdit edit) throws Exception {
        AppHost.startAtHome(c -> {
            // Turning MoreGames off keeps its screen out of the path from the splash to home.
            c.getJSONObject("App Settings").put("Enable Activity MoreGames ?", false);
            // An interval of 1 asks for an interstitial on every Start tap.
            configs(c).put("Interstitial Interval", 1);
            // The test's edit runs last, so it can override the two settings above, for example
            // setting the interval to 2.
            edit.edit(c);
        });
        // The open ad shown after the splash is closed here, so each test begins at home with no
        // dialog up.
        return closeAd();
    }

    private static JSONObject configs(JSONObject c) throws Exception {
        return c.getJSONObject("Ads Controller").getJSONObject("Ads Configs");
    }

    private static JSONObject units(JSONObject c, String network) throws Exception {
        return c.getJSONObject("Ads Controller").getJSONObject("Ads Units").getJSONObject(network);
    }

    /** Changes a unit id the running app holds: the stand-ins decide from it when asked. */
    private static void unit(String field, String id) throws Exception {
        // The private field of the live boxxConfig.adsData is changed. Because loads read ids when
        // they are requested, the change affects the next request, not an ad that is already
        // loaded.
        Field f = boxxAdDataStorage.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(boxxConfig.adsData, id);
    }

    /** Taps Start on home, closes the interstitial shown and comes back home; returns the ad. */
    private static String startAd() throws Exception {
        String ad = tapStart();
        // Once the ad closes, the app moves on to the articles. Going back to home leaves the next
        // tap starting from the same state.
        AppHost.runUntilOnTop(boxxArticlesActivity.class, 1000);
        AppHost.back();
        AppHost.runUntilOnTop(boxxHomeActivity.class, 1000);
        return ad;
    }

    /** Taps Start on home; closes the ad shown and returns its label (null when none shows). */
    private static String tapStart() throws Exception {
        AppHost.current().findViewById(R.id.btnStart).performClick();
        // 3 s of looper time lets the loading dialog and the ad appear before closeAd looks.
        AppHost.run(3000);
        return closeAd();
    }

    private static void toArticles() throws Exception {
        // The first tap may show an interstitial, which tapStart closes before the articles are
        // reached.
        tapStart();
        AppHost.runUntilOnTop(boxxArticlesActivity.class, 1000);
        // The extra second gives the article list time to fill its rows.
        AppHost.run(1000);
    }

    private static RecyclerView rows() {
        return AppHost.current().findViewById(R.id.recyclerViewProducts);
    }

    /** Unlocks the vip row at the position through the rewarded sheet; returns the ad shown. */
    private static String rewardedAd(int position) throws Exception {
        // The row is scrolled into view first so the layout manager has a view for that position.
        rows().scrollToPosition(position);
        AppHost.run(500);
        rows().getLayoutManager().findViewByPosition(position).findViewById(R.id.read).performClick();
        AppHost.run(500);
        // The latest dialog is the rewarded sheet opened by the read button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_watch_ad).performClick();
        AppHost.run(500);
        return closeAd();
    }

    /** Closes the placeholder ad on screen, and returns its label (null when none shows). */
    private static String closeAd() throws Exception {
        // With a wait of 0, runUntil does not advance the clock and checks once. Callers therefore
        // run the looper before calling this.
        return AppHost.closeAd(0);
    }
}
