/*
 * Feeds a ViewPager with one PreGoodsFragment per page, built from a list of lists of
 * CartGoodsDetail. newFragmentInstance puts the given list and the page index into the new
 * fragment's arguments. instantiateItem rewrites those arguments for a fragment the superclass
 * hands back, and pushes that page's list into the fragment's adapter, so the page shows the
 * current data. The caller must keep the current position up to date; checkCanDoRefresh uses it to
 * find the fragment that decides whether a refresh may start.
 */
package com.calverel.order.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.taltetro.core.adpter.RefreshableFragPagerAdapterEx;
import com.calverel.order.fragment.PreGoodsFragment;
import com.calverel.order.model.CartGoodsDetail;
import com.dalsarix.adapter.Adapter;

import java.io.Serializable;
import java.util.List;

/**
 * 预售商品页面的ViewPager的Adapter
 */

public class CartPagerAdapter extends RefreshableFragPagerAdapterEx {
	/**
	 * Changes only through setCurrentFragmentPosition; nothing in this class moves it when the
	 * user swipes.
	 */
	private int currentPosition = 0;

	public CartPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public CartPagerAdapter(FragmentManager fm, List<List<CartGoodsDetail>> dataList) {
		super(fm, dataList);
	}

	@Override
	protected Fragment newFragmentInstance(int position, List dataList) {
		PreGoodsFragment preGoodsFragment = new PreGoodsFragment();
		Bundle bundle = new Bundle();
		// The cast succeeds only if the list object passed in is Serializable at runtime;
		// otherwise it throws ClassCastException.
		bundle.putSerializable("product_list", (Serializable)dataList);
		bundle.putInt("position", position);
		preGoodsFragment.setArguments(bundle);
		return preGoodsFragment;
	}

	public void setCurrentFragmentPosition(int position) {
		this.currentPosition = position;
	}

	public int getCurrentFragmentPosition() {
		return currentPosition;
	}

	public PreGoodsFragment getCurrentFragment() {
		return (PreGoodsFragment)getFragment(currentPosition);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PreGoodsFragment pagerFrag = (PreGoodsFragment)super.instantiateItem(container, position);
		if (pagerFrag != null) {
			
			// Positions at or past the end of dataArrayList keep their old arguments and items
			// unchanged.
			if (position < dataArrayList.size()) {
				List<CartGoodsDetail> productList = dataArrayList.get(position);
				if (productList != null) {
					Bundle bundle = pagerFrag.getArguments();
					bundle.putSerializable("product_list", (Serializable)productList);
					bundle.putInt("position", position);
					
					Adapter<CartGoodsDetail> preProductAdapter = pagerFrag.getPreProductAdapter();
					if (preProductAdapter != null)
						preProductAdapter.replaceAll(productList);
				}
			}
		}
		return pagerFrag;
	}

	public boolean checkCanDoRefresh() {
		PreGoodsFragment preFragment = getCurrentFragment();
		// With no current fragment, refresh is allowed.
		return preFragment == null || preFragment.checkCanDoRefresh();
	}

}
