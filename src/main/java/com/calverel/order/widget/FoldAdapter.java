/*
 * Supplies cart goods rows, reporting only the first itemCount entries so the list can be shown
 * folded and then widened with addItemNum. Each row shows a tag chosen from the gift and promotion
 * fields, the product name, the price with the shop markup applied, and the quantity. Row views
 * are recycled through a ViewHolder stored in the view's tag.
 */
package com.calverel.order.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltetro.core.utils.MathUtils;
import com.calverel.order.R;
import com.calverel.order.model.CartGoodsDetail;
import com.calverel.order.utils.DensityUtils;

import java.util.List;

/**
 * 购物车折叠适配器
 */
public class FoldAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CartGoodsDetail> list;
	/**
	 * The default of 3 is always overwritten by the constructor.
	 */
	private int itemCount = 3;
	private Context context;

	public FoldAdapter(Context context, List<CartGoodsDetail> list, int count) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.itemCount = count;
		this.context = context;
	}

	/**
	 * Does not notify the list; callers must call notifyDataSetChanged for the new data to appear.
	 */
	public void setList(List<CartGoodsDetail> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Reports min(size, itemCount) rows, e.g. 5 goods with itemCount 3 gives 3 rows.
		return list.size() > itemCount ? itemCount : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled view is passed in; otherwise it reuses the holder kept in
		// the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_goods_list, null);
			holder.tv_goods_gift = (TextView) convertView.findViewById(R.id.tv_goods_gift);
			holder.tv_goods_describe = (TextView) convertView.findViewById(R.id.tv_goods_describe);
			holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.tv_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CartGoodsDetail details = list.get(position);
		TextView tvGoodsGift = holder.tv_goods_gift;
		int isGift = details.getIsGift();
		// isGift 1 and 2 pick the gift and reduce labels. Other values show the promotion label
		// when a gift promotion ID is present or shop points are positive, and otherwise hide the
		// tag. A recycled row needs GONE set explicitly, or it keeps its earlier visibility.
		if (isGift == 1) {
			tvGoodsGift.setVisibility(View.VISIBLE);
			tvGoodsGift.setText(context.getString(R.string.activity_gift));
		} else if (isGift == 2) {
			tvGoodsGift.setVisibility(View.VISIBLE);
			tvGoodsGift.setText(context.getString(R.string.activity_reduce));
		} else {

			if (!TextUtils.isEmpty(details.getGiftPromotionID()) || details.getGoodsShopPoint() > 0) {
				tvGoodsGift.setVisibility(View.VISIBLE);
				tvGoodsGift.setText(context.getString(R.string.activity_promotion));
			} else {
				tvGoodsGift.setVisibility(View.GONE);
			}
		}

		if (details.getIsNoStock() == 0) {
			holder.tv_goods_describe.setText(details.getProductName());
		} else if (details.getIsNoStock() == 1) {
			// When isNoStock is 1, the pre_good_tag string is prefixed to the name and the result
			// is rendered as HTML.
			holder.tv_goods_describe.setText(Html.fromHtml(context.getResources().getString(R.string.pre_good_tag) + details.getProductName()));
		}

		// The price is the sale price times (1 + shop add percentage), e.g. 10 with 0.05 gives
		// 10.5, formatted by MathUtils.twolittercountString and followed by "/" and the unit.
		holder.tv_goods_price.setText("￥" + MathUtils.twolittercountString(details.getSalePrice() * (1 + details.getShopAddPerc())) + "/" + details.getSaleUnit());
		holder.tv_goods_count.setText("x " + DensityUtils.subZeroAndDot(MathUtils.twolittercountString(details.getPreQty())));
		return convertView;
	}

	/**
	 * Replaces the row limit; as with setList, the list must be notified afterwards.
	 */
	public void addItemNum(int number) {
		itemCount = number;
	}

	static class ViewHolder {
		private TextView tv_goods_gift;
		private TextView tv_goods_describe;
		private TextView tv_goods_price;
		private TextView tv_goods_count;
	}
}
