/*
 * Robolectric tests for the home screen, its drawer, the rate sheet, the feedback and rating
 * dialogs, the exit flow, sharing and the privacy page. Each test starts through `home`, which
 * also closes the ad shown at startup. Taps go through `click`, which runs the looper 10 ms after
 * each one, and open dialogs are read through `dialog`. Intents that leave the app, such as the
 * share chooser, store links and mail, collect in `AppHost.external`. Assertions on its size show
 * whether a path left the app or stayed inside.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvario.zorautils.PrivacyActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxArticlesActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxHomeActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxMoreGamesActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxThankYouActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.util.boxxZoraUtilsPro;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Home, drawer, rate sheet (+ its labels and thresholds), feedback, rating dialog,
 *  exit and thank-you, share app, privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The app's package id, used in both store links.
     */
    private static final String PKG = "com.evbeto.simbrawlopenchest.brawlstats2020";
    /**
     * The store-app link that the rate paths open when something on the device can handle it.
     */
    private static final String MARKET = "market://details?id=" + PKG;
    /**
     * The web link used when only a browser can handle the store page.
     */
    private static final String WEB = "http://play.google.com/store/apps/details?id=" + PKG;

    /** Starts the app with the update screen off, closes the open ad and returns home. */
    private static boxxHomeActivity home(AppHost.JsonEdit edit) throws Exception {
        boxxHomeActivity home = AppHost.startAtHome(edit);
        closeAd();
        return home;
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null once the latest dialog is dismissed, so `assertNull(dialog())` means nothing
        // is open.
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits for a placeholder full-screen ad and closes it. */
    private static void closeAd() throws Exception {
        assertNotNull("ad shown", AppHost.closeAd(5000));
    }

    /**
     * The 10 ms run after the tap lets posted work such as opening a dialog happen before the next
     * assertion.
     */
    private static void click(Object in, int id) throws Exception {
        (in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id)).performClick();
        AppHost.run(10);
    }

    private static boolean playShown(Activity moreGames) {
        // Checks for GONE, so the tabs-only variant must hide Play with GONE rather than
        // INVISIBLE.
        return moreGames.findViewById(R.id.btnPlay).getVisibility() != View.GONE;
    }

    /** Opens the rate sheet from home's Rate button with the given stars. */
    private static Dialog sheet(Activity home, float stars) throws Exception {
        // Setting the stars runs the sheet's listener, which updates the button label and the
        // threshold it uses.
        click(home, R.id.btnRate);
        ((RatingBar) dialog().findViewById(R.id.ratingBar)).setRating(stars);
        return dialog();
    }

    private static String lastExternal() {
        // The data URI of the most recent intent that left the app.
        return AppHost.external.get(AppHost.external.size() - 1).getDataString();
    }

    @Test
    public void homeShowsBannerStartCountsAdsToMoreGamesMoreOpensTabsOnly() throws Exception {
        // With an interval of 3, Start taps 1 and 4 show an interstitial first; the startup ad
        // closed in `home` does not count.
        boxxHomeActivity home = home(c -> c.getJSONObject("Ads Controller").getJSONObject("Ads Configs")
                .put("Interstitial Interval", 3));
        assertTrue(home.findViewById(R.id.bannerContainer).isShown());
        // The banner is a placeholder, and the shimmer under it must be hidden once it loads.
        assertEquals(List.of("admob ad\nadmob-banner"), AppHost.visibleTexts(home.findViewById(R.id.layoutBannerAd)));
        assertFalse(home.findViewById(R.id.shimmerBannerAD).isShown());
        for (int tap = 1; tap <= 4; tap++) {
            click(home, R.id.btnStart);
            if (tap == 1 || tap == 4) {
                // While the ad shows, home stays on top and more games is not opened yet.
                assertTrue("ad first, tap " + tap, AppHost.current() == home);
                closeAd();
            }
            assertTrue(playShown(AppHost.runUntilOnTop(boxxMoreGamesActivity.class, 500)));
            AppHost.back();
            AppHost.runUntilOnTop(boxxHomeActivity.class, 500);
        }
        click(home, R.id.btnMore);
        assertFalse(playShown(AppHost.runUntilOnTop(boxxMoreGamesActivity.class, 500)));
        AppHost.back();
        // Share sends a chooser, which is the first external intent of this test.
        click(home, R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, AppHost.external.get(0).getAction());
        click(home, R.id.btnRate);
        assertNotNull(dialog().findViewById(R.id.ratingBar));
    }

    @Test
    public void homeWithoutMoreGamesStartsArticlesAndHidesMore() throws Exception {
        boxxHomeActivity home = home(c -> c.getJSONObject("App Settings").put("Enable Activity MoreGames ?", false));
        // With more games off, both entries that would open it are removed from the layout.
        assertEquals(View.GONE, home.findViewById(R.id.btnMore).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.moreApps).getVisibility());
        click(home, R.id.btnStart);
        closeAd();
        AppHost.runUntilOnTop(boxxArticlesActivity.class, 500);
    }

    @Test
    public void drawerMenuOpensClosesAndItsEntriesWork() throws Exception {
        boxxHomeActivity home = home(c -> {});
        // Reads the private `slidingRoot` field by reflection to ask whether the menu is open, so
        // renaming that field breaks this test.
        Field field = boxxHomeActivity.class.getDeclaredField("slidingRoot");
        field.setAccessible(true);
        SlidingRootNav menu = (SlidingRootNav) field.get(home);
        View entry = home.findViewById(R.id.btn_contactUs);
        assertFalse(entry.isShown());
        click(home, R.id.btnMenu);
        assertTrue(menu.isMenuOpened() && entry.isShown());
        click(home, R.id.btnMenu);
        // Closing the menu animates, so the test waits 500 ms before checking.
        AppHost.run(500);
        assertFalse(menu.isMenuOpened() || entry.isShown());

        click(home, R.id.btnMenu);
        // Drawer entries work the same as their home buttons: share sends a chooser and rate opens
        // the sheet.
        click(home, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, AppHost.external.get(0).getAction());
        click(home, R.id.rate);
        assertNotNull(dialog().findViewById(R.id.ratingBar));
        dialog().dismiss();
        click(home, R.id.btn_contactUs);
        assertNotNull(dialog().findViewById(R.id.editTextFeedback));
        dialog().dismiss();
        // The drawer's More Apps opens the tabs-only variant of more games.
        click(home, R.id.moreApps);
        assertFalse(playShown(AppHost.runUntilOnTop(boxxMoreGamesActivity.class, 500)));
    }

    @Test
    public void rateSheetOpensStoreOrWebShakesAtZeroFeedbackBetweenStayCloses() throws Exception {
        boxxHomeActivity home = home(c -> {});
        // Unresolvable intents throw, as on a device; only a browser is installed at first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the web viewer resolves on the first pass, so the web link opens; once the market
        // viewer is added, the market link opens instead.
        for (String uri : new String[]{WEB, MARKET}) {
            ResolveInfo viewer = new ResolveInfo();
            viewer.activityInfo = new ActivityInfo();
            viewer.activityInfo.packageName = "viewer." + Uri.parse(uri).getScheme();
            viewer.activityInfo.name = "Viewer";
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), viewer);
            Dialog sheet = sheet(home, 5f);
            click(sheet, R.id.btn_rate);
            assertFalse(sheet.isShowing());
            assertEquals(uri, lastExternal());
        }
        // Zero stars only shakes the rating bar, and the sheet stays open.
        Dialog sheet = sheet(home, 0f);
        click(sheet, R.id.btn_rate);
        assertNotNull(sheet.findViewById(R.id.ratingBar).getAnimation());
        assertTrue(sheet.isShowing());
        click(sheet, R.id.btn_stay);
        assertNull(dialog());

        // Two stars lead to feedback, and the external count stays at the 2 from the loop.
        sheet = sheet(home, 2f);
        click(sheet, R.id.btn_rate);
        assertFalse(sheet.isShowing());
        assertNotNull(dialog().findViewById(R.id.editTextFeedback));
        assertEquals(2, AppHost.external.size());
    }

    @Test
    public void rateSheetLabelsAndThresholdFollowTheStars() throws Exception {
        boxxHomeActivity home = home(c -> {});
        Dialog sheet = sheet(home, 0f);
        TextView label = sheet.findViewById(R.id.btn_rate);
        assertEquals("Rate", label.getText().toString());
        // Below 3.5 stars, any change reads "Give feedback"; from 3.5 up it reads "Give N-star".
        // Before any change it reads "Rate".
        float[] stars = {0.5f, 3f, 3.5f, 4f, 4.5f, 5f, 0f};
        String[] labels = {"Give feedback", "Give feedback", "Give 3.5-star", "Give 4-star", "Give 4.5-star",
                "Give 5-star", "Give feedback"};
        for (int i = 0; i < stars.length; i++) {
            ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(stars[i]);
            assertEquals("at " + stars[i], labels[i], label.getText().toString());
        }
        sheet.dismiss();
        // Three stars are below the threshold, so the tap opens feedback and nothing leaves the
        // app.
        click(sheet(home, 3f), R.id.btn_rate);
        assertNotNull(dialog().findViewById(R.id.editTextFeedback));
        assertTrue(AppHost.external.isEmpty());
        dialog().dismiss();
        // 3.5 is the lowest rating that opens the market link.
        click(sheet(home, 3.5f), R.id.btn_rate);
        assertEquals(MARKET, lastExternal());
    }

    @Test
    public void feedbackSendsMailWithSubjectAndTypedTextCancelCloses() throws Exception {
        boxxHomeActivity home = home(c -> {});
        click(home, R.id.btnMenu);
        click(home, R.id.btn_contactUs);
        EditText text = dialog().findViewById(R.id.editTextFeedback);
        // Typing through an input connection sends the text as a keyboard would, so the dialog's
        // listeners see it.
        text.onCreateInputConnection(new EditorInfo()).commitText("Great guide", 1); // as a keyboard types
        // Send closes the dialog and sends a chooser that wraps an ACTION_SEND mail.
        click(dialog(), R.id.submitRating);
        assertNull(dialog());
        Intent chooser = AppHost.external.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feedback for Brawl Stats Guide", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Great guide", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        // Cancel sends nothing, so the count stays at 1.
        click(home, R.id.btn_contactUs);
        click(dialog(), R.id.cancelTxt);
        assertNull(dialog());
        assertEquals(1, AppHost.external.size());
    }

    @Test
    public void ratingDialogOpensStoreFromThreeAndAHalfElseFeedbackNoThanksCloses() throws Exception {
        // The rating dialog is built directly on the home activity, not reached from a button.
        boxxZoraUtilsPro utils = new boxxZoraUtilsPro(home(c -> {}));
        // 3.5 stars open the market link, and 3 stars open feedback.
        for (float stars : new float[]{3.5f, 3f}) {
            utils.showDialogRatingApp();
            Dialog rating = dialog();
            ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
            click(rating, R.id.submitRating);
            assertFalse(rating.isShowing());
        }
        assertEquals(1, AppHost.external.size());
        assertEquals(MARKET, lastExternal());
        assertNotNull(dialog().findViewById(R.id.editTextFeedback));
        dialog().dismiss();
        utils.showDialogRatingApp();
        click(dialog(), R.id.noThanksTxt);
        assertNull(dialog());
    }

    @Test
    public void backOffersRateOrQuitToThankYouWhichClosesTheApp() throws Exception {
        home(c -> {});
        AppHost.back();
        // Back on home opens the leave dialog, not an exit.
        assertTrue(AppHost.visibleTexts(dialog().getWindow().getDecorView()).contains("Leave the app?"));
        // Its rate button opens the same rate sheet as home.
        click(dialog(), R.id.btn_rate);
        assertNotNull(dialog().findViewById(R.id.ratingBar)); // the rate sheet
        click(dialog(), R.id.btn_stay);
        assertNull(dialog());
        AppHost.back();
        click(dialog(), R.id.btn_quit);
        boxxThankYouActivity thanks = AppHost.runUntilOnTop(boxxThankYouActivity.class, 100);
        // Only the thank-you screen is left running, so home finished on quit.
        assertEquals(1, AppHost.running.size());
        assertTrue(AppHost.visibleTexts(thanks.getWindow().getDecorView()).contains("Thank you!"));
        // Still running at 1.9 s and gone by 2.1 s, so the thank-you screen closes the app about 2
        // s after it opens.
        AppHost.run(1900);
        assertEquals(1, AppHost.running.size());
        AppHost.run(200);
        assertTrue(AppHost.running.isEmpty());
    }

    @Test
    public void shareAppSendsTextAndStoreLink() throws Exception {
        boxxHomeActivity home = home(c -> {});
        click(home, R.id.btnShare);
        // The chooser wraps a plain-text send of the message and the web store link.
        Intent send = AppHost.external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Check out Brawl Stats Guide: tips and guides for Brawl Stars.\n"
                + "https://play.google.com/store/apps/details?id=" + PKG, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyOpensConfigUrlInAppWebView() throws Exception {
        // A URL with a query string must reach the web view unchanged.
        String url = "http://localhost:8089/privacy.html?v=2";
        boxxHomeActivity home = home(c -> c.getJSONObject("App Settings").put("Privacy Policy", url));
        click(home, R.id.btnMenu);
        click(home, R.id.privacyPolicy);
        PrivacyActivity privacy = AppHost.runUntilOnTop(PrivacyActivity.class, 500);
        WebView web = privacy.findViewById(com.elvario.zorautils.R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The policy loads in the app's own web view, so nothing leaves the app.
        assertTrue(AppHost.external.isEmpty());
    }
}
