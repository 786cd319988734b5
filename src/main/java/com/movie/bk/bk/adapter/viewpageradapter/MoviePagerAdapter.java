/*
 * Pager adapter that serves already-built fragments by position from the list given at
 * construction; the page count is the list size, or 0 for a null list.
 */
package com.movie.bk.bk.adapter.viewpageradapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 电影页“正在热映 / 即将上映”两页的适配器：按位置返回列表里的 Fragment。
 */
public class MoviePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;

    public MoviePagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        // Kept by reference; its order is the page order.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
