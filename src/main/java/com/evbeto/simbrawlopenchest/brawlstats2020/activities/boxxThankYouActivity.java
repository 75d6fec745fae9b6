package com.evbeto.simbrawlopenchest.brawlstats2020.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;

/**
 * Shown when the user leaves from the home exit sheet. After 2 seconds it closes the whole task.
 */
public class boxxThankYouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxxactivity_thank_you);

        new Handler(Looper.getMainLooper()).postDelayed(this::finishAffinity, 2000);
    }
}
