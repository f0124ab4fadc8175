/*
 * Pager adapter whose pages are the caller's own Fragment list, held by reference, so in-place
 * edits to that list show after notifyDataSetChanged. Each page gets an id from its Fragment
 * instance, and its position comes from where that instance now sits in the list.
 */
package com.mimevo.letwo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment分页适配器：页面就是传入的列表，列表原地增删或清空重填后notifyDataSetChanged即可刷新
 */
public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Shared with the caller and read on every call, so an index past the list's current end
     * throws from get().
     */
    private final List<Fragment> fragments;

    public CustomFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** 以Fragment实例区分页面，换成新Fragment的位置不会复用旧页面 */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    /**
     * When a Fragment is no longer in the list, POSITION_NONE makes ViewPager remove its page;
     * otherwise its current index is reported, so moved pages follow the list order.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
