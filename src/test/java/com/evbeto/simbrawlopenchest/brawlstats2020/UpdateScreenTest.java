/*
 * Opens the update screen through the splash after editing the config's update section. It then
 * checks the pulsing button, the texts, the image, the link and the Later exit, and the defaults
 * used when the fields are empty and Cancelable is false. open copies the data, applies the edit,
 * starts the app and waits up to 10 s for the screen. imageRes waits for the image before it reads
 * the resource id.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxHomeActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxUpdateAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/** The update screen that the splash opens when the config enables it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreenTest {
    /**
     * The app's own store page, expected as the view intent's data when the config keeps its link.
     */
    private static final String LINK =
            "https://play.google.com/store/apps/details?id=com.evbeto.simbrawlopenchest.brawlstats2020";

    @Test
    public void updateScreenShowsConfigOpensLinkAndLaterGoesHome() throws Exception {
        Activity update = open(u -> u.put("Button Text", "Install update"));
        View button = update.findViewById(R.id.updateButton);
        // The button pulses: its animation runs, ends, and starts again a few seconds later.
        assertNotNull(button.getAnimation());
        // At 1.5 s the first run has ended and the animation is cleared, and it must be set again
        // within 4 s more.
        AppHost.run(1500);
        assertNull(button.getAnimation());
        assertTrue(AppHost.runUntil(() -> button.getAnimation() != null, 4000));
        assertEquals(Arrays.asList("Ad", "New version available", "Update the app to get the newest tips and boxes.",
                "Install update", "Later"), AppHost.visibleTexts(update.getWindow().getDecorView()));
        // The drawable is not the placeholder, so the configured image was used.
        assertNotEquals(R.drawable.update_app, imageRes(update));

        button.performClick();
        AppHost.run(10);
        // The last recorded outside intent is the one the button click sent.
        Intent view = AppHost.external.get(AppHost.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());

        // Later must return to home within 1 s.
        update.findViewById(R.id.updateClose).performClick();
        AppHost.runUntilOnTop(boxxHomeActivity.class, 1000);
    }

    @Test
    public void emptyFieldsKeepLayoutAndNotCancelableHidesLater() throws Exception {
        Activity update = open(u -> {
            for (String key : new String[]{"Image Url", "Title", "Description", "Button Text", "Redirect Link"}) {
                u.put(key, "");
            }
            u.put("Cancelable", false);
        });
        AppHost.run(1500);
        List<String> texts = AppHost.visibleTexts(update.getWindow().getDecorView());
        // Empty fields fall back to built-in texts, and with Cancelable false no Later text is
        // shown.
        assertEquals(Arrays.asList("New update available",
                "A new version of the app is ready. Update now to get the latest guides.", "Update now"), texts);
        assertEquals(R.drawable.update_app, imageRes(update));

        update.findViewById(R.id.updateButton).performClick();
        AppHost.run(10);
        // An empty link shows a toast and sends no outside intent.
        assertEquals("No Link!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHost.external.size());
    }

    private static Activity open(AppHost.JsonEdit updateFields) throws Exception {
        Path data = AppHost.copyData();
        AppHost.editContent(data, c -> updateFields.edit(
                c.getJSONObject("App Settings").getJSONObject("Update Activity Customize")));
        AppHost.start(data);
        return AppHost.runUntilOnTop(boxxUpdateAppActivity.class, 10000);
    }

    /** The image loads on Picasso's threads, so this waits for it first. */
    private static int imageRes(Activity update) throws Exception {
        ImageView image = update.findViewById(R.id.updateImage);
        // Waits up to 30 s; assertTrue fails if no drawable arrives, rather than reading a null
        // one.
        assertTrue(AppHost.runUntil(() -> image.getDrawable() != null, 30000));
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
