/*
 * Confirms a payment, then sends the user to HomeActivity and closes itself: tab 3 for the order
 * button, tab 0 otherwise.
 */
package com.calverel.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 支付成功
 */
public class PaySuccessActivity extends FrxsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("支付成功");
        // With the title's back button hidden, the two buttons are the on-screen way forward.
        findViewById(R.id.left_btn).setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_shop).setOnClickListener(this);
        findViewById(R.id.tv_order).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(this, HomeActivity.class);
        // Every click handled here leaves the screen: tv_order opens tab 3, and tv_shop or any
        // other view opens tab 0.
        intent.putExtra("TAB", v.getId() == R.id.tv_order ? 3 : 0);
        startActivity(intent);
        finish();
    }
}
