/*
 * Serves fragments to a ViewPager from a list supplied by the caller, one page per position.
 */
package com.calverel.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Gives one tab page per fragment of the list.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> pagerItems;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> pagerItems) {
        super(fm);
        this.pagerItems = pagerItems;
    }

    /**
     * Only replaces the reference; the pager picks up the new list once notifyDataSetChanged is
     * called on this adapter.
     */
    public void setPagerItems(List<Fragment> pagerItems) {
        this.pagerItems = pagerItems;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; FragmentPagerAdapter asks for it only when it holds no
        // fragment for that position yet.
        return pagerItems.get(position);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }
}
