/*
 * Drives the app's splash under Robolectric against config data copied to a directory and edited
 * per test. It checks where the splash leads: the update or home screen, the no-internet screen in
 * its offline and slow variants, the more-games list chosen by network country, and the fall to
 * backup configs when earlier files are missing. Offline is made by clearing the shadowed active
 * network, and a failing config by deleting files from the copy. Long waits are stepped by
 * runCoarse, and the private helpers read texts, percentages, drawable resource ids and Volley's
 * queue and thread counts for the assertions.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxHomeActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxNoInternetActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxSplashActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxUpdateAppActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxGamesAppsDataSingleton;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxGetHostingData;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxInterstitialDataSingleton;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxRewardedDataSingleton;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxSliderItemDataSingleton;
import com.evbeto.simbrawlopenchest.brawlstats2020.util.boxxArticlesDataSingleton;
import com.wortise.ads.WortiseSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

/** The splash, its config, its offline and slow exits, the more-games list by country; fallback. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void splashLoadsConfigStartsSdksAndOpensUpdateWithOpenAd() throws Exception {
        // Variant first: update screen off and no open ad unit -> home, and no open ad.
        Path data = AppHost.copyData();
        AppHost.editContent(data, c -> {
            c.getJSONObject("App Settings").put("Enable Update Activity ?", false);
            c.getJSONObject("Ads Controller").getJSONObject("Ads Units").getJSONObject("Admob").put("OpenAdId", "");
        });
        AppHost.start(data);
        AppHost.runUntilOnTop(boxxHomeActivity.class, 10000);
        AppHost.run(500);
        // A null latest dialog means no open ad was shown with the blank OpenAdId.
        assertNull(ShadowDialog.getLatestDialog());

        // Started without edited data, the update screen and the open ad are expected this time.
        Activity splash = AppHost.start();
        int first = percent(splash);
        AppHost.run(500);
        int later = percent(splash);
        // The counter must still be rising 500 ms in, and must stay below 100; percent gives -1
        // for text without a percent sign.
        assertTrue(first + " then " + later, first < later && later < 100);
        AppHost.runUntilOnTop(boxxUpdateAppActivity.class, 10000);
        assertEquals("New version available", boxxConfig.adsData.getTitle());
        // The lists are compared in order, and the rewarded list has no facebook entry.
        assertEquals(Arrays.asList("admob", "facebook", "applovin", "unity", "huawei", "wortise"),
                boxxInterstitialDataSingleton.getInstance().getInterstitialAdList());
        assertEquals(Arrays.asList("admob", "applovin", "unity", "huawei", "wortise"),
                boxxRewardedDataSingleton.getInstance().getRewardedAdList());
        assertEquals(5, boxxArticlesDataSingleton.getInstance().getArticlesItems().size());
        assertEquals("Getting started", boxxArticlesDataSingleton.getInstance().getArticlesItems().get(0).getName());
        assertTrue(WortiseSdk.isInitialized());
        assertTrue(ShadowLog.getLogsForTag("OneSignal").stream().anyMatch(l -> l.msg.equals("setAppId: onesignal-app-id")));
        // The open ad shows as a dialog, and its first visible text holds the network name and the
        // ad unit id on two lines.
        Dialog openAd = ShadowDialog.getLatestDialog();
        assertTrue(openAd.isShowing());
        assertEquals("admob ad\nadmob-openad", AppHost.visibleTexts(openAd.getWindow().getDecorView()).get(0));
    }

    @Test
    public void offlineSplashOpensNoInternetAfterTwentyPercent() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network info makes the device read as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = AppHost.start(contentless());
        // This runs 44 steps of 250 ms, and the splash must still be on top at 11 s.
        runCoarse(11000);
        assertTrue(AppHost.current() instanceof boxxSplashActivity);
        // Six more steps reach 12.5 s, so the no-internet screen must open in between, with the
        // splash's counter left at 20%.
        runCoarse(1500);
        boxxNoInternetActivity screen = (boxxNoInternetActivity) AppHost.current();
        assertEquals("20%", text(splash, R.id.loading));
        assertEquals("Oops, no internet connection", text(screen, R.id.titleInternet));
        assertEquals(com.elvario.zorautils.R.drawable.no_connection, iconOf(screen));
    }

    @Test
    public void slowStartOpensSlowVariantAndTryAgainRestartsSplash() throws Exception {
        // Online but with no config, the splash stays until the slow screen opens, between 59 and
        // 60.5 s.
        Path data = contentless();
        AppHost.start(data);
        runCoarse(59000);
        assertTrue(AppHost.current() instanceof boxxSplashActivity);
        runCoarse(1500);
        boxxNoInternetActivity screen = (boxxNoInternetActivity) AppHost.current();
        assertEquals("Oops, Your internet is very slow", text(screen, R.id.titleInternet));
        assertEquals(R.drawable.slow_internet, iconOf(screen));

        screen.findViewById(R.id.try_again).performClick();
        AppHost.run(100);
        // Try again must bring the splash back within 100 ms.
        assertTrue(AppHost.current() instanceof boxxSplashActivity);
        // The connection comes back: the restarted splash moves on to the update screen.
        Files.copy(host.ContentHost.DEFAULT_DATA.resolve(AppHost.CONTENT[0]), data.resolve(AppHost.CONTENT[0]));
        AppHost.runUntilOnTop(boxxUpdateAppActivity.class, 10000);
    }

    @Test
    public void splashLeftWithBackOpensNoScreenLater() throws Exception {
        // With no config the first timer's end would open the slow screen; with one, the second timer the next.
        for (Path data : new Path[]{contentless(), AppHost.copyData()}) {
            AppHost.start(data);
            AppHost.back();
            runCoarse(61000);
            // No running activity may be left after 61 s, and the message names the current one if
            // any is left.
            assertTrue(String.valueOf(AppHost.current()), AppHost.running.isEmpty());
        }
    }

    @Test
    public void countryPicksItsMoreGamesListElseGeneral() throws Exception {
        // Each case pairs a network country code with the slider list whose name its expected link
        // carries; jp takes the general list.
        String[][] cases = {{"fr", "contentlist3"}, {"jp", "contentlistgeneral"}};
        for (String[] c : cases) {
            country(c[0]);
            AppHost.start();
            // Waits up to 5 s for the games list to fill, which shows that the more-games data has
            // loaded.
            AppHost.runUntil(() -> !boxxGamesAppsDataSingleton.getInstance().getGamesItems().isEmpty(), 5000);
            assertEquals("https://play.google.com/store/apps/details?id=example." + c[1] + ".1",
                    boxxSliderItemDataSingleton.getInstance().getSliderItems().get(0).getDirectiveLinks());
            assertEquals("Box Simulator", boxxGamesAppsDataSingleton.getInstance().getGamesItems().get(0).getItemName());
            assertEquals("Box Tips", boxxGamesAppsDataSingleton.getInstance().getAppsItems().get(0).getItemName());
        }
    }

    @Test
    public void configsFallToBackupOneThenBackupTwo() throws Exception {
        country("jp");
        // With failing = 1 the first content and more-games files are deleted, and with failing =
        // 2 the first two, so index failing is the first file left.
        for (int failing = 1; failing <= 2; failing++) {
            Path data = AppHost.copyData();
            for (int i = 0; i < failing; i++) {
                Files.delete(data.resolve(AppHost.CONTENT[i]));
                Files.delete(data.resolve(AppHost.MORE_GAMES[i]));
            }
            // Marking the title and the first general slider link as backup1 or backup2 shows
            // which file the app loaded.
            String mark = "backup" + failing;
            AppHost.editJson(data.resolve(AppHost.CONTENT[failing]),
                    c -> c.getJSONObject("App Settings").getJSONObject("Update Activity Customize").put("Title", mark));
            AppHost.editJson(data.resolve(AppHost.MORE_GAMES[failing]), j -> j.getJSONObject("More Games Activity")
                    .getJSONObject("Slider Contents").getJSONObject("ContentListGeneral")
                    .getJSONArray("Slider_Images").getJSONObject(0).put("directive_link", mark));
            AppHost.start(data);
            Activity update = AppHost.runUntilOnTop(boxxUpdateAppActivity.class, 10000);
            assertEquals(mark, text(update, R.id.updateTitle));
            // The articles and games taken from the backup must still number 5 and 3.
            assertEquals(5, boxxArticlesDataSingleton.getInstance().getArticlesItems().size());
            assertEquals(mark, boxxSliderItemDataSingleton.getInstance().getSliderItems().get(0).getDirectiveLinks());
            assertEquals(3, boxxGamesAppsDataSingleton.getInstance().getGamesItems().size());
        }
    }

    @Test
    public void loadersShareOneQueueAndPauseBetweenRounds() throws Exception {
        // Counts the dispatcher threads already alive in the JVM, so that only those this start
        // adds are measured.
        long before = dispatchers();
        Path data = AppHost.copyData();
        for (String file : AppHost.MORE_GAMES) {
            Files.delete(data.resolve(file));
        }
        AppHost.start(data);
        AppHost.runUntilOnTop(boxxUpdateAppActivity.class, 10000);
        // At most 4 new dispatcher threads are allowed, as many as one Volley queue starts by
        // default, so the loaders must share one queue.
        assertTrue(dispatchers() - before <= 4);
        // The more-games sources all fail: a new round of them starts only after a pause.
        int first = requests();
        AppHost.run(3000);
        assertTrue(requests() - first <= 4);
    }

    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Requests added to the loaders' queue so far (and one for this call). */
    private static int requests() throws Exception {
        // The loaders' queue is a private static field, read by reflection.
        Field queue = boxxGetHostingData.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        // getSequenceNumber increments the queue's counter, which each added request also
        // increments, hence the extra one per call.
        return ((RequestQueue) queue.get(null)).getSequenceNumber();
    }

    private static void country(String iso) {
        // Sets the country code the shadowed TelephonyManager reports; the tests tie it to the
        // expected more-games list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso(iso);
    }

    private static Path contentless() throws Exception {
        Path data = AppHost.copyData();
        for (String file : AppHost.CONTENT) {
            Files.delete(data.resolve(file));
        }
        return data;
    }

    private static int percent(Activity splash) {
        String text = text(splash, R.id.loading);
        // "20%" gives 20, and any text not ending in % gives -1.
        return text.endsWith("%") ? Integer.parseInt(text.replace("%", "")) : -1;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int iconOf(Activity screen) {
        // Reads the resource id the icon's drawable was created from, to compare with R.drawable
        // ids.
        return shadowOf(((ImageView) screen.findViewById(R.id.iconInternet)).getDrawable()).getCreatedFromResId();
    }

    /** Coarse clock steps, to keep a long wait on the looper's clock short in real time. */
    private static void runCoarse(long ms) throws Exception {
        // The wait is covered in 250 ms steps, rounded up, so 11000 ms gives 44 steps and 220 ms
        // of real sleep; the sleep lets other threads run between steps.
        for (long t = 0; t < ms; t += 250) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.dispatch();
        }
    }
}
