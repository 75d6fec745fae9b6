/*
 * Checks that the library's NoConnection activity finishes itself at setup when a network is
 * active, and that its try-again button checks again. With the shadowed ConnectivityManager
 * reporting no active network, the screen stays open after a click; once the saved network info is
 * restored, the next click finishes it.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elvario.zorautils.NoConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The library's no-connection screen. */
@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {

    @Test
    public void closesWhenOnlineAndTryAgainChecksAgain() throws Exception {
        assertTrue(Robolectric.buildActivity(NoConnection.class).setup().get().isFinishing());

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the connected state can be put back later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<NoConnection> screen = Robolectric.buildActivity(NoConnection.class).setup();
        tryAgain(screen);
        assertFalse(screen.get().isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        tryAgain(screen);
        assertTrue(screen.get().isFinishing());
    }

    private static void tryAgain(ActivityController<NoConnection> screen) {
        screen.get().findViewById(com.elvario.zorautils.R.id.try_again).performClick();
        // Idling the main looper runs the work the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
