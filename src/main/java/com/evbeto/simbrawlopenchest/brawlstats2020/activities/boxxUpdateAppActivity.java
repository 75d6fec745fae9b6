/*
 * Shows an update prompt whose image, title, description, button text, link and dismiss option all
 * come from boxxConfig.adsData. Empty text or image values leave the layout's defaults in place.
 * The update button opens the link with ACTION_VIEW, or shows a toast when there is none, and the
 * later button goes on to the home screen. The update button pulses with an animation that
 * restarts three seconds after each run ends.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.boxxConfig;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

public class boxxUpdateAppActivity extends AppCompatActivity {
    TextView titleUpdate, descriptionUpdate;
    TextView adUpdate;
    ImageView imageUpdate;
    MaterialButton buttonLater, buttonUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.boxxactivity_update_app);

        titleUpdate = findViewById(R.id.updateTitle);
        descriptionUpdate = findViewById(R.id.updateDescription);
        buttonLater = findViewById(R.id.updateClose);
        adUpdate = findViewById(R.id.updateAd);
        imageUpdate = findViewById(R.id.updateImage);
        buttonUpdate = findViewById(R.id.updateButton);

        String title = boxxConfig.adsData.getTitle();
        String description = boxxConfig.adsData.getDescription();
        String imageUrl = boxxConfig.adsData.getImageUrl();
        String buttonText = boxxConfig.adsData.getButtonText();
        String redirectLink = boxxConfig.adsData.getRedirectLink();
        // When false the prompt cannot be dismissed from here: the later button and the updateAd
        // view are hidden, leaving only the update button.
        boolean cancelable = boxxConfig.adsData.isCancelable();

        // An empty URL skips Picasso, so the layout's own image stays.
        if(!imageUrl.equals(""))
            Picasso.get().load(imageUrl).into(imageUpdate);

        if(!cancelable) {
            buttonLater.setVisibility(View.GONE);
            adUpdate.setVisibility(View.GONE);
        }

        if(!title.equals(""))
            titleUpdate.setText(title);

        if(!description.equals(""))
            descriptionUpdate.setText(description);

        if(!buttonText.equals(""))
            buttonUpdate.setText(buttonText);

        // The link is checked on each tap, not at setup, and an empty one gives a toast instead of
        // starting a view intent.
        buttonUpdate.setOnClickListener(v -> {
            if(redirectLink.equals("")){
                Toast.makeText(this, "No Link!", Toast.LENGTH_SHORT).show();
            }
            else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectLink)));
            }
        });

        // Finishes the prompt after opening home, so back does not return to it.
        buttonLater.setOnClickListener(v -> {
            startActivity(new Intent(this, boxxHomeActivity.class));
            Animatoo.animateInAndOut(this);
            finish();
        });

        Animation playNowAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_play_now);
        playNowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Each end schedules the same animation again after 3000 ms, so the pulse repeats
                // with a pause between runs for as long as the button lives.
                buttonUpdate.postDelayed(() -> buttonUpdate.startAnimation(animation), 3000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        buttonUpdate.startAnimation(playNowAnimation);
    }
}
