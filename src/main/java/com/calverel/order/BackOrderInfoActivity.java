/*
 * Shows one return order. initViews reads the return ID, status and quantity from intent extras.
 * initEvent attaches the list adapter, and initData sends the request using backId with the
 * warehouse and user details. While the request runs a progress dialog is shown, and it is
 * dismissed on both the response and the failure path. A successful reply fills the order number,
 * status icon, amount, points and the list of returned goods. Every failure case shows a toast
 * instead.
 */
package com.calverel.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.model.SaleBackDetails;
import com.calverel.order.model.SaleBackOrderList;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;

import java.util.List;

import retrofit2.Call;

public class BackOrderInfoActivity extends FrxsActivity {
    private TextView orderCountTv;
    private TextView orderAmountTv;
    private TextView orderIdTv;
    private TextView backPointTv;
    private ListView goodsLv;
    private Adapter<SaleBackDetails> adapter;
    private String backId;

    private ImageView ivStatusOrder;
    /**
     * The status comes from the "BACK_STATUS" extra and defaults to 0. Only 2 selects the "no"
     * icon; every other value selects the "yes" icon.
     */
    private int backStatus;   //退货单状态
    /**
     * Shown as passed in by the caller, not taken from the server reply.
     */
    private String backQty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_info;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("退货单详情");
        goodsLv = (ListView) findViewById(R.id.lv_goods_list);
        orderIdTv = (TextView) findViewById(R.id.tv_order_id);
        orderCountTv = (TextView) findViewById(R.id.tv_order_count);
        orderAmountTv = (TextView) findViewById(R.id.tv_order_amount);
        backPointTv = (TextView) findViewById(R.id.tv_order_point);
        ivStatusOrder = (ImageView) findViewById(R.id.iv_status_order);
        // These extras must be read before initData runs, because reqSaleBackInfoDate sends
        // backId.
        backId = getIntent().getStringExtra("ORDERID");
        backStatus = getIntent().getIntExtra("BACK_STATUS", 0);
        backQty = getIntent().getStringExtra("BACK_QTY");
    }

    @Override
    protected void initEvent() {
        adapter = new Adapter<SaleBackDetails>(this, new int[]{R.layout.item_return_info}) {
            @Override
            protected void convert(AdapterHelper helper, SaleBackDetails item) {
                helper.setText(R.id.tv_good_name, item.getProductName());
                // An empty SKU still shows the label, just with no value after it.
                helper.setText(R.id.tv_good_sku, TextUtils.isEmpty(item.getSKU()) ? "编码:" : "编码:" + item.getSKU());
                // Shows only the first of the comma-separated barcodes; for example "111,222"
                // displays "111".
                String barCode = item.getBarCode().split(",")[0];
                helper.setText(R.id.tv_bar_code, TextUtils.isEmpty(barCode) ? "条码:" : "条码:" + barCode);
                helper.setText(R.id.tv_back_price, "退货价格:" + MathUtils.twolittercountString(item.getBackPrice()) + "/" + item.getBackUnit());
                // The quantity is rounded to two decimals before formatting and is followed by the
                // return unit.
                helper.setText(R.id.tv_back_count, "退货数量:" + MathUtils.doubleTrans(MathUtils.round(item.getBackQty(), 2)) + item.getBackUnit());
                helper.setText(R.id.tv_back_amt, "退货金额:" + MathUtils.twolittercountString(item.getSubAmt()));
                helper.setText(R.id.tv_back_point, "小计退货积分:" + MathUtils.twolittercountString(item.getSubPoint()));
                // The remark line is visible only when a remark exists.
                if (!TextUtils.isEmpty(item.getRemark())) {
                    helper.setVisible(R.id.tv_good_remark, View.VISIBLE);
                    helper.setText(R.id.tv_good_remark, "备注：" + item.getRemark());
                } else {
                    helper.setVisible(R.id.tv_good_remark, View.GONE);
                }
            }
        };
        goodsLv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        reqSaleBackInfoDate();
    }

    /**
     * 请求数据
     */
    private void reqSaleBackInfoDate() {
        showProgressDialog();
        AjaxParams params = new AjaxParams();
        params.put("BackID", backId);
        // The same warehouse ID is sent under both the WarehouseId and WID keys.
        params.put("WarehouseId", getWID());
        params.put("WID", getWID());
        params.put("UserId", getUserID());
        params.put("UserName", FrxsApplication.getInstance().getUserInfo().getUserName());
        getService().GetSaleBackInfo(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<SaleBackOrderList>>() {
            @Override
            public void onResponse(ApiResponse<SaleBackOrderList> result, int code, String msg) {
                dismissProgressDialog();
                // A flag other than "0", or a reply with no data, shows the server's info text as
                // a toast.
                if (result.getFlag().equals("0")) {
                    SaleBackOrderList data = result.getData();
                    if (data != null) {
                        orderIdTv.setText(data.getBackID());
                        if (backStatus == 2) {
                            ivStatusOrder.setImageResource(R.mipmap.ic_state_no);
                        } else {
                            ivStatusOrder.setImageResource(R.mipmap.ic_state_yes);
                        }
                        orderCountTv.setText("数量：" + backQty);
                        orderAmountTv.setText("金额：" + MathUtils.twolittercountString(data.getPayAmount()));
                        backPointTv.setText("退货积分：" + MathUtils.twolittercountString(data.getTotalPoint()));
                        List<SaleBackDetails> backdetails = data.getBackdetails();
                        // An empty goods list keeps the previous rows and only warns the user.
                        if (backdetails != null && backdetails.size() > 0) {
                            adapter.replaceAll(backdetails);
                        } else {
                            ToastUtils.show(BackOrderInfoActivity.this, "未找到当前退货单商品列表");
                        }
                    } else {
                        ToastUtils.show(BackOrderInfoActivity.this, result.getInfo());
                    }
                } else {
                    ToastUtils.show(BackOrderInfoActivity.this, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<SaleBackOrderList>> call, Throwable t) {
                super.onFailure(call, t);
                // The base callback runs first, then the dialog is closed and the exception
                // message is shown.
                dismissProgressDialog();
                ToastUtils.show(BackOrderInfoActivity.this, t.getMessage());
            }
        });
    }
}
