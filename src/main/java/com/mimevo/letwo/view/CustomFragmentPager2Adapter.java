/*
 * Adds nothing to CustomFragmentPagerAdapter: the constructor hands the FragmentManager and the
 * fragment list straight to it, so both pager adapters behave alike.
 */
package com.mimevo.letwo.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mimevo.letwo.adapter.CustomFragmentPagerAdapter;

import java.util.List;

/**
 * 与CustomViewPager配合的Fragment分页适配器，同CustomFragmentPagerAdapter
 */
public class CustomFragmentPager2Adapter extends CustomFragmentPagerAdapter {

    public CustomFragmentPager2Adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
