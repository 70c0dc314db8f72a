/*
 * Pages fragments over a list of per-page data lists: getItem asks the subclass for a new fragment
 * for each page's list. Live fragments are tracked by position as the pager creates and destroys
 * them. Because every item reports POSITION_NONE, replacing the data through setDataArrayList
 * recreates all pages.
 */
package com.taltetro.core.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 每页一个数据列表的 Fragment 分页适配器；数据变化后所有页面重新创建。
 */
public abstract class RefreshableFragPagerAdapterEx extends FragmentStatePagerAdapter {

    // 每个元素是一页的数据列表，不为 null
    protected List<List> dataArrayList = new ArrayList<>();
    // 当前已创建的页面
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public RefreshableFragPagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    public RefreshableFragPagerAdapterEx(FragmentManager fm, List data) {
        super(fm);
        if (data != null) {
            // The caller's list is kept by reference, not copied, so later changes to it change
            // the pages on the next refresh.
            dataArrayList = data;
        }
    }

    protected abstract Fragment newFragmentInstance(int position, List dataList);

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager has no saved fragment for the position; restored fragments
        // come back through instantiateItem instead.
        return newFragmentInstance(position, dataArrayList.get(position));
    }

    @Override
    public int getCount() {
        return dataArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records whatever fragment the base class returns, new or restored, so getFragment can
        // reach it.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped before the base class removes it, so getFragment never returns a destroyed page.
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // 该位置当前已创建的页面，没有则为 null
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    public void setDataArrayList(List data) {
        // No null check here, unlike the constructor, so a null list makes getCount throw.
        dataArrayList = data;
        notifyDataSetChanged();
    }

    // 返回 POSITION_NONE 让 notifyDataSetChanged 时刷新所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
