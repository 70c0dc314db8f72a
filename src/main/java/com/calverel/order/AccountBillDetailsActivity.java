/*
 * Shows one settlement bill. It reads the settle ID from the "SETTLEID" extra and requests the
 * bill with the current user, warehouse and shop IDs. The reply fills the header views with the
 * date, settle number and amount, and fills the list with one row per settled document through
 * settleDetailAdapter. The reply arrives asynchronously, so the screen first shows only the title
 * and an empty list.
 */
package com.calverel.order;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.taltetro.core.utils.MathUtils;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.model.BillDetails;
import com.calverel.order.model.SaleSettle;
import com.calverel.order.model.SettleDetail;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;

import java.util.List;

import retrofit2.Call;

public class AccountBillDetailsActivity extends FrxsActivity {

    private String mSettleId;
    private TextView tvSaleSettleDate;//日期
    private TextView tvSaleSettleId;//单据号
    private ListView lvSettleList;//单据详细信息
    private TextView tvBillMoney;//结款金额
    private Adapter<SettleDetail> settleDetailAdapter;
    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountbill_details;
    }

    @Override
    protected void initViews() {
        tvSaleSettleDate = (TextView) findViewById(R.id.tv_salesettle_date);
        tvSaleSettleId = (TextView) findViewById(R.id.tv_salesettle_id);
        lvSettleList = (ListView) findViewById(R.id.lv_settle_list);
        tvBillMoney = (TextView) findViewById(R.id.tv_bill_money);
        tvTitle = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        tvTitle.setText("账单详情");
        Intent intent = getIntent();
        if (intent != null) {
            // mSettleId stays null when there is no intent, and the empty check below then skips
            // the request.
            mSettleId = intent.getStringExtra("SETTLEID");
        }
        // Without a settle ID no request is sent, so the header and the list stay blank.
        if (!TextUtils.isEmpty(mSettleId)) {
            reqBillDatails();
        }
        // Row binder for the SettleDetail entries that the request callback passes to replaceAll.
        settleDetailAdapter = new Adapter<SettleDetail>(this, new int[]{R.layout.item_accountbill_details}) {
            @Override
            protected void convert(AdapterHelper helper, SettleDetail item) {
                String time = item.getBillDate();
                // Keeps only the text before the first space, so a "day time" value shows just the
                // day part.
                String settleTime = time.substring(0, time.indexOf(" "));
                helper.setText(R.id.tv_settle_date, settleTime);
                helper.setText(R.id.tv_bill_id, "单据号：" + item.getBillID());
                helper.setText(R.id.tv_bill_type, item.getBillTypeStr());
                helper.setText(R.id.tv_bill_amt, "￥" + MathUtils.twolittercountString(item.getBillPayAmt()));
            }
        };
        lvSettleList.setAdapter(settleDetailAdapter);
    }

    /**
     * 请求单据详情信息
     */
    private void reqBillDatails() {
        AjaxParams params = new AjaxParams();
        params.put("UserID", FrxsApplication.getInstance().getUserInfo().getUserId());
        params.put("WID", FrxsApplication.getInstance().getmCurrentShopInfo().getWID());
        params.put("ShopID", FrxsApplication.getInstance().getmCurrentShopInfo().getShopID());
        params.put("SettleID", mSettleId);
        getService().SaleSettleGetListActionGetModel(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<BillDetails>>() {
            @Override
            public void onResponse(ApiResponse<BillDetails> result, int code, String msg) {
                // Only flag "0" counts as success. Any other flag leaves the screen unchanged and
                // shows no message.
                if (result.getFlag().equals("0")) {
                    BillDetails bd = result.getData();
                    if (bd != null) {
                        SaleSettle currentSettle = bd.getSaleSettle();
                        // The header and the list are filled independently, so a reply without a
                        // SaleSettle can still fill the list.
                        if(currentSettle != null) {
                            String time = currentSettle.getSettleTime();
                            String settleTime = time.substring(0, time.indexOf(" "));
                            tvSaleSettleDate.setText(settleTime);
                            tvSaleSettleId.setText("结算单号：" + currentSettle.getSettleID());
                            tvBillMoney.setText("结款：￥" + MathUtils.twolittercountString(currentSettle.getSettleAmt()));
                        }

                        List<SettleDetail> details = bd.getSaleSettleDetailList();
                        // A null or empty list leaves the adapter's current rows in place.
                        if (details != null && details.size() > 0) {
                            settleDetailAdapter.replaceAll(details);
                            settleDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<BillDetails>> call, Throwable t) {
                // Failures are only passed to the base callback; nothing on this screen changes.
                super.onFailure(call, t);
            }
        });
    }
}
