/*
 * Keeps its own copies of the fragment and title lists, so later changes to the caller's lists do
 * not reach the pager. setItems swaps the copies and notifies. getItemId and getItemPosition then
 * let the pager drop pages no longer in the list and build the new ones.
 */
package com.nordeza.common.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a fixed list of fragments, each with its tab title. The pages are told when they become
 * visible through setUserVisibleHint, which the tab fragments listen to.
 */
@SuppressWarnings("deprecation")
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /** Replaces the pages; titles[i] names fragments[i]. */
    public void setItems(List<Fragment> fragments, List<String> titles) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment by this id. Tying the id to the instance instead
        // of the position means a replaced page gets its new fragment, not the one cached under
        // the old tag.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // POSITION_NONE makes the pager destroy a page whose fragment setItems removed; kept
        // fragments move to their new index.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // When there are fewer titles than fragments, the extra pages get a null title.
        return position < titles.size() ? titles.get(position) : null;
    }
}
