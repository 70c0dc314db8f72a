/*
 * Shows a payment-failure screen whose two text links send the user to the home activity on a
 * chosen tab. The views are found in initViews before initEvent attaches this activity as their
 * click listener.
 */
package com.calverel.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @ClassName: PayFailActivity
 * @Description: 支付失败页面
 */
public class PayFailActivity extends FrxsActivity
{
    private TextView tvShop;
    private TextView tvOrder;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected void initViews()
    {
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("支付失败");
        tvTitle.setTextColor(getResources().getColor(R.color.black_de));
        ImageView btnBack = (ImageView) findViewById(R.id.left_btn);
        // The title bar's back button is hidden on this screen.
        btnBack.setVisibility(View.GONE);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvOrder = (TextView) findViewById(R.id.tv_order);
    }

    @Override
    protected void initEvent()
    {
        tvShop.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
    }

    @Override
    public void onClick(View v)
    {
        // Both links share one intent and differ only in the TAB extra; any other view id starts
        // nothing.
        Intent intent = new Intent(this, HomeActivity.class);
        switch (v.getId())
        {
            case R.id.tv_order:
                // 进入我的订单
                intent.putExtra("TAB", 3);
                startActivity(intent);
                // Finishing removes this failure screen from the back stack, so back from home
                // does not return here.
                finish();
                break;
            case R.id.tv_shop:
                // 进入首页
                intent.putExtra("TAB", 0);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        // The parent handler still runs for every click, after any navigation above.
        super.onClick(v);
    }
}
