/*
 * Shows a three-column grid of app entries taken from a shared data singleton, with a shimmer
 * placeholder covering it until images start arriving. Android calls onCreateView first to inflate
 * the layout, then onViewCreated, which finds the views, builds the adapter over the singleton's
 * app list and registers an image-load listener. That listener is the only code here that hides
 * the shimmer and shows the grid.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbeto.simbrawlopenchest.brawlstats2020.R;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adAdapters.boxxPagerAppsAdapter;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adConstants.boxxMoreAppsItem;
import com.evbeto.simbrawlopenchest.brawlstats2020.adController.adUtils.boxxGamesAppsDataSingleton;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public class boxxMoreApps extends Fragment {


    ShimmerFrameLayout shimmerMoreGames;
    ArrayList<boxxMoreAppsItem> moreAppsItems;
    boxxPagerAppsAdapter pagerAppsAdapter;
    RecyclerView mRecyclerView;

    public boxxMoreApps() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize views
        mRecyclerView = view.findViewById(R.id.recycler_view);
        shimmerMoreGames = view.findViewById(R.id.shimmerMoreGames);

        // Get apps items from the singleton
        moreAppsItems = boxxGamesAppsDataSingleton.getInstance().getAppsItems();

        // Set up RecyclerView
        mRecyclerView.setHasFixedSize(false);
        // Three columns per row, so for example seven items fill two full rows and one cell of a
        // third.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);

        // Initialize adapter
        pagerAppsAdapter = new boxxPagerAppsAdapter(getActivity(), moreAppsItems);
        mRecyclerView.setAdapter(pagerAppsAdapter);

        // Each successful image load runs the same three calls: it stops and hides the shimmer,
        // then shows the grid, and repeats leave the views as they are.
        pagerAppsAdapter.setOnImageLoadListener(new boxxPagerAppsAdapter.OnImageLoadListener() {
            @Override
            public void onImageLoadSuccess() {
                shimmerMoreGames.stopShimmer();
                shimmerMoreGames.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageLoadError() {

            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.boxxfragment_more_apps, container, false);

        return root;
    }
}
