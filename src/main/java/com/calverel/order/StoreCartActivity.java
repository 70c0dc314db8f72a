/*
 * Hosts a StoreCartFragment and copies a remark edited in a child activity back onto the matching
 * cart item. A RESULT_OK result carrying a CART_GOODS extra updates the first item with the same
 * product id, then regroups the list and asks the fragment to refresh.
 */
package com.calverel.order;

import android.app.Activity;
import android.content.Intent;

import com.calverel.order.fragment.StoreCartFragment;
import com.calverel.order.model.CartGoodsDetail;
import com.calverel.order.utils.ListToGroup;

import java.util.List;

public class StoreCartActivity extends FrxsActivity {

    private StoreCartFragment mCartFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storecart;
    }

    @Override
    protected void initViews() {
        mCartFragment = new StoreCartFragment();
        getSupportFragmentManager().beginTransaction()
                          .add(R.id.container, mCartFragment).commit();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    public StoreCartFragment getFragment() {
        return mCartFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment's list is checked for null before the result is used, since it may not have
        // loaded yet.
        List<CartGoodsDetail> cartGoodsList = mCartFragment.getCartGoodsList();
        if (resultCode == Activity.RESULT_OK && cartGoodsList != null) {
            CartGoodsDetail resultItem = (CartGoodsDetail)data.getSerializableExtra("CART_GOODS");
            if (resultItem != null) {
                // Matches on product id and stops at the first hit, so only one item gets the
                // remark even if ids repeat.
                for (CartGoodsDetail item : cartGoodsList) {
                    if (item.getProductId().equals(resultItem.getProductId())) {
                        item.setRemark(resultItem.getRemark());
                        break;
                    }
                }
                // The edited list is regrouped before refreshing, so the grouped view shows the
                // new remark.
                mCartFragment.setCartgoryGroupList(ListToGroup.subArray(cartGoodsList));
                mCartFragment.updateStoreCartGoods();
            }
        }
    }
}
