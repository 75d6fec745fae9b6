/*
 * Binds article rows in a RecyclerView, putting a native ad slot in the row at each position
 * divisible by five, showing an estimated read time and a random rating, and sending taps through
 * ad flows before the post screen opens. Rows with state "free" open the post after a zoom
 * animation. Rows with state "vip" first show a bottom sheet offering a rewarded ad, and only the
 * reward callback unlocks the row in place. Opening always goes through next, where the ad counter
 * either shows an interstitial and starts boxxPostActivity when it closes, or starts it directly.
 * Holders are recycled, so each bind branch sets icon sizes, text sizes, visibility, button
 * styling and listeners again instead of relying on the inflated defaults.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.activities.boxxPostActivity;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxInterstitialListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adListeners.boxxRewardListener;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxInterstitialManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxNativeManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adManager.boxxRewardManager;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxAdCounter;
import com.evbeto.simbrawlopenchest.brawlstats2020.models.boxxArticlesDataStorage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;

/**
 * Keeps the caller's list by reference, so the item count and bound data follow that list, and the
 * adapter must be notified after the list changes.
 */
public class boxxArticlesAdapter extends RecyclerView.Adapter<boxxArticlesAdapter.RecyclerViewHolder> {

    /**
     * Context serves resources, Glide, animations and starting the post activity; activity serves
     * colours, drawables, the ad managers and the bottom sheet.
     */
    Context context;
    Activity activity;
    List<boxxArticlesDataStorage> articlesList;

    boxxRewardManager rewardManager;
    boxxNativeManager nativeManager;
    boxxInterstitialManager interstitialManager;

    /**
     * Callback for the rewarded bottom sheet. It has one abstract method, so a lambda can
     * implement it. onAdRewarded runs from the reward listener, and cancelButton runs after
     * "later" closes the sheet and does nothing unless overridden.
     */
    public interface DialogRewarded {
        void onAdRewarded();
        default void cancelButton(){
            //optional
        }
    }



    public boxxArticlesAdapter(List<boxxArticlesDataStorage> articlesList, Context context, Activity activity) {
        this.articlesList = articlesList;
        this.context = context;
        this.activity = activity;

        // The three ad managers are fetched once here through getInstance with the activity, and
        // every row shares them.
        rewardManager = boxxRewardManager.getInstance(activity);
        nativeManager = boxxNativeManager.getInstance(activity);
        interstitialManager = boxxInterstitialManager.getInstance(activity);
    }

    @Override
    public int getItemCount() {
        return articlesList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final boxxArticlesDataStorage model = articlesList.get(position);

        //Every fifth item carries a native ad
        if (position % 5 == 0) {
            // A holder used for another row comes back to the layout's sizes, rating and ad slot.
            float dp = context.getResources().getDisplayMetrics().density;
            // Ad rows scale sizes by screen density. On a 3.0 density screen the 28 dp lock icon
            // is 84 px and the 16 by 10 dp button padding becomes 48 by 30 px.
            ViewGroup.LayoutParams lockParams = holder.icLock.getLayoutParams();
            lockParams.width = lockParams.height = (int) (28 * dp);
            holder.icLock.setPadding(0, 0, 0, 0);
            holder.icLock.setLayoutParams(lockParams);
            holder.nativeContainer.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.read.setTextSize(14);
            holder.name.setTextSize(18);
            holder.installs.setTextSize(14);
            holder.read.setPadding((int) (16 * dp), (int) (10 * dp), (int) (16 * dp), (int) (10 * dp));

            // Hands the ad frame, shimmer placeholder and container to the native manager, which
            // fills the slot. This runs on each bind of an ad row, including rebinds after
            // scrolling.
            nativeManager.createNativeAd(holder.frame_native, holder.shimmerFrameLayoutNative, holder.nativeContainer);

            /**
             * Push the native ad to a little bit more down for first position
             */
            if (position == 0) {
                ViewGroup.LayoutParams layoutParams = holder.contentFrame.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    // These margins are raw pixels: 10 left and right, 50 top and bottom.
                    marginLayoutParams.setMargins(10, 50, 10, 50);
                    holder.contentFrame.setLayoutParams(marginLayoutParams);
                }
            }

            //Set TextView to display only one line if the text is longer
            holder.name.setLines(1);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            /**
             * If the view is not a native ad, hide the native ad template
             */
            holder.nativeContainer.setVisibility(View.GONE);


            /**
             * Set the lock icon dimensions
             */
            ViewGroup.LayoutParams layoutParams = holder.icLock.getLayoutParams();
            // Non-ad rows use raw pixels, not dp. A 90 px icon with 18 px padding on each side
            // leaves 54 px for the drawable.
            layoutParams.width = 90;
            layoutParams.height = 90;
            holder.icLock.setPadding(18,18,18,18);
            holder.icLock.setLayoutParams(layoutParams);

            //Hide the ratingBar and make the name, installs and read button texts smaller
            holder.ratingBar.setVisibility(View.GONE);
            holder.read.setTextSize(12);
            holder.name.setTextSize(16);
            holder.installs.setTextSize(12);
            // Raw pixel padding, unlike the dp-scaled padding of ad rows.
            holder.read.setPadding(30, 10, 30, 10);
        }

