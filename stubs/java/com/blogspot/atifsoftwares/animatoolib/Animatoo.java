/*
 * Stand-in for the Animatoo screen-transition library (com.blogspot.atifsoftwares.animatoolib).
 * Each call applies its transition with overridePendingTransition, using the framework's own
 * android.R.anim animations. The framework only has a left-to-right slide, so the leftward
 * slide and the shrink / in-and-out transitions fall back to a cross-fade.
 */
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public class Animatoo {

    private Animatoo() {}

    /** New screen comes in moving left, the old one leaves to the left. */
    public static void animateSlideLeft(Context context) {
        apply(context, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** New screen slides in from the left, the old one slides out to the right. */
    public static void animateSlideRight(Context context) {
        apply(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void animateShrink(Context context) {
        apply(context, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void animateInAndOut(Context context) {
        apply(context, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private static void apply(Context context, int enterAnim, int exitAnim) {
        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
    }
}
