package com.evbeto.simbrawlopenchest.brawlstats2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxHomeActivity;

import host.ContentHost;

/**
 * The host's part of running the app under Robolectric, as a device would: a fresh process, the
 * content providers that the manifest declares, the launcher activity, and each activity that the
 * app starts or finishes, on the main looper's clock with real time left for the network.
 */
public final class AppHost {
    /** Activities of this app that are running, the top one last. */
    public static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /** Intents that the app started for other apps (share, mail, store, browser). */
    public static final List<Intent> external = new ArrayList<>();

    private static final String[] SINGLETONS = {
            "adController.adManager.boxxInterstitialManager", "adController.adManager.boxxRewardManager",
            "adController.adManager.boxxOpenAdManager", "adController.adManager.boxxBannerManager",
            "adController.adManager.boxxNativeManager", "adController.adUtils.boxxAdCounter",
            "adController.adUtils.boxxInterstitialDataSingleton", "adController.adUtils.boxxRewardedDataSingleton",
            "adController.adUtils.boxxSliderItemDataSingleton", "adController.adUtils.boxxGamesAppsDataSingleton",
            "util.boxxArticlesDataSingleton"};

    private AppHost() {}

    /** Starts the app from its launcher activity, with the content host serving the given data. */
    public static Activity start(Path data) throws Exception {
        freshProcess();
        // Frames come with the clock, as on a device, instead of moving it on by themselves.
        ShadowChoreographer.setPaused(true);
        ContentHost.serve(data);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        for (ProviderInfo p : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        open(pm.getLaunchIntentForPackage(app.getPackageName()));
        return current();
    }

    public static Activity start() throws Exception {
        return start(ContentHost.DEFAULT_DATA);
    }

    /**
     * A copy of the content host's data, to be edited for one test, e.g.
     * {@code editJson(data.resolve(CONTENT[0]), config -> ...)} or deleting a source's file.
     */
    public static Path copyData() throws Exception {
        Path copy = Files.createTempDirectory("content-host");
        try (Stream<Path> files = Files.walk(ContentHost.DEFAULT_DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(ContentHost.DEFAULT_DATA.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        return copy;
    }

    /** The content config's files under the data directory: principal, backup 1, backup 2. */
    public static final String[] CONTENT = {"chaiter/Guys/adstumble.json",
            "v1.0/shares/s!SHARE_ID_PLACEHOLDER_1/root/content", "stub/adstumble.json"};
    /** The more-games config's files: principal, backup 1, backup 2. */
    public static final String[] MORE_GAMES = {"chaiter/Guys/moretumble.json",
            "v1.0/shares/s!SHARE_ID_PLACEHOLDER_2/root/content", "stub/moretumble.json"};

    public interface JsonEdit {
        void edit(JSONObject json) throws Exception;
    }

    /** Edits a JSON file of a data copy in place. */
    public static void editJson(Path file, JsonEdit edit) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        edit.edit(json);
        Files.write(file, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Edits the content config of a data copy, in all three sources alike. */
    public static void editContent(Path data, JsonEdit edit) throws Exception {
        for (String file : CONTENT) {
            editJson(data.resolve(file), edit);
        }
    }

    /** A new process holds none of the app's static state. */
    private static void freshProcess() throws Exception {
        running.clear();
        external.clear();
        boxxConfig.adsData = null;
        for (String name : SINGLETONS) {
            Field field = Class.forName(AppHost.class.getPackage().getName() + "." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Nor an earlier process's foreground state: no activity started yet, no observers.
        Object owner = androidx.lifecycle.ProcessLifecycleOwner.get();
        Object[][] fresh = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true},
                {"mStopSent", true}, {"mRegistry", new androidx.lifecycle.LifecycleRegistry(
                        (androidx.lifecycle.LifecycleOwner) owner)}};
        for (Object[] value : fresh) {
            Field field = owner.getClass().getDeclaredField((String) value[0]);
            field.setAccessible(true);
            field.set(owner, value[1]);
        }
    }

    private static void open(Intent intent) throws Exception {
        if (!running.isEmpty()) {
            // As on a device, the activity below stops even when it is finishing (e.g. a splash).
            running.get(running.size() - 1).pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        running.add(Robolectric.buildActivity(type, intent).setup());
    }

    public static Activity current() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    /** Runs the main looper for the given time of its clock, taking in started and finished activities. */
    public static void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 10) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            dispatch();
        }
    }

    /** Runs until the condition holds, for at most the given time of the looper's clock. */
    public static boolean runUntil(BooleanSupplier condition, long maxMillis) throws Exception {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 10) {
            run(10);
        }
        return condition.getAsBoolean();
    }

    /** Runs until an activity of the given type is on top, and returns it. */
    public static <T extends Activity> T runUntilOnTop(Class<T> type, long maxMillis) throws Exception {
        if (!runUntil(() -> type.isInstance(current()), maxMillis)) {
            throw new AssertionError("not reached: " + type.getSimpleName() + ", on top: " + current());
        }
        return type.cast(current());
    }

    /** Starts the app on a data copy with the update screen off and the given edit, up to home. */
    public static boxxHomeActivity startAtHome(JsonEdit edit) throws Exception {
        Path data = copyData();
        editContent(data, c -> {
            c.getJSONObject("App Settings").put("Enable Update Activity ?", false);
            edit.edit(c);
        });
        start(data);
        return runUntilOnTop(boxxHomeActivity.class, 70000);
    }

    /** Whether a placeholder full-screen ad (a dialog with a Close button) is showing. */
    public static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "Close") != null;
    }

    /** Closes the placeholder ad that shows within the given time; its label, or null when none shows. */
    public static String closeAd(long waitMillis) throws Exception {
        if (!runUntil(AppHost::adShowing, waitMillis)) {
            return null;
        }
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String label = visibleTexts(decor).get(0);
        withText(decor, "Close").performClick();
        run(300);
        return label;
    }

    /** The first view under the given one that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Takes in the activities that the app started, and ends those that it finished. */
    public static void dispatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
            } else {
                external.add(next);
            }
        }
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = running.get(i);
            if (controller.get().isFinishing()) {
                boolean top = i == running.size() - 1;
                if (top) {
                    controller.pause().stop();
                }
                controller.destroy();
                running.remove(i);
                if (top && !running.isEmpty()) {
                    running.get(running.size() - 1).restart().resume();
                }
            }
        }
    }

    /** Presses back on the top activity. */
    public static void back() throws Exception {
        current().onBackPressed();
        run(10);
    }

    /** The texts that are shown under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