        holder.name.setText(model.getName());

        // The link field is parsed as HTML and only its visible text is kept. Trimming stops split
        // from producing an empty first token for leading whitespace.
        String plainText = Jsoup.parse(model.getLink()).text().trim();
        // Words are runs of text between whitespace. A post with 400 words gives wordCount 400.
        int wordCount = plainText.split("\\s+").length;
        int wordsPerMinute = 150;

        // Integer division at 150 words per minute. For 400 words mins is 2, and secs is
        // (400*60/150) % 60 = 160 % 60 = 40.
        int mins = (wordCount / wordsPerMinute);
        int secs = ((wordCount * 60) / wordsPerMinute) % 60;

        //Only show the read time if the post has text
        if (!plainText.isEmpty()) {
            if (mins >= 1) {
                holder.installs.setText(mins + " min read");
            } else {
                // Reached only when mins is 0. For example, 100 words gives secs = 6000/150 = 40,
                // shown as "40 sec read".
                holder.installs.setText(secs + " sec read");
            }
        } else {
            holder.installs.setText("");
        }


        // Both parts together, passed to the post screen under the "installs" extra. With empty
        // text, split still returns one empty token, so wordCount is 1 and this reads "0 min 0 sec
        // read".
        String readTime = mins + " min" + " " + secs + " sec read";


        float[] ratings = {3.2f, 3.4f, 3.6f, 3.8f, 4.0f, 4.2f, 4.4f, 4.6f, 4.8f};
        // A new Random on each bind picks one of the nine values from 3.2 to 4.8. The value shown
        // can change when a row is bound again, and the value captured here is the one handed to
        // next.
        final int index = new Random().nextInt(ratings.length);
        final float rating = ratings[index];
        holder.ratingBar.setRating(rating);

