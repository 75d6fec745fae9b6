/*
 * Shows a no-connection message, or a slow-connection icon and text when the intent sets the slow
 * flag, and offers a retry that restarts the splash screen.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;

public class boxxNoInternetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxxactivity_no_internet);

        ImageView iconInternet = findViewById(R.id.iconInternet);

        TextView titleInternet = findViewById(R.id.titleInternet);
        TextView descriptionInternet = findViewById(R.id.descriptionInternet);

        Intent intent = getIntent();

        // If the extra is missing or false, the layout's default icon and texts stay in place.
        if (intent != null && intent.getBooleanExtra("slow", false)){
            iconInternet.setImageResource(R.drawable.slow_internet);
            titleInternet.setText("Oops, Your internet is very slow");
            descriptionInternet.setText("Check your wifi or cellular data and try again.");
        }

        // Retry starts the splash screen again and finishes this one, so pressing back there does
        // not return here.
        findViewById(R.id.try_again).setOnClickListener((v)->{
            startActivity(new Intent(this, boxxSplashActivity.class));
            finish();
        });

    }
}
