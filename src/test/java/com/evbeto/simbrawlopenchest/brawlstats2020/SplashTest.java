package com.evbeto.simbrawlopenchest.brawlstats2020;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxSplashActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxUpdateAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashLoadsConfigThenOpensUpdateScreen() throws Exception {
        Activity splash = AppHost.start();
        assertTrue(splash instanceof boxxSplashActivity);
        Activity update = AppHost.runUntilOnTop(boxxUpdateAppActivity.class, 70000);
        System.out.println(AppHost.visibleTexts(update.getWindow().getDecorView()));
    }
}
