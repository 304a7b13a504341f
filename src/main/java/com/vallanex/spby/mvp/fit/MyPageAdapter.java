/*
 * Serves a ViewPager from its own list of fragments, copied from the list given at construction or
 * to reload. reload replaces the whole list and tells the pager that the count changed.
 */
package com.vallanex.spby.mvp.fit;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments for a ViewPager.
 */
public class MyPageAdapter extends FragmentPagerAdapter {
    /**
     * A private copy, so later changes to the caller's list don't reach the pager until reload.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Without a behavior argument, it uses BEHAVIOR_SET_USER_VISIBLE_HINT, so pages get the
        // older setUserVisibleHint calls.
        this(fm, BEHAVIOR_SET_USER_VISIBLE_HINT, fragments);
    }

    public MyPageAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments.addAll(fragments);
    }

    /**
     * Clears before adding, so passing the same list twice doesn't double the pages.
     */
    public void reload(List<Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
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
}
