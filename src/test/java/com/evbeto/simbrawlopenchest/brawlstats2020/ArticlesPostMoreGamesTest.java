/*
 * Robolectric tests that drive the app from home through the articles grid, a post and the
 * more-games screen. Each test starts the app with `AppHost.startAtHome` and a JSON edit of the
 * config, then taps views. Between taps it runs the main looper for a fixed time or until a
 * condition holds, and then asserts on the activity on top. `opensWithAd` reports whether an
 * interstitial came before the target screen and closes it, so a test can record the ad counter's
 * pattern tap by tap. Store links opened from the app are read back from `AppHost.external`.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxArticlesActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxHomeActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxMoreGamesActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxPostActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Articles, post, more games, and the ad-counter, read-time and vip rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall window, so that every article row is laid out and bound
public class ArticlesPostMoreGamesTest {
    /**
     * The prefix of every store link asserted here; `lastLink` must equal it plus the id suffix
     * taken from the config.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=example.";

    /**
     * The row order and labels asserted here come from the default config, so changing its article
     * list breaks this test.
     */
    @Test
    public void articlesGridOpensFreePostAndGoesBackHome() throws Exception {
        // `articles` has already spent the counter's first tap on Start, which showed an
        // interstitial.
        RecyclerView grid = articles(c -> {});
        Activity list = AppHost.current();
        // `column` reads each adapter position, so this also checks that the grid holds exactly
        // five rows.
        assertEquals(Arrays.asList("Getting started", "Best brawlers", "Coins and gems", "Secret strategies",
                "Pro team tips"), column(grid, R.id.name));
        // The lookup decides each row's width in the two-column grid.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        for (int i = 0; i < 5; i++) {
            // The featured row 0 spans both columns and is the only row that shows a native ad.
            assertEquals("span of row " + i, i == 0 ? 2 : 1, spans.getSpanSize(i));
            assertEquals("native ad in row " + i, i == 0, row(grid, i).findViewById(R.id.nativeContainer).isShown());
        }
        // The native ad in the featured row is a placeholder whose visible text contains
        // "admob-native".
        assertTrue(AppHost.visibleTexts(row(grid, 0).findViewById(R.id.frame_native)).toString().contains("admob-native"));
        // The featured row's read time, shown without minutes because it is under one minute.
        assertEquals("5 sec read", text(row(grid, 0), R.id.installs));
        // Row 0 reads "READ NOW", the free rows 1 and 2 read "READ...", and the vip rows 3 and 4
        // read "UNLOCK".
        assertEquals(Arrays.asList("READ NOW", "READ...", "READ...", "UNLOCK", "UNLOCK"), column(grid, R.id.read));

        // With the default interval of 2, Start was tap 1 with an ad, so this read opens the post
        // directly.
        assertFalse(opensWithAd(read(grid, 1), boxxPostActivity.class)); // counter tap 2 of interval 2
        assertEquals("Best brawlers", text(AppHost.current(), R.id.name));
        // Two backs must return home.
        AppHost.back();
        AppHost.runUntilOnTop(boxxArticlesActivity.class, 1000);
        AppHost.back();
        AppHost.runUntilOnTop(boxxHomeActivity.class, 1000);
        // The articles activity must be finished on the way home, not merely hidden under it.
        assertTrue(list.isDestroyed());
    }

    /**
     * The vip rows used here are 3 and 4.
     */
    @Test
    public void vipRowStaysLockedUntilRewardAndRewardUnlocksOnlyThatRow() throws Exception {
        RecyclerView grid = articles(c -> {});
        // A vip row's button opens a dialog instead of the post.
        read(grid, 3).performClick();
        AppHost.run(300);
        // "Later" must close the dialog and leave the row as it was.
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_later);
        AppHost.run(300);
        assertTrue(AppHost.current() instanceof boxxArticlesActivity);
        assertEquals("UNLOCK", text(row(grid, 3), R.id.read));
        assertTrue(row(grid, 3).findViewById(R.id.gameLocked).isShown());

        // Watching the rewarded ad is the only path in this test that unlocks a row.
        read(grid, 3).performClick();
        AppHost.run(300);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_watch_ad);
        // The rewarded ad is a placeholder that `closeAd` must find and close within 4 s.
        closeAd(); // the rewarded placeholder
        // Only row 3 turns to "READ..." and loses its lock, and row 4 keeps its lock.
        assertEquals(Arrays.asList("READ NOW", "READ...", "READ...", "READ...", "UNLOCK"), column(grid, R.id.read));
        assertFalse(row(grid, 3).findViewById(R.id.gameLocked).isShown());
        assertTrue(row(grid, 4).findViewById(R.id.gameLocked).isShown());

        // Neither the unlock taps nor the rewarded ad advanced the counter, so this open is still
        // its second tap and shows no interstitial.
        assertFalse(opensWithAd(read(grid, 3), boxxPostActivity.class)); // counter tap 2 of interval 2
        assertEquals("Secret strategies", text(AppHost.current(), R.id.name));
    }

    /**
     * Start opens articles here because more games is off, and the interval is 3.
     */
    @Test
    public void adCounterShowsInterstitialOnFirstTapThenEveryNth() throws Exception {
        AppHost.startAtHome(c -> {
            c.getJSONObject("App Settings").put("Enable Activity MoreGames ?", false);
            c.getJSONObject("Ads Controller").getJSONObject("Ads Configs").put("Interstitial Interval", 3);
        });
        // One entry per tap, in order: true where an interstitial came before the screen.
        List<Boolean> shown = new ArrayList<>();
        shown.add(opensWithAd(AppHost.current().findViewById(R.id.btnStart), boxxArticlesActivity.class));
        RecyclerView grid = AppHost.current().findViewById(R.id.recyclerViewProducts);
        // Four reads follow Start: [true, false, false, true, false] means an ad on tap 1 and then
        // on every third tap, 4, 7 and so on.
        for (int tap = 0; tap < 4; tap++) {
            AppHost.run(300);
            shown.add(opensWithAd(read(grid, 1), boxxPostActivity.class));
            // Back returns to the same articles activity, so `grid` stays valid across the loop.
            AppHost.back();
            AppHost.runUntilOnTop(boxxArticlesActivity.class, 1000);
        }
        assertEquals(Arrays.asList(true, false, false, true, false), shown);
    }

    @Test
    public void readTimeIsWordsOfTheTextAt150PerMinute() throws Exception {
        // 148 words plus "Title" and "end" makes 150, which is exactly 1 min.
        String words148 = String.join(" ", Collections.nCopies(148, "word"));
        RecyclerView grid = articles(c -> c.getJSONObject("Articles").put("Post List", new JSONArray()
                .put(post("<h2>Title</h2><p>" + words148 + " <i>end</i></p>")) // 150 words, tags not counted
                .put(post("<p><b>" + words148 + "</b> end</p>")) // 149 words
                .put(post("<p> </p><br>"))));
        assertEquals("1 min read", text(row(grid, 0), R.id.installs));
        // 149 words give 149 × 60 / 150 = 59.6 s, shown as 59, so the seconds are truncated.
        assertEquals("59 sec read", text(row(grid, 1), R.id.installs));
        // Text made only of whitespace and tags gets an empty label, not "0 sec read".
        assertEquals("", text(row(grid, 2), R.id.installs));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void recycledRowLooksLikeAFreshOne() throws Exception {
        // Post 2 gets a text with no words, so its row has no read time.
        RecyclerView grid = articles(c -> c.getJSONObject("Articles").getJSONArray("Post List").getJSONObject(2)
                .put("Text/Html", "<p> </p>"));
        // The raw type lets this test call `createViewHolder` and `bindViewHolder` directly on an
        // adapter of unknown holder type.
        RecyclerView.Adapter adapter = grid.getAdapter();
        // The featured row keeps the layout's own sizes, paddings and rating.
        View blank = ((RecyclerView.ViewHolder) adapter.createViewHolder(grid, 0)).itemView;
        // Entries 3 to 10 of `look` are the button text size and paddings, the lock width, the
        // lock and rating visibility, and the name and read-time text sizes.
        assertEquals(look(blank).subList(3, 11), look(row(grid, 0)).subList(3, 11));
        // As the list recycles them: a vip row's holder for a free article, a small row's for the
        // featured one, and one with a read time for a post with no text. Each must look like the
        // row that a fresh holder made for that article.
        int[][] moves = {{3, 1}, {1, 0}, {0, 2}};
        RecyclerView.ViewHolder[] used = new RecyclerView.ViewHolder[moves.length];
        List<List<Object>> looks = new ArrayList<>();
        // All expected looks are captured before any rebinding, because holders 1 and 0 serve both
        // as sources and as targets.
        for (int m = 0; m < moves.length; m++) {
            used[m] = grid.findViewHolderForAdapterPosition(moves[m][0]);
            looks.add(look(row(grid, moves[m][1])));
        }
        for (int m = 0; m < moves.length; m++) {
            // Rebinds directly, without layout, as the list does when it recycles a holder.
            adapter.bindViewHolder(used[m], moves[m][1]);
            assertEquals("row " + moves[m][0] + " as " + moves[m][1], looks.get(m), look(used[m].itemView));
        }
    }

    @Test
    public void postShowsArticleWithAdsAndSmileyRating() throws Exception {
        RecyclerView grid = articles(c -> {});
        opensWithAd(read(grid, 1), boxxPostActivity.class);
        Activity post = AppHost.current();
        AppHost.run(1500);
        assertEquals("Best brawlers", text(post, R.id.name));
        // The post screen formats its read time with minutes, unlike the grid's "5 sec read".
        assertEquals("0 min 6 sec read", text(post, R.id.installs));
        ImageView ico = post.findViewById(R.id.ico);
        // The icon loads asynchronously, so this waits up to 30 s for a drawable.
        assertTrue(AppHost.runUntil(() -> ico.getDrawable() != null, 30000));
        String body = text(post, R.id.txtPost);
        assertTrue(body, body.contains("Pick a tank, a sniper and a healer.") && body.contains("Tank: hold the middle"));
        // The body must be rendered text with no HTML tags left in it.
        assertFalse(body, body.contains("<"));
        assertTrue(AppHost.visibleTexts(post.findViewById(R.id.bannerContainer)).toString().contains("admob-banner"));
        assertTrue(AppHost.visibleTexts(post.findViewById(R.id.nativeContainer)).toString().contains("admob-native"));

        ViewGroup smiley = post.findViewById(R.id.smile_rating);
        // "Good" leads to the rate sheet, while "Okay" below leads to the feedback dialog.
        smiley.getChildAt(3).performClick(); // "Good"
        AppHost.run(100);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_stay); // the rate sheet
        smiley.getChildAt(2).performClick(); // "Okay"
        AppHost.run(100);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.editTextFeedback));
        clickIn(ShadowDialog.getLatestDialog(), R.id.cancelTxt);

        AppHost.back();
        AppHost.runUntilOnTop(boxxArticlesActivity.class, 1000);
        assertTrue(post.isDestroyed());
    }

    @Test
    public void moreGamesSliderTabsAndPlayAfterCountdown() throws Exception {
        // More games is on by default, so Start opens it, and the countdown is set to 8 s.
        AppHost.startAtHome(c -> c.getJSONObject("App Settings").put("Seconds Counter MoreGames Activity", 8));
        assertTrue(opensWithAd(AppHost.current().findViewById(R.id.btnStart), boxxMoreGamesActivity.class));
        // Taken after the ad is closed and the screen is on top, so the measured unlock time falls
        // a little short of 8000.
        long created = SystemClock.uptimeMillis();
        Activity games = AppHost.current();
        View play = games.findViewById(R.id.btnPlay);
        ViewPager2 slider = games.findViewById(R.id.viewPagerImageSlider);
        // Play is visible but disabled until the countdown ends.
        assertTrue(play.isShown() && !play.isEnabled());
        assertEquals(0, slider.getCurrentItem());
        // The slider advances on its own by 3.1 s.
        AppHost.run(3100);
        assertTrue(slider.isShown());
        assertEquals(1, slider.getCurrentItem());
        ((RecyclerView) slider.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.run(10);
        // Tapping slide 1 opens the store link given for that slide.
        assertEquals(STORE + "contentlist1.2", lastLink());

        TabLayout tabs = games.findViewById(R.id.tabLayout);
        assertEquals("More Games", tabs.getTabAt(0).getText().toString());
        assertEquals("More Apps", tabs.getTabAt(1).getText().toString());
        // Tab 0 lists games, and its first item opens the "game.yellow" link.
        tapFirstItem(games, 0, Arrays.asList("Box Simulator", "Star Brawl", "Arena Run"));
        assertEquals(STORE + "game.yellow", lastLink());
        // Selecting a tab and waiting 1 s lets its fragment be created before `tapFirstItem` looks
        // it up.
        tabs.getTabAt(1).select();
        AppHost.run(1000);
        tapFirstItem(games, 1, Arrays.asList("Box Tips", "Gem Counter", "Skin Guide"));
        assertEquals(STORE + "app.red", lastLink());

        // Browsing the tabs did not end the countdown early.
        assertFalse(play.isEnabled());
        assertTrue(AppHost.runUntil(play::isEnabled, 6000));
        long unlockedAfter = SystemClock.uptimeMillis() - created;
        // Play must unlock after more than 7.5 s and no later than 8 s from `created`.
        assertTrue("unlocked after " + unlockedAfter, unlockedAfter > 7500 && unlockedAfter <= 8000);
        // Play opens articles without an ad as the counter's tap 2, and finishes the more-games
        // screen.
        assertFalse(opensWithAd(play, boxxArticlesActivity.class)); // tap 2 of interval 2
        assertTrue(games.isDestroyed());

        AppHost.back();
        // More on home opens the tabs-only variant, with no slider and no Play button.
        AppHost.runUntilOnTop(boxxHomeActivity.class, 1000).findViewById(R.id.btnMore).performClick();
        Activity tabsOnly = AppHost.runUntilOnTop(boxxMoreGamesActivity.class, 1000);
        assertFalse(tabsOnly.findViewById(R.id.sliderImage).isShown());
        assertFalse(tabsOnly.findViewById(R.id.btnPlay).isShown());
        assertTrue(tabsOnly.findViewById(R.id.tabLayout).isShown());
        AppHost.back();
        AppHost.runUntilOnTop(boxxHomeActivity.class, 1000);
        assertTrue(tabsOnly.isDestroyed());
    }

    /** Home with more games off, then Start (the counter's first tap: an interstitial) to articles. */
    private static RecyclerView articles(AppHost.JsonEdit edit) throws Exception {
        // More games is turned off here so that Start leads to articles, and the caller's edit
        // runs after that so it can override it.
        AppHost.startAtHome(c -> {
            c.getJSONObject("App Settings").put("Enable Activity MoreGames ?", false);
            edit.edit(c);
        });
        // Start is the counter's first tap, so an interstitial must come first.
        assertTrue(opensWithAd(AppHost.current().findViewById(R.id.btnStart), boxxArticlesActivity.class));
        AppHost.run(300);
        return AppHost.current().findViewById(R.id.recyclerViewProducts);
    }

    private static JSONObject post(String html) throws Exception {
        // A free post with no image, so its row shows neither a lock nor a picture.
        return new JSONObject().put("Title", "T").put("Image", "").put("State", "free").put("Text/Html", html);
    }

    /** Taps and runs until target is on top; an interstitial first is closed. Tells if one came. */
    private static boolean opensWithAd(View button, Class<? extends Activity> target) throws Exception {
        button.performClick();
        // Waits up to 4 s for either the target on top or a full-screen ad.
        AppHost.runUntil(() -> target.isInstance(AppHost.current()) || AppHost.adShowing(), 4000);
        boolean ad = AppHost.adShowing();
        if (ad) {
            // An ad must come before the target, never over it.
            assertFalse(target.isInstance(AppHost.current()));
            closeAd();
        }
        // After any ad is closed, the target must be on top within 1 s.
        AppHost.runUntilOnTop(target, 1000);
        return ad;
    }

    private static void closeAd() throws Exception {
        // `AppHost.closeAd` returns null when no ad showed within 4 s.
        assertNotNull("no ad shown", AppHost.closeAd(4000));
    }

    private static void clickIn(Dialog dialog, int id) throws Exception {
        // The dialog must be open before the tap and closed by it after 300 ms.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        AppHost.run(300);
        assertFalse(dialog.isShowing());
    }

    private static View row(RecyclerView grid, int position) {
        // Works only for rows that are laid out, which the tall-window qualifier on the class
        // provides; otherwise the holder is null.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View read(RecyclerView grid, int position) {
        return row(grid, position).findViewById(R.id.read);
    }

    private static List<String> column(RecyclerView grid, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            texts.add(text(row(grid, i), id));
        }
        return texts;
    }

    /** The button's colours, icon filter and padding, the lock, the rating and the texts' sizes and read time. */
    private static List<Object> look(View row) {
        MaterialButton read = row.findViewById(R.id.read);
        TextView name = row.findViewById(R.id.name), installs = row.findViewById(R.id.installs);
        // `look` covers the fields that a recycled row could keep from its previous binding.
        return Arrays.asList(read.getCurrentTextColor(), read.getIcon().getColorFilter() == null,
                read.getBackgroundTintList().getColorForState(read.getDrawableState(), 0), read.getTextSize(),
                read.getPaddingLeft(), read.getPaddingTop(), row.findViewById(R.id.icLock).getLayoutParams().width,
                row.findViewById(R.id.gameLocked).getVisibility(), row.findViewById(R.id.ratingBar).getVisibility(),
                name.getTextSize(), installs.getTextSize(), installs.getText().toString());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Checks the names in the given tab's grid and taps its first item. */
    private static void tapFirstItem(Activity games, int tab, List<String> names) throws Exception {
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which here equals the
        // tab position.
        RecyclerView list = ((FragmentActivity) games).getSupportFragmentManager().findFragmentByTag("f" + tab)
                .getView().findViewById(R.id.recycler_view);
        // Waits up to 3 s for the tab's list to be shown.
        AppHost.runUntil(list::isShown, 3000);
        assertTrue(AppHost.visibleTexts(list).containsAll(names));
        list.getChildAt(0).performClick();
        AppHost.run(10);
    }

    private static String lastLink() {
        // Takes the most recent intent sent out of the app, which must be a VIEW of a link.
        Intent intent = AppHost.external.get(AppHost.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