        // Glide loads the icon URL or path into the row image. Its lifecycle follows the given
        // context.
        Glide.with(context)
                .load(model.getIco())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.ico);

        // Only "free" and "vip" rows get a click listener. Any other state leaves the button
        // without one. A null state throws here. A recycled holder first drops an unlocked row's
        // bounce and listener.
        holder.read.setTag(null);
        holder.read.setOnClickListener(null);
        if (model.getState().equals("free")) {
            holder.lockContainer.setVisibility(View.GONE);
            // A holder used for a vip row gets the button's own colours and icon back.
            holder.read.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary)));
            holder.read.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.read.setIcon(ContextCompat.getDrawable(activity, R.drawable.next));
            if (position % 5 == 0) {
                holder.read.setText("READ NOW");
            } else {
                holder.read.setText("READ...");
            }

            // The zoom plays first, and next is called only when it ends, so the interstitial or
            // the post screen waits for the animation.
            holder.read.setOnClickListener(view -> {

                Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        next(model.getName(), model.getLink(), model.getIco(), model.getCat(),
                                rating, readTime, model.getOrientation(), model.getAds(), model.getTimer());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view.startAnimation(anim);

            });

        } else if (model.getState().equals("vip")) {

            holder.lockContainer.setVisibility(View.VISIBLE);
            // The accent tint, the lock icon and a harry-coloured label mark the row as locked.
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorAccent));
            holder.read.setBackgroundTintList(colorStateList);
            holder.read.setTextColor(ContextCompat.getColor(activity, R.color.harry));
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.lock);
            holder.read.setIcon(drawable);
            // Reads the icon back from the button, tints it with SRC_IN and sets it again so the
            // button shows the tinted drawable.
            Drawable icon = holder.read.getIcon();
            icon.setColorFilter(ContextCompat.getColor(activity, R.color.harry), PorterDuff.Mode.SRC_IN);
            holder.read.setIcon(icon);
            if (position % 5 == 0) {
                holder.read.setText("UNLOCK NOW");
            } else {
                holder.read.setText("UNLOCK");
            }

            holder.read.setOnClickListener(view -> {

                Animation anim = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Runs only when the rewarded ad reports a reward. It restyles this row in
                        // place and swaps the click listener so later taps open the post without
                        // the bottom sheet, unless the holder shows another row by then. Nothing
                        // here changes the model's state, so a fresh bind of this position goes
                        // through the vip branch again.
                        DialogRewarded dialogRewarded = () -> {
                            // getBindingAdapterPosition returns NO_POSITION when the holder is not
                            // bound, which also fails this check and leaves the view untouched.
                            if (holder.getBindingAdapterPosition() != position) {
                                return;
                            }
                            holder.lockContainer.setVisibility(View.GONE);

                            //Changes the button state after content is unlocked
                            ColorStateList primaryTint = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary));
                            holder.read.setBackgroundTintList(primaryTint);
                            holder.read.setTextColor(ContextCompat.getColor(activity, R.color.white));
                            Drawable nextDrawable = ContextCompat.getDrawable(activity, R.drawable.next);
                            holder.read.setIcon(nextDrawable);
                            Drawable nextIcon = holder.read.getIcon();
                            nextIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
                            holder.read.setIcon(nextIcon);

                            // The bounce is loaded once per unlock. The same Animation object is
                            // restarted by its own end listener.
                            Animation bounce = AnimationUtils.loadAnimation(activity, R.anim.main_bounce);
                            bounce.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    // Each bounce restarts itself 2 seconds after it ends, so the
                                    // unlocked button keeps bouncing until the holder is bound
                                    // again, which clears the tag.
                                    holder.read.postDelayed(() -> {
                                        if (holder.read.getTag() == bounce) {
                                            holder.read.startAnimation(bounce);
                                        }
                                    }, 2000);

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // The tag holds this exact Animation, so the delayed restart compares
                            // by identity and stops once a rebind sets the tag to null.
                            holder.read.setTag(bounce);
                            holder.read.startAnimation(bounce);

                            if (position % 5 == 0) {
                                holder.read.setText("READ NOW");
                            } else {
                                holder.read.setText("READ...");
                            }

                            // Replaces the vip listener, so further taps on this holder skip the
                            // bottom sheet and go straight to the zoom and next.
                            holder.read.setOnClickListener(v -> {
                                Animation zoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
                                zoomIn.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Clears the animation on the button before the post is
                                        // opened.
                                        holder.read.clearAnimation();
                                        next(model.getName(), model.getLink(), model.getIco(), model.getCat(),
                                                rating, readTime, model.getOrientation(), model.getAds(), model.getTimer());
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                                v.startAnimation(zoomIn);

                            });
                        };
                        // The sheet opens after the zoom ends. The row stays locked unless the
                        // reward callback fires.
                        showBottomSheet(dialogRewarded);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view.startAnimation(anim);


            });
        }

    }

    /**
     * The installs parameter carries the read time string, not an install count. The nine values
     * become intent extras under fixed keys, which the post screen must use to read them.
     */
    public void next(final String name, final String link, final String ico, final String cat, final float rating,
                     final String installs, final String orientation, final boolean ads, final int timer){

        // The counter decides the path through its callback: showAd plays an interstitial first,
        // and skipAd opens the post at once. Either way the post opens with the same extras.
        boxxAdCounter.getInstance().incrementCounter(new boxxAdCounter.ShowTheAd() {
            @Override
            public void showAd() {
                interstitialManager.showInterstitialAdMediation(activity, true, new boxxInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        // The post starts only from onAdClosed, so this path opens nothing until
                        // the interstitial manager reports that the ad has closed.
                        Intent intent = new Intent(context, boxxPostActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("link", link);
                        intent.putExtra("ico", ico);
                        intent.putExtra("cat", cat);
                        intent.putExtra("rating", rating);
                        intent.putExtra("installs", installs);
                        intent.putExtra("orientation", orientation);
                        intent.putExtra("ads", ads);
                        intent.putExtra("timer", timer);
                        context.startActivity(intent);
                        // Applies a slide-left transition right after the activity starts.
                        Animatoo.animateSlideLeft(context);
                    }
                });
            }

            @Override
            public void skipAd() {
                // Builds the same intent as the interstitial path, with the same nine extras.
                Intent intent = new Intent(context, boxxPostActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("link", link);
                intent.putExtra("ico", ico);
                intent.putExtra("cat", cat);
                intent.putExtra("rating", rating);
                intent.putExtra("installs", installs);
                intent.putExtra("orientation", orientation);
                intent.putExtra("ads", ads);
                intent.putExtra("timer", timer);
                context.startActivity(intent);
                Animatoo.animateSlideLeft(context);

            }
        });

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.boxxarticles_item, parent, false);
        return new RecyclerViewHolder(v);
    }

    /**
     * Looks up the row's views once per inflated layout, so binds reuse these references instead
     * of searching the tree again.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        MaterialButton read;
        TextView name;
        ImageView ico;
        TextView installs;
        RatingBar ratingBar;
        ConstraintLayout contentFrame;

        FrameLayout frame_native;
        LinearLayout lockContainer;
        ImageView icLock;
        ShimmerFrameLayout shimmerFrameLayoutNative;
        RelativeLayout nativeContainer;

        public RecyclerViewHolder(View v) {
            super(v);
            read = v.findViewById(R.id.read);
            name = v.findViewById(R.id.name);
            ico = v.findViewById(R.id.ico);
            installs = v.findViewById(R.id.installs);
            ratingBar = v.findViewById(R.id.ratingBar);
            contentFrame = v.findViewById(R.id.contentFrame);
            frame_native = v.findViewById(R.id.frame_native);
            // The lock overlay has the layout id gameLocked.
            lockContainer = v.findViewById(R.id.gameLocked);
            icLock = v.findViewById(R.id.icLock);
            shimmerFrameLayoutNative = v.findViewById(R.id.shimmerNativeAD);
            nativeContainer = v.findViewById(R.id.nativeContainer);

        }
    }

    private void showBottomSheet(DialogRewarded callback){
        // The sheet layout is inflated with no parent and then handed to the dialog as its
        // content.
        View view = activity.getLayoutInflater().inflate(R.layout.boxxbottom_sheet_rewarded_ad, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);

        MaterialButton watchAd, later;
        watchAd = view.findViewById(R.id.btn_watch_ad);
        later = view.findViewById(R.id.btn_later);

        // The sheet closes right after the rewarded ad is requested. The reward callback can
        // therefore arrive later, after the sheet is gone, and it runs only if the listener
        // reports a reward.
        watchAd.setOnClickListener(v -> {
            rewardManager.showRewardedAdMediation(new boxxRewardListener() {
                @Override
                public void onAdRewarded() {
                    callback.onAdRewarded();
                }
            });

            dialog.dismiss();
        });

        // Closing comes before cancelButton, so any override runs with the sheet already
        // dismissed.
        later.setOnClickListener(v -> {
            dialog.dismiss();
            callback.cancelButton();
        });

        // Each tap on a vip button builds and shows a new dialog.
        dialog.show();
    }


}
