/*
 * Loads one order's header, line items and delivery track from two server calls and fills the
 * screen with them. initData reads the order id and the optional shipping date from the intent,
 * then starts reqOrder and reqTrack together. Both requests are built by orderParams, so orderId
 * must be set before either call. The order response fills the header texts and rebuilds llDetails
 * with one inflated row per line; the track response only puts an adapter on lvTrack.
 */
package com.calverel.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calverel.order.adapter.RouteItemAdapter;
import com.calverel.order.model.Details;
import com.calverel.order.model.OrderShopGetRespData;
import com.calverel.order.model.Orders;
import com.calverel.order.model.SaleOrderGetTrackRespData;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;

import retrofit2.Call;

/**
 * Shows the order (ORDERID) with its lines and shipping date (SHIPPING_DATE), and its track.
 */
public class OrderDetailActivity extends FrxsActivity {

    /**
     * Set once in initData from the ORDERID extra and read by orderParams for both requests.
     */
    private String orderId;
    private LinearLayout llDetails;
    private ListView lvTrack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("订单详情");
        llDetails = (LinearLayout) findViewById(R.id.ll_details);
        lvTrack = (ListView) findViewById(R.id.lv_track);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("ORDERID");
        String shippingDate = getIntent().getStringExtra("SHIPPING_DATE");
        // An absent or empty shipping date hides the row instead of showing the bare label.
        if (TextUtils.isEmpty(shippingDate)) {
            findViewById(R.id.tv_shipping_date).setVisibility(View.GONE);
        } else {
            setText(R.id.tv_shipping_date, "配送日期：" + shippingDate);
        }
        reqOrder();
        reqTrack();
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * A new AjaxParams is built on each call, so reqOrder and reqTrack each get their own copy of
     * the same four values.
     */
    private AjaxParams orderParams() {
        AjaxParams params = new AjaxParams();
        params.put("UserID", getUserID());
        params.put("OrderId", orderId);
        params.put("ShopID", getShopID());
        params.put("WID", getWID());
        return params;
    }

    private void reqOrder() {
        showProgressDialog();
        getService().OrderGetAction(orderParams().getUrlParams()).enqueue(new SimpleCallback<ApiResponse<OrderShopGetRespData>>() {
            @Override
            public void onResponse(ApiResponse<OrderShopGetRespData> result, int code, String msg) {
                dismissProgressDialog();
                // A failed result or an empty payload shows the server's info text and leaves the
                // order fields as they were.
                if (!result.isSuccessful() || result.getData() == null) {
                    ToastUtils.show(OrderDetailActivity.this, result.getInfo());
                    return;
                }
                Orders order = result.getData().getOrder();
                setText(R.id.tv_order_id, "订单编号：" + order.getOrderId());
                setText(R.id.tv_order_time, "下单时间：" + order.getOrderDate());
                String[] states = getResources().getStringArray(R.array.order_states);
                // Status indexes the order_states array, and a status at or past its end shows an
                // empty state. For example, with five states a status of 5 shows just "订单状态：".
                setText(R.id.tv_order_state, "订单状态：" + (order.getStatus() < states.length ? states[order.getStatus()] : ""));
                setText(R.id.tv_order_amount, "订单金额：￥" + MathUtils.twolittercountString(order.getPayAmount()));
                // Clearing first means each response rebuilds the rows from scratch instead of
                // appending to old ones.
                llDetails.removeAllViews();
                for (Details details : result.getData().getDetails()) {
                    // The row is inflated with llDetails as parent but not attached, so it gets
                    // the container's layout params and is added explicitly below.
                    View row = getLayoutInflater().inflate(R.layout.item_order_detail, llDetails, false);
                    ((TextView) row.findViewById(R.id.tv_good_name)).setText(details.getProductName());
                    ((TextView) row.findViewById(R.id.tv_good_count)).setText("X" + MathUtils.doubleTrans(details.getSaleQty()));
                    ((TextView) row.findViewById(R.id.tv_order_amt)).setText("￥" + MathUtils.twolittercountString(details.getSubAmt()));
                    llDetails.addView(row);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<OrderShopGetRespData>> call, Throwable t) {
                // The dialog opened in reqOrder is dismissed here too, so a network error does not
                // leave it on screen.
                super.onFailure(call, t);
                dismissProgressDialog();
                ToastUtils.show(OrderDetailActivity.this, "获取订单失败");
            }
        });
    }

    /**
     * 物流轨迹, newest first.
     */
    private void reqTrack() {
        // Runs alongside reqOrder without a progress dialog of its own. On a failed result or with
        // no tracks, lvTrack is left without an adapter and no message is shown.
        getService().SaleOrderGetTrack(orderParams().getUrlParams()).enqueue(new SimpleCallback<ApiResponse<SaleOrderGetTrackRespData>>() {
            @Override
            public void onResponse(ApiResponse<SaleOrderGetTrackRespData> result, int code, String msg) {
                SaleOrderGetTrackRespData data = result.getData();
                if (result.isSuccessful() && data != null && data.getTracks() != null) {
                    // The adapter receives the whole response object, not just the track list.
                    lvTrack.setAdapter(new RouteItemAdapter(OrderDetailActivity.this, data, null));
                }
            }
        });
    }
}
