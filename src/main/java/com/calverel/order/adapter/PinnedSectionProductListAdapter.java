/*
 * Base class for list adapters that mix section-title rows and product rows. Each
 * SectionListItem's type picks the row layout, and rows of type 1 stay pinned at the top of a
 * PinnedSectionListView; subclasses bind the rows.
 */
package com.calverel.order.adapter;

import android.content.Context;

import com.taltetro.core.widget.PinnedSectionListView;
import com.calverel.order.model.SectionListItem;
import com.dalsarix.adapter.Adapter;

import java.util.List;

/**
 * 含有分类功能的商品列表
 */
public abstract class PinnedSectionProductListAdapter extends Adapter<SectionListItem>
		implements PinnedSectionListView.PinnedSectionListAdapter {

	public PinnedSectionProductListAdapter(Context context, int itemViewId) {
		super(context, new int[] { itemViewId });
	}

	public PinnedSectionProductListAdapter(Context context, int itemViewId, List<SectionListItem> data) {
		super(context, data, new int[] { itemViewId });
	}

	@Override
	public int getViewTypeCount() {
		// 返回 item 项总共有多少种不同的布局
		return 2;
	}

	/**
	 * The type must be 0 or 1, because getViewTypeCount reports only two layouts to the list.
	 */
	@Override
	public int getItemViewType(int position) {
		// 返回 item 项的布局类型
		return getItem(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// 类型 1 为需要固定在顶部的分类标题
		return viewType == 1;
	}

}
