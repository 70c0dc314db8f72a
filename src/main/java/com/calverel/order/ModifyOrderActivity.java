package com.calverel.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calverel.order.model.Details;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;
import com.taltetro.core.utils.MathUtils;

import java.util.List;

/**
 * 修改订单: the lines (ORDER), remark (REMARK), number (ORDERID) and date (DATE) of the order.
 */
public class ModifyOrderActivity extends FrxsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_order;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("修改订单");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_order_id)).setText("订单编号：" + intent.getStringExtra("ORDERID"));
        ((TextView) findViewById(R.id.tv_order_time)).setText("下单时间：" + intent.getStringExtra("DATE"));
        String remark = intent.getStringExtra("REMARK");
        TextView tvRemark = (TextView) findViewById(R.id.tv_order_remark);
        if (TextUtils.isEmpty(remark)) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setText("备注：" + remark);
        }
        List<Details> details = (List<Details>) intent.getSerializableExtra("ORDER");
        ((ListView) findViewById(R.id.lv_goods)).setAdapter(new Adapter<Details>(this, details, R.layout.item_order_detail) {
            @Override
            protected void convert(AdapterHelper helper, Details item) {
                helper.setText(R.id.tv_good_name, item.getProductName());
                helper.setText(R.id.tv_good_count, "X" + MathUtils.doubleTrans(item.getSaleQty()));
                helper.setText(R.id.tv_order_amt, "￥" + MathUtils.twolittercountString(item.getSubAmt()));
            }
        });
    }
}
