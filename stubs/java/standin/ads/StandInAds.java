/*
 * Stand-in support shared by the ad SDK stand-ins in stubs/ (not part of any real SDK).
 * Ads are not served here: a load succeeds when its unit id is non-empty, answers later on the
 * main thread, and a shown ad is a plain placeholder naming the network and the unit id.
 */
package standin.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandInAds {
    private StandInAds() {}

    /** Whether a load of this unit id succeeds: the config decides which networks fail. */
    public static boolean loads(String unitId) {
        return unitId != null && !unitId.isEmpty();
    }

    /** Runs the answer later on the main thread, never inside the caller's own call. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Puts up a full-screen placeholder ad, on the live activity (see host) if there is one; its
     * Close button dismisses it and runs onClose.
     */
    public static Dialog showFullScreen(Context context, String network, String unitId, Runnable onClose) {
        Activity live = host(context);
        if (live != null) {
            context = live;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.DKGRAY);
        TextView text = label(context, network, unitId);
        root.addView(text);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (onClose != null) {
                onClose.run();
            }
        });
        root.addView(close);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** A plain placeholder view naming the network and the unit id, for banners. */
    public static TextView label(Context context, String network, String unitId) {
        TextView text = new TextView(context);
        text.setText(network + " ad\n" + unitId);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        text.setGravity(Gravity.CENTER);
        text.setPadding(16, 16, 16, 16);
        return text;
    }

    private static Activity resumed;
    private static Application tracked;

    /**
     * Starts following the app's resumed activity (once per application). Real SDKs show
     * full-screen ads in their own activity, so an ad object may be shown after the activity it
     * was given has finished; a placeholder dialog needs a live one (see host).
     */
    public static void track(Context context) {
        if (context == null || !(context.getApplicationContext() instanceof Application)
                || context.getApplicationContext() == tracked) {
            return;
        }
        tracked = (Application) context.getApplicationContext();
        resumed = context instanceof Activity ? (Activity) context : null;
        tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) { resumed = a; }
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                if (resumed == a) {
                    resumed = null;
                }
            }
        });
    }

    /**
     * The activity to put a full-screen placeholder on: the last resumed one while it lives
     * (once track has run), else the given context if it is a live activity, else null (no
     * window to show on; callers report a show failure).
     */
    public static Activity host(Context context) {
        if (resumed != null && !resumed.isFinishing() && !resumed.isDestroyed()) {
            return resumed;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }
}
