/*
 * Shows a list of slider items as ViewPager2 pages, each an image that opens its item's link when
 * tapped. Web addresses load through Picasso and report success or failure to an optional
 * listener, and any other value is used as a drawable resource ID. Binding the second-to-last page
 * posts a task to the pager. That task re-adds the items to the same list the caller passed in,
 * then refreshes the adapter.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adAdapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxImageSliderItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class boxxSliderAdapter extends RecyclerView.Adapter<boxxSliderAdapter.SliderViewHolder> {

    private final ViewPager2 viewPager2;
    Activity activity;
    private final ArrayList<boxxImageSliderItem> sliderItems;
    /**
     * Optional, and checked at each callback, so a listener set after construction still hears
     * about later loads.
     */
    private OnImageLoadListener onImageLoadListener;

    public interface OnImageLoadListener {
        void onImageLoadSuccess();
        void onImageLoadError();
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        this.onImageLoadListener = listener;
    }

    public boxxSliderAdapter(Activity activity, ArrayList<boxxImageSliderItem> sliderItems, ViewPager2 viewPager2) {
        // The list is kept by reference, so the caller's list and this adapter both see the items
        // the runnable adds.
        this.sliderItems = sliderItems;
        this.viewPager2 = viewPager2;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SliderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.boxxslide_item_container, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        // Lấy item tại vị trí hiện tại
        boxxImageSliderItem currentItem = sliderItems.get(position);

        String imageUrl = currentItem.getImagesUrl();
        // An empty value loads nothing, so a recycled holder keeps the image it showed before.
        if (!imageUrl.isEmpty()) {
            // Either scheme appearing anywhere in the string counts as a web address.
            if (imageUrl.contains("https://") || imageUrl.contains("http://")) {
                Picasso.get()
                        .load(imageUrl)
                        .fit()
                        .centerInside()
                        .into(holder.imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                // Gọi listener khi tải ảnh thành công
                                if (onImageLoadListener != null) {
                                    onImageLoadListener.onImageLoadSuccess();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // Gọi listener khi tải ảnh thất bại
                                if (onImageLoadListener != null) {
                                    onImageLoadListener.onImageLoadError();
                                }
                            }
                        });
            } else {
                // Otherwise the string must be a decimal resource ID; a non-numeric value throws
                // NumberFormatException here.
                holder.imageView.setImageResource(Integer.parseInt(imageUrl));
            }
        }
        holder.itemView.setOnClickListener(view -> {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentItem.getDirectiveLinks())));
        });
        // Example: with five items the task is posted while position 3 binds; with one item, size
        // minus two is -1, so it is never posted.
        if (position == sliderItems.size() - 2) {
            viewPager2.post(runnable);
        }
    }

    @Override
    public int getItemCount() {
        return sliderItems.size();
    }

    static class SliderViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView imageView;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageSlide);
        }
    }

    /**
     * Posted rather than run inline because RecyclerView rejects notifyDataSetChanged while it is
     * computing a layout, which is when binds happen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sliderItems.addAll(sliderItems);
            notifyDataSetChanged();
        }
    };
}
