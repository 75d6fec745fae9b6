package com.evbeto.simbrawlopenchest.brawlstats2020;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxHomeActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxUpdateAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README: `mvn -B test -Dtest=AppStart`), not one of the tests: launches the app from its
 * launcher activity with the content host stand-in, lets the splash run its course, and reports
 * each screen that it reaches with its visible texts and a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.start();
        report();
        AppHost.runUntil(() -> AppHost.current() instanceof boxxUpdateAppActivity
                || AppHost.current() instanceof boxxHomeActivity, 70000);
        if (AppHost.current() instanceof boxxUpdateAppActivity) {
            report();
            AppHost.current().findViewById(R.id.updateClose).performClick();
            AppHost.runUntil(() -> AppHost.current() instanceof boxxHomeActivity, 5000);
        }
        report();
    }

    /** Reports the screen on top once its images have had time to arrive. */
    private static void report() throws Exception {
        AppHost.run(2000);
        Activity activity = AppHost.current();
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + name + ": " + AppHost.visibleTexts(decor));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot target/" + name + ".png");
    }
}
