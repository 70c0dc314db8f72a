/*
 * Lets the user edit one remark and saves it to the server, either for a pre-ordered good or for a
 * cart row, whichever came in the intent. initData reads both serialized extras and the current
 * remark. The save button trims the text and calls saveRemark, which builds a PostEditCart for the
 * matching endpoint. On success the activity returns RESULT_OK, with the edited cart row attached
 * when there is one, and finishes; on failure it stays open and shows a toast.
 */
package com.calverel.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverel.order.application.FrxsApplication;
import com.calverel.order.model.CartGoodsDetail;
import com.calverel.order.model.OrderPreProducts;
import com.calverel.order.model.PostEditCart;
import com.calverel.order.model.PostPreGood;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.taltetro.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Edits the remark (REMARK) of a pre-ordered good (PRE_GOOD) or of a cart row
 * (CART_GOODS), saves it on the server and returns RESULT_OK; a cart row comes back as CART_GOODS.
 */
public class OrderRemarkActivity extends FrxsActivity {

    private EditText etRemark;
    /**
     * Checked first in saveRemark, so when both extras are present the pre-ordered good wins.
     */
    private OrderPreProducts.ItemsBean preGood;
    private CartGoodsDetail cartGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("商品备注");
        etRemark = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Either extra may be absent; whichever one is non-null decides which request is sent on
        // save.
        preGood = (OrderPreProducts.ItemsBean) intent.getSerializableExtra("PRE_GOOD");
        cartGoods = (CartGoodsDetail) intent.getSerializableExtra("CART_GOODS");
        String remark = intent.getStringExtra("REMARK");
        if (!TextUtils.isEmpty(remark)) {
            etRemark.setText(remark);
            // Places the cursor after the existing text so typing continues the remark.
            etRemark.setSelection(remark.length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                // The text is trimmed, so a remark of only spaces is saved as an empty string.
                saveRemark(etRemark.getText().toString().trim());
                break;
        }
    }

    private void saveRemark(final String remark) {
        PostEditCart postEditCart = new PostEditCart();
        // Both branches send an edit, not an add, with the same ShopID, UserId, UserName and WID
        // values.
        postEditCart.setEditType(PostEditCart.EDIT_TYPE_EDIT);
        postEditCart.setShopID(getShopID());
        postEditCart.setUserId(getUserID());
        postEditCart.setUserName(FrxsApplication.getInstance().getUserInfo().getUserName());
        postEditCart.setWID(getWID());
        Call<ApiResponse<Object>> call;
        if (preGood != null) {
            // The pre-ordered good is sent as a one-item list carrying its booking order id, its
            // row id, its current sale quantity and the new remark.
            PostPreGood postPreGood = new PostPreGood();
            postPreGood.setBookOrderId(preGood.getBookOrderId());
            postPreGood.setID(preGood.getID());
            postPreGood.setQty(preGood.getSaleQty());
            postPreGood.setRemark(remark);
            List<PostPreGood> list = new ArrayList<PostPreGood>();
            list.add(postPreGood);
            postEditCart.setItems(list);
            call = getService().DelSaleOrderPreProducts(postEditCart);
        } else {
            // The remark is written into the cart row object itself, so the object sent to the
            // server is the same one returned in the result intent.
            cartGoods.setRemark(remark);
            postEditCart.setDetail(cartGoods);
            postEditCart.setDetailId(cartGoods.getID());
            call = getService().SaleCartEdit(postEditCart);
        }
        showProgressDialog();
        call.enqueue(new SimpleCallback<ApiResponse<Object>>() {
            @Override
            public void onResponse(ApiResponse<Object> result, int code, String msg) {
                dismissProgressDialog();
                if (result.isSuccessful()) {
                    Intent data = new Intent();
                    // Only a cart row is sent back; saving a pre-ordered good returns RESULT_OK
                    // with an empty intent.
                    if (cartGoods != null) {
                        data.putExtra("CART_GOODS", cartGoods);
                    }
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.show(OrderRemarkActivity.this, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgressDialog();
                ToastUtils.show(OrderRemarkActivity.this, "保存失败");
            }
        });
    }
}
