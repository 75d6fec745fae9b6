/*
 * Stand-in for the SlidingRootNav library (com.yarolegovich.slidingrootnav): a navigation menu
 * that sits behind the activity's content. Opening moves the content aside and scales it down so
 * the menu shows on the left and takes the taps. There is no drag gesture; the menu opens and
 * closes through openMenu / closeMenu, or by tapping the moved content when that content is not
 * clickable.
 */
package com.yarolegovich.slidingrootnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingRootNav {

    private final View menu;
    private final RootLayout root;
    private final float dragDistancePx;
    private final float rootViewScale;
    private final float rootViewElevationPx;
    private final float rootViewYTranslationPx;
    private final boolean contentClickableWhenMenuOpened;
    private boolean menuOpened;

    SlidingRootNav(View menu, RootLayout root, float dragDistancePx, float rootViewScale,
                   float rootViewElevationPx, float rootViewYTranslationPx,
                   boolean contentClickableWhenMenuOpened) {
        this.menu = menu;
        this.root = root;
        this.dragDistancePx = dragDistancePx;
        this.rootViewScale = rootViewScale;
        this.rootViewElevationPx = rootViewElevationPx;
        this.rootViewYTranslationPx = rootViewYTranslationPx;
        this.contentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
        root.nav = this;
    }

    public boolean isMenuOpened() {
        return menuOpened;
    }

    public void openMenu() {
        setMenuOpened(true, true);
    }

    public void closeMenu() {
        setMenuOpened(false, true);
    }

    void setMenuOpened(boolean opened, boolean animate) {
        menuOpened = opened;
        if (opened) {
            menu.setVisibility(View.VISIBLE);
        }
        float scale = opened ? rootViewScale : 1f;
        float x = opened ? dragDistancePx : 0f;
        float y = opened ? rootViewYTranslationPx : 0f;
        root.setElevation(opened ? rootViewElevationPx : 0f);
        if (animate) {
            root.animate().translationX(x).translationY(y).scaleX(scale).scaleY(scale)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hideMenuIfClosed();
                        }
                    });
        } else {
            root.setTranslationX(x);
            root.setTranslationY(y);
            root.setScaleX(scale);
            root.setScaleY(scale);
            hideMenuIfClosed();
        }
    }

    private void hideMenuIfClosed() {
        // A closed menu stays in the layout (its views remain findable) but takes no taps and
        // does not show through content without a background.
        if (!menuOpened) {
            menu.setVisibility(View.INVISIBLE);
        }
    }

    /** Holds the activity's content; while the menu is open it can keep taps from the content. */
    static class RootLayout extends FrameLayout {
        SlidingRootNav nav;

        RootLayout(Context context) {
            super(context);
        }

        private boolean blocksContent() {
            return nav != null && nav.menuOpened && !nav.contentClickableWhenMenuOpened;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return blocksContent() || super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (blocksContent()) {
                // The menu button lives in the blocked content, so a tap there closes the menu.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    nav.closeMenu();
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
