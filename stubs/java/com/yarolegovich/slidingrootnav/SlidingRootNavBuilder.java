/*
 * Stand-in for the SlidingRootNav library (com.yarolegovich.slidingrootnav): builds the menu
 * behind the activity's content. Call inject() after setContentView. The menu layout is added to
 * the window's android.R.id.content behind the content, so the activity's findViewById finds the
 * menu's views.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingRootNavBuilder {

    private static final String KEY_MENU_OPENED = "com.yarolegovich.slidingrootnav.menu_opened";

    private final Activity activity;
    private int dragDistanceDp = 180;
    private float rootViewScale = 1f;
    private int rootViewElevationDp;
    private int rootViewYTranslationDp;
    private boolean menuOpened;
    private boolean contentClickableWhenMenuOpened = true;
    private Bundle savedState;
    private int menuLayoutRes;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    /** Horizontal shift of the content when the menu is open, in dp. */
    public SlidingRootNavBuilder withDragDistance(int dp) {
        dragDistanceDp = dp;
        return this;
    }

    /** Scale of the content when the menu is open. */
    public SlidingRootNavBuilder withRootViewScale(float scale) {
        rootViewScale = scale;
        return this;
    }

    /** Elevation of the content when the menu is open, in dp. */
    public SlidingRootNavBuilder withRootViewElevation(int dp) {
        rootViewElevationDp = dp;
        return this;
    }

    /** Vertical shift of the content when the menu is open, in dp. */
    public SlidingRootNavBuilder withRootViewYTranslation(int dp) {
        rootViewYTranslationDp = dp;
        return this;
    }

    /** Initial state, unless a saved state says otherwise. */
    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickableWhenMenuOpened = clickable;
        return this;
    }

    /** The activity's savedInstanceState; when non-null the menu's opened state is restored. */
    public SlidingRootNavBuilder withSavedState(Bundle state) {
        savedState = state;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        contentParent.removeView(content);

        SlidingRootNav.RootLayout root = new SlidingRootNav.RootLayout(activity);
        root.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (content.getBackground() == null) {
            // The moved content must hide the menu where they overlap.
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            root.setBackground(a.getDrawable(0));
            a.recycle();
        }

        View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, contentParent, false);
        contentParent.addView(menu);
        contentParent.addView(root, contentParams);

        float density = activity.getResources().getDisplayMetrics().density;
        final SlidingRootNav nav = new SlidingRootNav(menu, root, dragDistanceDp * density,
                rootViewScale, rootViewElevationDp * density, rootViewYTranslationDp * density,
                contentClickableWhenMenuOpened);

        boolean opened = savedState != null ? savedState.getBoolean(KEY_MENU_OPENED, menuOpened) : menuOpened;
        nav.setMenuOpened(opened, false);

        // Writes the opened state into the activity's saved state, for withSavedState next time.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                if (a == activity) {
                    outState.putBoolean(KEY_MENU_OPENED, nav.isMenuOpened());
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
        });
        return nav;
    }
}
