/*
 * Shows rating, exit and feedback prompts over the activity given at construction. Rating prompts
 * route by star count: at or above boxxConfig.StarsRatting they open the app's store page through
 * setRatingApp, and below it they open showDialogFeedback, which passes the typed text to a mail
 * intent. The bottom-sheet methods take an optional listener whose onYes or onNo runs when the
 * matching button is pressed, before the sheet is dismissed. Both listener interfaces give their
 * methods empty defaults, so callers override only what they need.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

public class boxxZoraUtilsPro {

    private final Activity activity;

    public interface setListenerBottomSheet {

        default void onYes() {

        }

        default void onNo() {

        }
    }

    public interface setListenerDialog {
        default void onYes() {

        }

        default void onNo() {

        }
    }

    public boxxZoraUtilsPro(Activity activity) {
        this.activity = activity;

    }

    /**
     * Only the first listener is used; passing none, or null, just skips the callbacks.
     */
    public void showBottomSheetRate(setListenerBottomSheet... listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.boxxbottom_sheet_rating_app, null);
        BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
        sheetDialog.setContentView(view);
        MaterialButton btnRate = view.findViewById(R.id.btn_rate);
        MaterialButton btnStay = view.findViewById(R.id.btn_stay);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(5);
        // Relabels the button on each change: below the threshold it reads "Give feedback",
        // otherwise the star count, where only 3.5 and 4.5 keep their fraction and other values
        // are truncated, for example 5.0 gives "Give 5-star".
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            int rate = (int) bar.getRating();
            if (bar.getRating() < boxxConfig.StarsRatting) {
                btnRate.setText("Give feedback");
            } else if (bar.getRating() >= boxxConfig.StarsRatting) {
                if (bar.getRating() == 4.5 || bar.getRating() == 3.5) {
                    btnRate.setText("Give " + bar.getRating() + "-star");
                } else {
                    btnRate.setText("Give " + rate + "-star");
                }
            }
        });
        // onYes fires before the rating is checked, so it also runs when no star is chosen and the
        // sheet stays open.
        btnRate.setOnClickListener(v -> {
            if (listener.length > 0 && listener[0] != null) {
                listener[0].onYes();
            }
            // The threshold test runs first, so a rating at or above it goes to the store even
            // before the zero check.
            if (ratingBar.getRating() >= boxxConfig.StarsRatting) {
                setRatingApp(activity);
                sheetDialog.dismiss();
            } else if (ratingBar.getRating() == 0) {
                // With zero stars the sheet stays open and the bar plays an animation to prompt a
                // choice.
                ratingBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rating_bar));
            } else {
                showDialogFeedback();
                sheetDialog.dismiss();
            }
        });
        btnStay.setOnClickListener(v -> {
            if (listener.length > 0 && listener[0] != null) {
                listener[0].onNo();
            }
            sheetDialog.dismiss();
        });
        sheetDialog.show();
    }

    /**
     * The rate button calls onYes and the quit button onNo; both then dismiss the sheet, leaving
     * any actual rating or exit to the caller.
     */
    public void showBottomSheetExit(setListenerBottomSheet... listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.boxxbottom_sheet_exit_app, null);
        BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
        sheetDialog.setContentView(view);
        MaterialButton btnRate = view.findViewById(R.id.btn_rate);
        // The quit button's click calls onNo.
        MaterialButton btnQuit = view.findViewById(R.id.btn_quit);
        btnRate.setOnClickListener(v -> {
            if (listener.length > 0 && listener[0] != null) {
                listener[0].onYes();
            }
            sheetDialog.dismiss();
        });
        btnQuit.setOnClickListener(v -> {
            if (listener.length > 0 && listener[0] != null) {
                listener[0].onNo();
            }
            sheetDialog.dismiss();
        });
        sheetDialog.show();
    }

    public void showDialogRatingApp() {
        final Dialog dialogRating = new Dialog(activity);
        dialogRating.setContentView(R.layout.boxxdialog_rating);
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        dialogRating.setCancelable(false);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialogRating.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RatingBar ratingBar = dialogRating.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(5);
        Button btnRate = dialogRating.findViewById(R.id.submitRating);
        TextView btnStay = dialogRating.findViewById(R.id.noThanksTxt);
        // Unlike the bottom sheet there is no zero-star branch: every rating below the threshold
        // goes to feedback, and the dialog closes in both cases.
        btnRate.setOnClickListener(v -> {
            if (ratingBar.getRating() >= boxxConfig.StarsRatting) {
                setRatingApp(activity);
            } else {
                showDialogFeedback();
            }
            dialogRating.dismiss();
        });
        btnStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRating.dismiss();
            }
        });
        dialogRating.show();
    }

    public void showDialogFeedback() {
        final Dialog dialogFeedback = new Dialog(activity);
        dialogFeedback.setContentView(R.layout.boxxdialog_feedback);
        dialogFeedback.setCancelable(false);
        dialogFeedback.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btnSubmit = dialogFeedback.findViewById(R.id.submitRating);
        TextView btnCancel = dialogFeedback.findViewById(R.id.cancelTxt);
        EditText editText = dialogFeedback.findViewById(R.id.editTextFeedback);
        // The Editable is fetched once here and passed as the mail body when submit is pressed.
        Editable editable = editText.getText();
        btnSubmit.setOnClickListener(v -> {
            // Dismissed first, so the dialog is gone even if no mail app can take the intent.
            dialogFeedback.dismiss();
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{""});
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + activity.getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, editable);
                i.putExtra(Intent.EXTRA_CC, new String[]{"cc@example.com"});
                i.setType("text/html");
                // Limits the send to that mail app's package; any ActivityNotFoundException is
                // swallowed and nothing else happens.
                i.setPackage("com.google.android.gm");
                activity.startActivity(Intent.createChooser(i, "Send mail"));
            } catch (ActivityNotFoundException ignored) {
            }
        });
        btnCancel.setOnClickListener(v -> dialogFeedback.dismiss());
        dialogFeedback.show();
    }

    /**
     * Tries the store app's market scheme first and, if no activity handles it, opens the same
     * details page over http.
     */
    private void setRatingApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
