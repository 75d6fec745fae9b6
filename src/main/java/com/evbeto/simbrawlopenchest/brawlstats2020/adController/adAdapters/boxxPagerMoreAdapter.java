/*
 * Feeds a ViewPager2 with two pages: position 0 creates a boxxMoreGames fragment and position 1 a
 * boxxMoreApps fragment.
 */
package com.evbeto.simbrawlopenchest.brawlstats2020.adController.adAdapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evbeto.simbrawlopenchest.brawlstats2020.fragments.boxxMoreApps;
import com.evbeto.simbrawlopenchest.brawlstats2020.fragments.boxxMoreGames;

public class boxxPagerMoreAdapter extends FragmentStateAdapter {

    /**
     * Its length sets the page count, so a new tab needs both a title here and a case in
     * createFragment.
     */
    private final String[] tabTitles = new String[]{"More Games", "More Apps"};

    public boxxPagerMoreAdapter(@NonNull FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        switch (position) {
            case 0:
                return new boxxMoreGames();
            case 1:
                return new boxxMoreApps();
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return tabTitles.length;
    }

    /**
     * Indexes the same array, so a position outside 0 and 1 throws ArrayIndexOutOfBoundsException.
     */
    public String getTabTitle(int position) {
        return tabTitles[position];
    }
}
