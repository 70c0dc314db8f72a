/*
 * Shows the cart rows passed in the "product_list" argument and opens OrderRemarkActivity to edit
 * a row's remark. The row is handed over as the CART_GOODS extra, and the result comes back to the
 * host activity under REQ_CODE. getPreProductAdapter exposes the adapter so the rows can be
 * updated from outside. checkCanDoRefresh lets an outer pull-to-refresh start only when this list
 * is at its top.
 */
package com.calverel.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calverel.order.OrderRemarkActivity;
import com.calverel.order.R;
import com.calverel.order.model.CartGoodsDetail;
import com.calverel.order.utils.DensityUtils;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;
import com.taltetro.core.utils.MathUtils;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * One category page of the cart: the rows of "product_list", each with its remark button.
 */
public class PreGoodsFragment extends Fragment {

    /**
     * Request code the host activity receives for remark edits started from these rows.
     */
    public final static int REQ_CODE = 340;

    private ListView lvGoods;
    private Adapter<CartGoodsDetail> preProductAdapter;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        lvGoods = (ListView) inflater.inflate(R.layout.fragment_pre_goods, container, false);
        List<CartGoodsDetail> productList = (List<CartGoodsDetail>) getArguments().getSerializable("product_list");
        preProductAdapter = new Adapter<CartGoodsDetail>(getActivity(), productList, new int[]{R.layout.item_cart_goods}) {
            @Override
            protected void convert(AdapterHelper helper, final CartGoodsDetail item) {
                // A row with IsNoStock 1 gets the pre_good_tag string in front of its name, read
                // as HTML so the tag's markup is rendered.
                if (item.getIsNoStock() == 1) {
                    helper.setText(R.id.tv_goods_name, Html.fromHtml(getString(R.string.pre_good_tag) + item.getProductName()));
                } else {
                    helper.setText(R.id.tv_goods_name, item.getProductName());
                }
                // Uses the same markup rule as ActivityGoodsFragment: SalePrice 10 with
                // ShopAddPerc 0.05 is shown as 10.5 per SaleUnit after formatting.
                helper.setText(R.id.tv_goods_price, "￥" + MathUtils.twolittercountString(item.getSalePrice() * (1 + item.getShopAddPerc())) + "/" + item.getSaleUnit());
                // PreQty is formatted by MathUtils.twolittercountString and then passed through
                // DensityUtils.subZeroAndDot before the "x " prefix is added.
                helper.setText(R.id.tv_goods_count, "x " + DensityUtils.subZeroAndDot(MathUtils.twolittercountString(item.getPreQty())));
                // 行会复用，两种情况都要设置
                if (!TextUtils.isEmpty(item.getRemark())) {
                    helper.setVisible(R.id.tv_goods_remark, View.VISIBLE);
                    helper.setText(R.id.tv_goods_remark, "备注：" + item.getRemark());
                } else {
                    helper.setVisible(R.id.tv_goods_remark, View.GONE);
                }
                helper.setOnClickListener(R.id.btn_goods_remark, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started from the activity rather than the fragment, so the result
                        // reaches the activity's onActivityResult with REQ_CODE unchanged.
                        Intent intent = new Intent(getActivity(), OrderRemarkActivity.class);
                        intent.putExtra("REMARK", item.getRemark());
                        // The row travels through the intent as a Serializable, so
                        // OrderRemarkActivity edits a copy; this list changes only when the
                        // returned row is applied.
                        intent.putExtra("CART_GOODS", item);
                        // 由 StoreCartActivity.onActivityResult 更新该行
                        getActivity().startActivityForResult(intent, REQ_CODE);
                    }
                });
            }
        };
        lvGoods.setAdapter(preProductAdapter);
        return lvGoods;
    }

    public Adapter<CartGoodsDetail> getPreProductAdapter() {
        return preProductAdapter;
    }

    /**
     * 列表在顶部时才能下拉刷新
     */
    public boolean checkCanDoRefresh() {
        // Returns true before the view exists. Afterwards it returns true only when the list
        // cannot scroll further up, that is, when its first row is at the top.
        return lvGoods == null || !PtrDefaultHandler.canChildScrollUp(lvGoods);
    }
}
