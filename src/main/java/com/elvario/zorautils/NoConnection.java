/*
 * Shows a no-connection screen that closes once ZoraUtils.isOnline reports a connection, and lets
 * the user tap the try-again view to check again.
 */
package com.elvario.zorautils;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class NoConnection extends AppCompatActivity {

    LinearLayout tryAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);

        if(ZoraUtils.isOnline(this)){
            finish();
        }

        tryAgain = findViewById(R.id.try_again);
        tryAgain.setOnClickListener(v -> {
            // Recreating reruns onCreate, which repeats the online check and finishes if now
            // connected.
            recreate();
        });
    }
}
