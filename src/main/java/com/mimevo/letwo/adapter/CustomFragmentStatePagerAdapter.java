/*
 * Pager adapter that keeps only saved state for off-screen pages; the page count and each page
 * come straight from the caller's Fragment list.
 */
package com.mimevo.letwo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment分页适配器（离屏页面只保存状态）：页面就是传入的列表
 */
public class CustomFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, so the caller's later edits to the list change what getItem and getCount
     * return.
     */
    private final List<Fragment> fragments;

    public CustomFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
}
