/*
 * Shows the current shop's bill: a paged list of bill entries, the balance with a payable or
 * receivable label, and buttons for online payment and shop confirmation. Pull-to-refresh and
 * load-more both change mPageIndex and then call reqSaleSettleList, whose callback replaces the
 * list on page 1 and appends on later pages. The pay button fetches unpaid bills and opens a
 * bottom sheet where entries can be picked and paid through requestPrepayInfo. The pay outcome
 * comes back either as a sticky DataSynEvent, received while the activity is resumed, or through
 * onActivityResult with CCB_PAY, which reloads page 1.
 */
package com.calverel.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltetro.core.utils.DateUtil;
import com.taltetro.core.utils.DisplayUtil;
import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.MaterialDialog;
import com.taltetro.core.widget.PtrFrameLayoutEx;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.comms.Config;
import com.calverel.order.model.DataSynEvent;
import com.calverel.order.model.ShopBillNoPayOrderList;
import com.calverel.order.model.ShopInfo;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ShopBillActivity extends MaterialStyleActivity {

    /**
     * Id of the pull frame in the layout; initViews casts the inherited mPtrFrameLayout to
     * PtrFrameLayoutEx, so the view with this id must be of that type.
     */
    @Override
    public int getPtrFrameLayoutId() {
        return R.id.goods_ptr_frame_ll;
    }

    private ListView lvAccountBillList;
    /**
     * One-based page number shared by every load path: refresh, confirm and the CCB_PAY result
     * reset it to 1, load-more raises it, and a failed load-more lowers it again; the response
     * handler uses 1 to mean "replace the list".
     */
    private int mPageIndex = 1;
    /**
     * Rows asked for per request; with 15, page 3 asks for rows 31 to 45.
     */
    private final int mPageSize = 15;
    private Adapter<ShopBillNoPayOrderList.ItemListBean> accountAdapter;
    private TextView tvTitle;
    private TextView billAmtTv;
    private EmptyView emptyView;
    private PtrFrameLayoutEx mPtrFrameLayoutEx;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_bill;
    }

    @Override
    protected void initViews() {
        super.initViews();
        lvAccountBillList = (ListView) findViewById(R.id.lv_accountbill_list);
        tvTitle = (TextView) findViewById(R.id.title_tv);
        emptyView = (EmptyView) findViewById(R.id.emptyview);
        // Kept as the subclass type because load-more (setOnLoadListener, onFinishLoading) exists
        // only on PtrFrameLayoutEx.
        mPtrFrameLayoutEx = (PtrFrameLayoutEx) mPtrFrameLayout;

        billAmtTv = (TextView) findViewById(R.id.tv_bill_amt);
        // These three views are declared lower in the class, next to the methods that use them.
        billInfoTv = (TextView) findViewById(R.id.tv_bill_info);
        tvBillPay = (TextView) findViewById(R.id.tv_bill_pay);
        tvBillCofirm = (TextView) findViewById(R.id.tv_bill_confirm);
    }

    @Override
    protected void initData() {
        tvTitle.setText("门店账单");
        // Binds one bill entry per row; the detail link and its click action are both limited to
        // bill type 0.
        accountAdapter = new Adapter<ShopBillNoPayOrderList.ItemListBean>
            (this, new int[] {R.layout.item_shop_bill}) {
            @Override
            protected void convert(AdapterHelper helper, final ShopBillNoPayOrderList.ItemListBean item) {
                helper.setText(R.id.tv_order_id, item.getRef_BillNO());
                // Type 0 gets bill_type_0 and any other value gets bill_type_1; the same test
                // hides the detail link with INVISIBLE, so the row layout keeps its width.
                helper.setText(R.id.tv_order_type,
                               item.getRef_BillType() == 0 ? R.string.bill_type_0 : R.string.bill_type_1);
                helper.setVisible(R.id.tv_look_info,
                                  item.getRef_BillType() == 0 ? View.VISIBLE : View.INVISIBLE);
                helper.setText(R.id.tv_order_money, MathUtils.twolittercountString(item.getAmt()));
                helper.setText(R.id.tv_balance_amt,
                               "余额：" + MathUtils.twolittercountString(item.getAccountAmt()));
                // CreateTime is parsed with the "yyyy-MM-dd HH:mm" pattern and shown with slashes,
                // e.g. "2020-03-05 14:30" becomes "2020/03/05 14:30".
                String time = DateUtil.format(DateUtil.string2Date(item.getCreateTime(), "yyyy-MM-dd HH:mm"),
                                              "yyyy/MM/dd HH:mm");
                helper.setText(R.id.tv_order_time, time);
                helper.setOnClickListener(R.id.select_order_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Other bill types still receive clicks but do nothing, which matches the
                        // hidden detail link.
                        if (item.getRef_BillType() == 0) {
                            Intent intent = new Intent(ShopBillActivity.this, AccountBillDetailsActivity.class);
                            intent.putExtra("SETTLEID", item.getRef_BillNO());
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        lvAccountBillList.setAdapter(accountAdapter);
        // Initial load, using the starting page index of 1.
        reqSaleSettleList();
    }

    @Override
    protected void initEvent() {

        // Keeps the list in place while the header is pulled.
        mPtrFrameLayout.setPinContent(true);
        // Refresh only fires when the content is scrolled to its top, and it always reloads from
        // page 1.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndex = 1;
                reqSaleSettleList();
            }
        });

        mPtrFrameLayoutEx.setOnLoadListener(new PtrFrameLayoutEx.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is raised before the request; onFailure lowers it again, so a failed
                // load-more can be retried for the same page.
                mPageIndex++;
                reqSaleSettleList();
            }
        });

        tvBillPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fetch of the unpaid bills; the payment sheet opens only if that
                // response reports a positive amount.
                requestOrderPay();
            }
        });

        tvBillCofirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderConfirmed();
            }
        });
    }

    /**
     * Sticky subscriber on the main thread, so a pay result posted while this activity was not
     * registered is delivered when onResume registers it. A nonzero errCode opens a warning
     * dialog; zero opens PaySuccessActivity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataSynEvent event) {
        if (event.getResp() != null) {
            if (event.getResp().errCode != 0) {
                final MaterialDialog materialDialog = new MaterialDialog(this);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_warn_wx, null);
                materialDialog.setView(view);
                view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        materialDialog.dismiss();
                    }
                });
                materialDialog.show();
            } else {//支付成功
                Intent intent = new Intent(ShopBillActivity.this, PaySuccessActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 获取门店账单列表
     */
    private void reqSaleSettleList() {
        // Requests one page for the current shop and warehouse. The callback updates the balance
        // header, both action buttons and the list, then tells the load-more frame whether more
        // pages exist.
        showProgressDialog();
        ShopInfo info = FrxsApplication.getInstance().getmCurrentShopInfo();
        AjaxParams params = new AjaxParams();
        params.put("ShopID", String.valueOf(info.getShopID()));
        params.put("WID", String.valueOf(info.getWID()));
        params.put("PageIndex", mPageIndex);
        params.put("PageSize", mPageSize);
        getService().GetShopBillList(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<ShopBillNoPayOrderList>>() {
            @Override
            public void onResponse(ApiResponse<ShopBillNoPayOrderList> result, int code, String msg) {

                // Both the pull indicator and the progress dialog are closed before any result
                // check, so neither stays open on a null or error response.
                refreshComplete();
                dismissProgressDialog();
                if (null != result) {
                    if (result.getFlag().equals("0")) {
                        ShopBillNoPayOrderList shopBill = result.getData();
                        if (shopBill != null) {
                            // Only the magnitude is shown, and the sign picks the label below:
                            // -120.5 shows 120.5 with bill_gathering, while 0 or a positive value
                            // uses bill_payamt.
                            billAmtTv.setText(MathUtils.twolittercountString(Math.abs(shopBill.getBalanceAmt())));

                            // 显示 在线支付 按钮   签收确认 按钮
                            if (shopBill.isHasUnPaidOnlineBill()) {
                                // The pay button uses INVISIBLE and keeps its space; the confirm
                                // button below uses GONE and frees it.
                                tvBillPay.setVisibility(View.VISIBLE);
                            } else {
                                tvBillPay.setVisibility(View.INVISIBLE);
                            }
                            if (shopBill.getShopUnConfirmed() > 0) {
                                tvBillCofirm.setVisibility(View.VISIBLE);
                            } else {
                                tvBillCofirm.setVisibility(View.GONE);
                            }
                            //显示应付款金额还是应收款金额
                            if (shopBill.getBalanceAmt() >= 0) {
                                billInfoTv.setText(R.string.bill_payamt);
                            } else {
                                billInfoTv.setText(R.string.bill_gathering);
                            }

                            List<ShopBillNoPayOrderList.ItemListBean> itemList = shopBill.getItemList();
                            if (itemList != null && itemList.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                // Page 1 replaces the rows, later pages append. Example: with 40
                                // total records, after page 2 the adapter holds 30 rows, 30 < 40,
                                // so load-more stays enabled; after page 3 it holds 40 and is
                                // switched off.
                                if (mPageIndex == 1) {
                                    accountAdapter.replaceAll(itemList);
                                } else {
                                    accountAdapter.addAll(itemList);
                                }
                                accountAdapter.notifyDataSetChanged();
                                boolean hasMore = accountAdapter.getCount() < shopBill.getTotalRecords();
                                mPtrFrameLayoutEx.onFinishLoading(hasMore);
                            } else if (mPageIndex == 1) {
                                // An empty first page clears old rows and shows the no-bill view;
                                // the load-more state is left as it was.
                                accountAdapter.clear();
                                emptyView.setNoDataView(R.mipmap.icon_noservice, "亲，没有账单哦~");
                            } else {
                                // An empty later page means the list is complete, so load-more is
                                // switched off.
                                mPtrFrameLayoutEx.onFinishLoading(false);
                            }
                        }
                    } else {
                        ToastUtils.show(ShopBillActivity.this, result.getInfo());
                        // On a non-zero flag the server message is toasted and the empty view is
                        // shown, while the existing rows stay.
                        emptyView.setNoDataView(R.mipmap.icon_noservice, "亲，没有账单哦~");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ShopBillNoPayOrderList>> call, Throwable t) {
                // The base callback runs first, then the progress indicators are closed, as in
                // onResponse.
                super.onFailure(call, t);
                refreshComplete();
                dismissProgressDialog();
                // A failed load-more gives its page back, so the next load asks for it again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    mPtrFrameLayoutEx.onFinishLoading(true);
                }
                emptyView.setNoDataView(R.mipmap.icon_noservice, "亲，没有账单哦~");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here causes a pending sticky DataSynEvent to be delivered at once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears every sticky event on the default bus before unregistering, so a pay result
        // already shown is not delivered again at the next resume.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    private TextView tvBillPay;
    private TextView tvBillCofirm;
    private TextView billInfoTv;

    /**
     * 门店支付
     */
    private void requestOrderPay() {
        // Fetches the shop's unpaid bills; a positive SubAmt opens the payment sheet with those
        // bills, and zero or less only shows str_dialog_payamt.
        showProgressDialog();
        AjaxParams params = new AjaxParams();
        params.put("WID", getWID());
        params.put("ShopID", String.valueOf(getShopID()));
        getService().GetNoPayOrderList(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<ShopBillNoPayOrderList>>() {
            @Override
            public void onResponse(ApiResponse<ShopBillNoPayOrderList> result, int code, String msg) {
                dismissProgressDialog();
                if (result.getFlag().equals("0")) {
                    ShopBillNoPayOrderList noPayQuery = result.getData();
                    if (noPayQuery != null) {
                        List<ShopBillNoPayOrderList.ItemListBean> settleList = noPayQuery.getItemList();
                        if (noPayQuery.getSubAmt() > 0) {
                            showNeedShopBillDialog(noPayQuery.getSubAmt(), noPayQuery.getBalanceAmt(), settleList);
                        } else {
                            ToastUtils.show(ShopBillActivity.this, R.string.str_dialog_payamt);
                        }
                    } else {
                        ToastUtils.show(ShopBillActivity.this, "获取支付信息失败");
                    }
                } else {
                    ToastUtils.show(ShopBillActivity.this, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ShopBillNoPayOrderList>> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 门店确认
     */
    private void requestOrderConfirmed() {
        // Confirms the shop's bills on the server, then reloads from page 1 so the balance and
        // buttons show the new state.
        showProgressDialog();
        AjaxParams params = new AjaxParams();
        params.put("WID", getWID());
        params.put("ShopID", String.valueOf(getShopID()));
        getService().ShopConfirm(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<Integer>>() {
            @Override
            public void onResponse(ApiResponse<Integer> result, int code, String msg) {
                dismissProgressDialog();
                if (result.getFlag().equals("0")) {
                    ToastUtils.show(ShopBillActivity.this, "确认成功");
                    mPageIndex = 1;
                    reqSaleSettleList();
                } else {
                    ToastUtils.show(ShopBillActivity.this, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Integer>> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Created on first use and reused by later calls; each call gives it new content.
     */
    private BottomSheetDialog dialog;

    /**
     * Fills the bottom sheet with the total, the balance and the bill list, and lets the user
     * change which bills are paid. payOrderList holds the selection and is shared by the row
     * clicks and the pay button.
     */
    private void showNeedShopBillDialog(double settleAmt, double BalanceAmt,
                                        List<ShopBillNoPayOrderList.ItemListBean> settleList) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(this);
        }
        // Starts empty; all of settleList is added just before the adapter is attached, so every
        // bill starts out selected.
        final List<ShopBillNoPayOrderList.ItemListBean> payOrderList = new ArrayList<ShopBillNoPayOrderList.ItemListBean>();
        View view = LayoutInflater.from(ShopBillActivity.this).inflate(R.layout.dialog_shop_pay, null);

        RadioGroup rgPaySelector = (RadioGroup) view.findViewById(R.id.rg_pay_selector);
        final TextView tvOrderAmt = (TextView) view.findViewById(R.id.tv_order_amt);
        final TextView tvPayBillAmt = (TextView) view.findViewById(R.id.tv_bill_amt);

        view.findViewById(R.id.content_tv).setVisibility(View.GONE);
        final TextView orderPayTv = (TextView) view.findViewById(R.id.order_pay_tv);
        RecyclerView rvOrderList = (RecyclerView) view.findViewById(R.id.order_listview);
        rvOrderList.setLayoutManager(new LinearLayoutManager(ShopBillActivity.this));
        tvOrderAmt.setText(MathUtils.twolittercountString(settleAmt));
        // The balance is passed raw here, unlike the header, which shows its absolute value.
        tvPayBillAmt.setText(String.format(getString(R.string.dialog_payamt), MathUtils.twolittercountString(BalanceAmt)));

        //初始化支付方式
        initAndSavePayType(view, rgPaySelector);

        final TextView tvFinish = (TextView) view.findViewById(R.id.img_close_pay);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the close control's icon to detail_unfold and then dismisses the sheet.
                Drawable drawable = getResources().getDrawable(R.mipmap.detail_unfold);
                tvFinish.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                dialog.dismiss();
            }
        });
        RecyclerAdapter<ShopBillNoPayOrderList.ItemListBean> adapter = new RecyclerAdapter<ShopBillNoPayOrderList.ItemListBean>(ShopBillActivity.this, new int[]{R.layout.item_order_price}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ShopBillNoPayOrderList.ItemListBean item) {
                final TextView tvOrderName = (TextView) helper.getView(R.id.tv_order_name);
                // A row's selected state comes from membership in payOrderList, so rebound rows
                // keep their state.
                tvOrderName.setSelected(payOrderList.contains(item));
                helper.setText(R.id.tv_order_name, item.getRef_BillType() == 0 ?
                        R.string.bill_type_0 : R.string.bill_type_1);
                helper.setText(R.id.tv_order_num, " : " + item.getRef_BillNO());
                helper.setText(R.id.tv_order_price, MathUtils.twolittercountString(item.getAmt()));
                helper.setOnClickListener(R.id.ll_pay_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the bill and sums the amounts again. Example: with bills of 50
                        // and 30 both selected, tapping the 30 row leaves 50 as the total; tapping
                        // the 50 row as well gives 0, and the pay button is marked selected.
                        if (payOrderList.contains(item)) {
                            payOrderList.remove(item);
                            tvOrderName.setSelected(false);
                        } else {
                            payOrderList.add(item);
                            tvOrderName.setSelected(true);
                        }
                        double payAmt = 0.0;
                        for (ShopBillNoPayOrderList.ItemListBean order : payOrderList) {
                            payAmt += order.getAmt();
                        }
                        tvOrderAmt.setText(MathUtils.twolittercountString(payAmt));
                        orderPayTv.setSelected(payAmt <= 0);
                    }
                });
            }
        };

        view.findViewById(R.id.tv_wx_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopBillActivity.this, CommonWebViewActivity.class);
                String baseUrl = Config.getBaseUrl();
                intent.putExtra("REQUSTPOINT", baseUrl + "h5/limitWX.html");
                intent.putExtra("H5TITLE", "微信支付限额说明");
                startActivity(intent);
            }
        });

        view.findViewById(R.id.order_pay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sums the selected bills and collects their IDs; a positive sum requests prepay
                // info with the pay type stored in the application and closes the sheet, otherwise
                // str_dialog_payamt is shown.
                double payOrderAmt = 0.00;
                List<Long> CusVoucherIDList = new ArrayList<Long>();
                for (ShopBillNoPayOrderList.ItemListBean order : payOrderList) {
                    CusVoucherIDList.add(Long.valueOf(order.getID()));
                    payOrderAmt += order.getAmt();
                }
                if (payOrderAmt > 0) {
                    requestPrepayInfo(CusVoucherIDList, FrxsApplication.getInstance().getPayType());
                    dialog.dismiss();
                } else {
                    ToastUtils.show(ShopBillActivity.this, R.string.str_dialog_payamt);
                }
            }
        });

        // Preselects every bill, so the header total starts as SubAmt and a single tap on pay
        // sends all of them.
        payOrderList.addAll(settleList);
        adapter.replaceAll(settleList);
        rvOrderList.setAdapter(adapter);
        // Hides a sheet that may still be open from an earlier call before its content is
        // replaced.
        dialog.hide();
        dialog.setContentView(view);
        // The parent exists only after setContentView; it is the sheet container that
        // BottomSheetBehavior controls.
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // A peek height of the full screen height makes the sheet open fully expanded.
        behavior.setPeekHeight(DisplayUtil.getScreenHeight(this));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from the CCB_PAY request reloads the bill from page 1, whatever the result
        // code.
        if (requestCode == CCB_PAY) {
            //刷新列表
            mPageIndex = 1;
            reqSaleSettleList();
        }
    }
}
