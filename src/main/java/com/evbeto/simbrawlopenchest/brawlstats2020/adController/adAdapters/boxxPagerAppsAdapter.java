/*
 * Binds a list of boxxMoreAppsItem to rows of the boxxlist_item_more_games layout for a
 * RecyclerView. Each row shows the icon in two image views, the name, a category ("Overall" when
 * empty) and a rating, and a tap opens the item's link with ACTION_VIEW. An optional
 * OnImageLoadListener is told about every Picasso icon load, which is two per bound row when the
 * icon is a web URL.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adAdapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxMoreAppsItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class boxxPagerAppsAdapter extends RecyclerView.Adapter<boxxPagerAppsAdapter.MainViewHolder> {

    /**
     * Held as given, not copied, so changes to the caller's list reach the rows only after the
     * adapter is notified of them.
     */
    private final ArrayList<boxxMoreAppsItem> mAppsList;
    private final Activity mActivity;
    /**
     * May stay null; every callback checks it before calling.
     */
    private OnImageLoadListener onImageLoadListener;

    public boxxPagerAppsAdapter(Activity activity, ArrayList<boxxMoreAppsItem> appsList) {
        mActivity = activity;
        mAppsList = appsList;
    }

    public void setOnImageLoadListener(OnImageLoadListener onImageLoadListener) {
        this.onImageLoadListener = onImageLoadListener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boxxlist_item_more_games, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MainViewHolder holder, final int position) {
        final boxxMoreAppsItem item = mAppsList.get(position);

        // An empty icon string leaves both image views untouched.
        String iconLink = item.getItemIconUrl();
        if (!iconLink.isEmpty()) {
            // Uses contains rather than startsWith, so any string holding either scheme anywhere
            // counts as a URL.
            if(iconLink.contains("https://")
                    || iconLink.contains("http://")){
                Picasso.get().load(iconLink).fit().centerInside().into(holder.appIcon, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (onImageLoadListener != null) {
                            onImageLoadListener.onImageLoadSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (onImageLoadListener != null) {
                            onImageLoadListener.onImageLoadError();
                        }
                    }
                });
                // The second view gets its own request, so one bind can call the listener twice,
                // once per view.
                Picasso.get().load(iconLink).fit().centerInside().into(holder.appIcon2, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (onImageLoadListener != null) {
                            onImageLoadListener.onImageLoadSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (onImageLoadListener != null) {
                            onImageLoadListener.onImageLoadError();
                        }
                    }
                });
            }
            else{
                // Any other value must be the decimal digits of a drawable resource id; a
                // non-numeric string makes parseInt throw NumberFormatException during binding.
                int resId = Integer.parseInt(iconLink);
                holder.appIcon.setImageResource(resId);
                holder.appIcon2.setImageResource(resId);
            }

        }

        holder.appName.setText(item.getItemName());

        if (item.getItemCategory().equals(""))
            holder.category.setText("Overall");
        else
            holder.category.setText(item.getItemCategory());

        holder.ratingBar.setRating(item.getItemRating());

        // The item is captured at bind time, so a recycled row opens the link of the item most
        // recently bound to it.
        holder.itemView.setOnClickListener(v -> mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getItemLink()))));
    }

    @Override
    public int getItemCount() {
        return this.mAppsList.size();
    }

    /**
     * Looks up the row's views once at creation so binding does not search the layout again.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public ImageView appIcon, appIcon2;
        public TextView appName, category;
        public RatingBar ratingBar;

        public MainViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.appIcon);
            appIcon2 = itemView.findViewById(R.id.appIcon2);
            appName = itemView.findViewById(R.id.appName);
            category = itemView.findViewById(R.id.category);
            ratingBar = itemView.findViewById(R.id.ad_stars);
        }
    }

    /**
     * Gets one call per image view load, success or error, with no position, so a caller can only
     * count outcomes.
     */
    public interface OnImageLoadListener {
        void onImageLoadSuccess();

        void onImageLoadError();
    }
}
