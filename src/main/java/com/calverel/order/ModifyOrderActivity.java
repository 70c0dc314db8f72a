/*
 * Builds one editable row per order line from the ORDER extra. On submit it sends every line's
 * quantity with the shared remark as an order edit. qtyViews is filled in the same order as
 * details, so index i in both lists refers to the same line, and submit relies on that pairing.
 * Nothing is sent if any quantity is not a number or if all quantities add up to zero. On success
 * the screen closes; on error it stays open with a toast.
 */
package com.calverel.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverel.order.application.FrxsApplication;
import com.calverel.order.model.Details;
import com.calverel.order.model.PostEditCart;
import com.calverel.order.model.PostPreGood;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Shows the lines (ORDER), remark (REMARK), number (ORDERID) and date (DATE) of an order. Each
 * line's quantity and the remark can be changed and sent.
 */
public class ModifyOrderActivity extends FrxsActivity {

    private String orderId;
    private List<Details> details;
    /**
     * Quantity boxes in the same order as details; both lists must stay the same length.
     */
    private List<EditText> qtyViews = new ArrayList<>();
    private EditText etRemark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_order;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("修改订单");
        etRemark = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("ORDERID");
        ((TextView) findViewById(R.id.tv_order_id)).setText("订单编号：" + orderId);
        ((TextView) findViewById(R.id.tv_order_time)).setText("下单时间：" + intent.getStringExtra("DATE"));
        etRemark.setText(intent.getStringExtra("REMARK"));
        // The ORDER extra has to be present, because both this loop and submit read details.
        details = (List<Details>) intent.getSerializableExtra("ORDER");
        LinearLayout llGoods = (LinearLayout) findViewById(R.id.ll_goods);
        for (Details item : details) {
            View row = getLayoutInflater().inflate(R.layout.item_modify_order, llGoods, false);
            ((TextView) row.findViewById(R.id.tv_good_name)).setText(item.getProductName());
            ((TextView) row.findViewById(R.id.tv_good_price)).setText("￥" + MathUtils.twolittercountString(item.getSalePrice()) + "/" + item.getSaleUnit());
            EditText etQty = (EditText) row.findViewById(R.id.et_good_qty);
            etQty.setText(MathUtils.doubleTrans(item.getSaleQty()));
            // Adding in loop order keeps each box at the same index as its line.
            qtyViews.add(etQty);
            llGoods.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String remark = etRemark.getText().toString().trim();
        // Lines are rebuilt from all rows on each submit, including rows set to 0.
        List<PostPreGood> items = new ArrayList<PostPreGood>();
        double total = 0;
        for (int i = 0; i < details.size(); i++) {
            double qty;
            try {
                // An empty or non-numeric box stops the whole submit, and nothing is sent.
                qty = Double.parseDouble(qtyViews.get(i).getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.show(this, "请输入商品数量");
                return;
            }
            total += qty;
            PostPreGood item = new PostPreGood();
            item.setID(details.get(i).getProductId());
            item.setQty(qty);
            // The one remark is copied onto every line.
            item.setRemark(remark);
            items.add(item);
        }
        // Only the sum is checked, so some lines may be 0 as long as others are not; e.g. 0, 0, 2
        // passes while 0, 0, 0 is refused.
        if (total <= 0) {
            ToastUtils.show(this, "商品数量不能全部为0");
            return;
        }
        PostEditCart postEditCart = new PostEditCart();
        postEditCart.setShopID(getShopID());
        postEditCart.setUserId(getUserID());
        // Needs the signed-in user that LoginActivity stores on the application.
        postEditCart.setUserName(FrxsApplication.getInstance().getUserInfo().getUserName());
        postEditCart.setWID(getWID());
        postEditCart.setOrderId(orderId);
        postEditCart.setItems(items);
        showProgressDialog();
        getService().OrderShopEdit(postEditCart).enqueue(new SimpleCallback<ApiResponse<Object>>() {
            @Override
            public void onResponse(ApiResponse<Object> result, int code, String msg) {
                dismissProgressDialog();
                if (result.isSuccessful()) {
                    ToastUtils.show(ModifyOrderActivity.this, "订单修改成功");
                    // finish runs only on success, so after a failed edit the typed values stay
                    // for another try.
                    finish();
                } else {
                    ToastUtils.show(ModifyOrderActivity.this, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgressDialog();
                ToastUtils.show(ModifyOrderActivity.this, "修改失败");
            }
        });
    }
}
