/*
 * Hosts the order list and the pre-ordered goods list as two swipeable pages under a tab strip,
 * and passes its own shown or hidden changes on to them. Both page fragments are created along
 * with this fragment and served by position from the pages array. getPreGoodsFragment returns the
 * same instance the adapter gives the pager.
 */
package com.calverel.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverel.order.R;
import com.taltetro.core.widget.slidingtabs.SlidingTabLayout;

/**
 * Shows 我的订单 (OrderManageFragment) and 预订商品 (OrderPreGoodsFragment) as two pages under a
 * tab strip.
 */
public class OrdersFragment extends Fragment {

    private static final String[] TITLES = {"我的订单", "预订商品"};

    private final OrderPreGoodsFragment preGoodsFragment = new OrderPreGoodsFragment();
    /**
     * Built once per OrdersFragment; the order of this array matches TITLES.
     */
    private final Fragment[] pages = {new OrderManageFragment(), preGoodsFragment};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        ((TextView) view.findViewById(R.id.title_tv)).setText("订单");
        view.findViewById(R.id.left_btn).setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_orders);
        // Uses the child fragment manager so the pages live inside this fragment rather than in
        // the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        // Each tab is built from item_cart_tab with its text in tv_tab_title, and the tabs share
        // the width evenly.
        tabs.setCustomTabView(R.layout.item_cart_tab, R.id.tv_tab_title, 0);
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(viewPager);
        return view;
    }

    /**
     * Android notifies only the fragment whose own hidden state changed, so the pages need this
     * forwarded call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 订单页显示或隐藏时告知各页，我的订单页显示时重新加载
        for (Fragment page : pages) {
            // Pages the pager has not added yet are skipped.
            if (page.isAdded()) {
                page.onHiddenChanged(hidden);
            }
        }
    }

    /**
     * The 预订商品 page, refreshed by HomeActivity when a remark is saved.
     */
    public OrderPreGoodsFragment getPreGoodsFragment() {
        return preGoodsFragment;
    }
}
