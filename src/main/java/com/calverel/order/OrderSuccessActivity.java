/*
 * Shows the order-success screen, optionally showing the delivery date passed in the launching
 * intent, and sends the user to HomeActivity from the view-order button. initData and initEvent
 * use the views looked up in initViews, so initViews must run before them.
 */
package com.calverel.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下单成功
 */
public class OrderSuccessActivity extends FrxsActivity {

    private TextView tvOrderView,tvTitle,tvOrderDliveryDate,tvOrderExpectedTime;
    private LinearLayout llDeliveryDate;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_success;
    }

    @Override
    protected void initViews() {
        tvOrderView = (TextView) findViewById(R.id.tv_order_view);
        tvTitle = (TextView) findViewById(R.id.title_tv);
        tvOrderDliveryDate=(TextView)findViewById(R.id.tv_order_delivery_date);
        llDeliveryDate=(LinearLayout)findViewById(R.id.ll_delivery_date);
    }

    @Override
    protected void initData() {
        tvTitle.setText("下单成功");
        Intent intent = getIntent();
        if (intent!=null){
            // A null or empty extra leaves the date row at whatever visibility the layout gives
            // it; only a non-empty date makes it visible.
            String deliveryDate=intent.getStringExtra("order_delivery_date");

            if (!TextUtils.isEmpty(deliveryDate)){
                llDeliveryDate.setVisibility(View.VISIBLE);
                tvOrderDliveryDate.setText(deliveryDate);
            }
        }
    }

    @Override
    protected void initEvent() {
        // Clicks are handled by this activity's onClick below.
        tvOrderView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, before the view-order case here.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_order_view:
                intent = new Intent(OrderSuccessActivity.this, HomeActivity.class);
                // HomeActivity receives tab index 3 under the key "TAB".
                intent.putExtra("TAB", 3);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
                break;

            default:
                break;
        }
    }

}
