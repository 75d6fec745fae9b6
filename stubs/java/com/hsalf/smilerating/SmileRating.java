/*
 * Stand-in for the SmileRating view library (com.hsalf.smilerating). Five plain placeholder
 * faces, worst (0) to best (4), shown as labelled coloured boxes in a row. Tapping one selects it
 * and tells the listener its index and whether it was already the selected one.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private static final int[] COLORS = {
            Color.rgb(0xC6, 0x28, 0x28), Color.rgb(0xEF, 0x6C, 0x00), Color.rgb(0xF9, 0xA8, 0x25),
            Color.rgb(0x7C, 0xB3, 0x42), Color.rgb(0x2E, 0x7D, 0x32)};

    private final TextView[] faces = new TextView[NAMES.length];
    private int selected = -1;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            TextView face = new TextView(context);
            face.setText(NAMES[i]);
            face.setTextColor(Color.WHITE);
            face.setBackgroundColor(COLORS[i]);
            face.setGravity(Gravity.CENTER);
            face.setTextSize(11);
            face.setPadding(pad / 3, pad * 2, pad / 3, pad * 2);
            face.setOnClickListener(v -> select(index));
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(pad / 2, 0, pad / 2, 0);
            addView(face, params);
            faces[i] = face;
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        boolean reselected = index == selected;
        selected = index;
        for (int i = 0; i < faces.length; i++) {
            faces[i].setAlpha(i == index ? 1f : 0.4f);
        }
        if (listener != null) {
            listener.onSmileySelected(index, reselected);
        }
    }
}
