/*
 * Lists a promotion's products with an add-to-cart button on each row, optionally followed by gift
 * rows that show a tag instead. onViewCreated reads the arguments and builds the row list and
 * giftList; the adapter's convert styles each row by whether it is in giftList. reqAddCart sends
 * one unit of the tapped product to the cart and, on a tab page, reports the add to the hosting
 * PromotionDetailActivity by index. The host must be a FrxsActivity, and a PromotionDetailActivity
 * on tab pages.
 */
package com.calverel.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calverel.order.FrxsActivity;
import com.calverel.order.PromotionDetailActivity;
import com.calverel.order.R;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.model.CartGoodsDetail;
import com.calverel.order.model.PostEditCart;
import com.calverel.order.model.PromotionProduct;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;
import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Lists a promotion's product_list with add-to-cart buttons, then gift_list marked 赠品/换购. A
 * tab page (is_tab) reports adds to PromotionDetailActivity by its index; one without an index
 * lists gifts.
 */
public class ActivityGoodsFragment extends Fragment {

    private FrxsActivity mActivity;
    /**
     * Rows found in this list are drawn as gifts, with the tag shown and the add button hidden.
     */
    private final List<PromotionProduct> giftList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (FrxsActivity) getActivity();
        Bundle args = getArguments();
        final boolean isTab = args.getBoolean("is_tab");
        final int index = args.getInt("index", -1);
        // Copied into a new list so that appending gifts does not change the list stored in the
        // arguments.
        List<PromotionProduct> items = new ArrayList<>((List<PromotionProduct>) args.getSerializable("product_list"));
        // On a tab page with no index every product is a gift, so no row offers an add. As a
        // result, reqAddCart is only reached on tab pages with an index of 0 or more.
        if (isTab && index < 0) {
            giftList.addAll(items);
        } else if (args.getSerializable("gift_list") != null) {
            giftList.addAll((List<PromotionProduct>) args.getSerializable("gift_list"));
            items.addAll(giftList);
        }
        ((ListView) view.findViewById(R.id.lv_goods)).setAdapter(new Adapter<PromotionProduct>(mActivity, items, new int[]{R.layout.item_activity_goods}) {
            @Override
            protected void convert(AdapterHelper helper, final PromotionProduct item) {
                // contains finds the gift rows because the same objects were added to both lists.
                boolean isGift = giftList.contains(item);
                helper.setText(R.id.tv_goods_name, item.getProductName());
                // The shown price adds the shop markup before formatting. For example, SalePrice
                // 10 with ShopAddPerc 0.05 passes 10.5 to MathUtils.twolittercountString.
                helper.setText(R.id.tv_goods_price, "￥" + MathUtils.twolittercountString(
                        item.getSalePrice() * (1 + item.getShopAddPerc())) + "/" + item.getSaleUnit());
                helper.setVisible(R.id.tv_goods_tag, isGift ? View.VISIBLE : View.GONE);
                // The label is set on every row, even where the tag is hidden; IsGift 1 picks the
                // gift label and any other value picks the match label.
                helper.setText(R.id.tv_goods_tag, item.getIsGift() == 1 ? R.string.activity_gift_goup_name : R.string.activity_match_goup_name);
                helper.setVisible(R.id.tv_add, isGift ? View.GONE : View.VISIBLE);
                helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqAddCart(item, isTab, index);
                    }
                });
            }
        });
    }

    /**
     * 加入购物车一件
     */
    private void reqAddCart(final PromotionProduct product, final boolean isTab, final int index) {
        CartGoodsDetail detail = new CartGoodsDetail();
        detail.setProductId(String.valueOf(product.getProductId()));
        detail.setProductName(product.getProductName());
        detail.setSKU(product.getSKU());
        detail.setSaleUnit(product.getSaleUnit());
        detail.setSalePrice(product.getSalePrice());
        detail.setShopAddPerc(product.getShopAddPerc());
        detail.setCategoryId1(product.getCategoryId1());
        detail.setCategoryName1(product.getCategoryName1());
        // One unit per tap; the detail carries the product's price and markup as separate fields,
        // not the displayed total.
        detail.setPreQty(1);
        PostEditCart postEditCart = new PostEditCart();
        postEditCart.setEditType(PostEditCart.EDIT_TYPE_ADD);
        postEditCart.setShopID(mActivity.getShopID());
        postEditCart.setUserId(mActivity.getUserID());
        postEditCart.setUserName(FrxsApplication.getInstance().getUserInfo().getUserName());
        postEditCart.setWID(mActivity.getWID());
        postEditCart.setDetail(detail);
        mActivity.showProgressDialog();
        mActivity.getService().SaleCartEdit(postEditCart).enqueue(new SimpleCallback<ApiResponse<Object>>() {
            @Override
            public void onResponse(ApiResponse<Object> result, int code, String msg) {
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, result.isSuccessful() ? "已加入购物车" : result.getInfo());
                // getActivity is checked because the fragment may have been detached while the
                // request ran; mActivity is still used for the dialog and the toast.
                if (result.isSuccessful() && isTab && getActivity() != null) {
                    ((PromotionDetailActivity) getActivity()).updapteGroupCartCount(index, product.getProductId(), 1);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                // The dialog from reqAddCart is dismissed on a network failure as well.
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, "加入购物车失败");
            }
        });
    }
}
