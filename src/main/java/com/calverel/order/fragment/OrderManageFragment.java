/*
 * Shows the shop's orders from the last seven days in a list that supports pull-to-refresh and
 * loading more pages, and offers actions on each order row. reqOrdersList is the single loader:
 * pull-to-refresh, visibility changes, resume and successful actions reset mPageIndex to 1 before
 * calling it, while load-more increments the index first. Each row's status decides its label and
 * which buttons show. Those buttons lead to cancelling, modifying, confirming receipt, calling the
 * warehouse complaint line, or paying. Payment runs reqOrderSettlement, then showOrderPayDialog,
 * then reqCCBMallPrePay, and the last step reads the payAmt and voucherIds fields that the dialog
 * step stored.
 */
package com.calverel.order.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltetro.core.utils.DateUtil;
import com.taltetro.core.utils.EasyPermissionsEx;
import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.MaterialDialog;
import com.taltetro.core.widget.PtrFrameLayoutEx;
import com.calverel.order.CCBMallPayWebView;
import com.calverel.order.HomeActivity;
import com.calverel.order.ModifyOrderActivity;
import com.calverel.order.OrderDetailActivity;
import com.calverel.order.PaySuccessActivity;
import com.calverel.order.R;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.model.Details;
import com.calverel.order.model.OrderShopGetRespData;
import com.calverel.order.model.OrderShopQueryRespData;
import com.calverel.order.model.Orders;
import com.calverel.order.model.PostCCBMallOrder;
import com.calverel.order.model.PostOrderCancel;
import com.calverel.order.model.SaleCartSettlement;
import com.calverel.order.model.UserInfo;
import com.calverel.order.model.Warehouse;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Order list fragment. The layout and pull-to-refresh frame ids come from the two overrides below,
 * and the base class looks up mPtrFrameLayout from them before initViews casts it.
 */
public class OrderManageFragment extends MaterialStyleFragment {
    private PtrFrameLayoutEx mPtrFrameLayoutEx;
    /**
     * One-based page number sent as PageIndex. Page 1 replaces the adapter contents and any higher
     * page appends to them.
     */
    private int mPageIndex = 1;
    /**
     * Rows requested per page. The failure path also uses it to estimate whether more pages exist.
     */
    private final int mPageSize = 100;

    private EmptyView emptyView;
    private ListView lvOrderList;
    private Adapter<Orders> orderAdapter;
    /**
     * Kept in a field so the call button's listener, created inside the response callback, dials
     * the number fetched by the latest reqWarehouse.
     */
    private String strTelWarehouse;

    /**
     * Created once on first use and reused. Each showOrderPayDialog call gives it a fresh content
     * view.
     */
    private BottomSheetDialog dialog;

    /**
     * When non-zero, reqOrdersList adds it as a Status filter. At 0 no status filter is sent.
     */
    private int type = 0;
    /**
     * Amount to pay, computed by showOrderPayDialog. reqCCBMallPrePay uses its sign to choose the
     * pay type.
     */
    private double payAmt = 0d;
    /**
     * Voucher ids from the latest settlement. It is null when the settlement had no voucher list,
     * and it is sent as-is to the pre-pay request.
     */
    private List<Integer> voucherIds;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_pre;
    }

    @Override
    public int getPtrFrameLayoutId() {
        return R.id.goods_ptr_frame_ll;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The pull-to-refresh frame is the extended type, which adds the load-more listener and
        // onFinishLoading used for paging.
        mPtrFrameLayoutEx = (PtrFrameLayoutEx) mPtrFrameLayout;
        emptyView = (EmptyView) view.findViewById(R.id.emptyview);
        lvOrderList = (ListView) view.findViewById(R.id.lv_order_list);
    }

    @Override
    protected void initEvent() {
        // Load-more advances to the next page. reqOrdersList then appends rows because mPageIndex
        // is no longer 1.
        mPtrFrameLayoutEx.setOnLoadListener(new PtrFrameLayoutEx.OnLoadListener() {
            @Override
            public void onLoad() {
                mPageIndex++;
                reqOrdersList();
            }
        });
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the order list is scrolled to its top, so scrolling
                // up inside the list does not trigger a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvOrderList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1 so the response replaces, rather than
                // appends to, the current rows.
                mPageIndex = 1;
                reqOrdersList();
            }
        });
    }

    @Override
    protected void initData() {
        // The request is asynchronous. Its response callback uses orderAdapter, which is built and
        // attached just below, before any response can arrive on the main thread.
        reqOrdersList();

        // Binds one Orders object to an item_order_list row. It sets the text fields, chooses the
        // status label and visible buttons, and attaches click listeners that capture this row's
        // item.
        orderAdapter = new Adapter<Orders>(getActivity(), new int[]{R.layout.item_order_list}) {
            @Override
            protected void convert(AdapterHelper helper, final Orders item) {
                helper.setText(R.id.tv_order_id, "订单编号：" + item.getOrderId());
                String strOrderDate = item.getOrderDate();
                // Cuts the seconds and swaps dashes for slashes, so a value in the form yyyy-MM-dd
                // HH:mm:ss is shown as yyyy/MM/dd HH:mm.
                strOrderDate = strOrderDate.substring(0, strOrderDate.lastIndexOf(":")).replace("-", "/");
                helper.setText(R.id.tv_order_time, strOrderDate);
                helper.setText(R.id.tv_order_count, String.valueOf(item.getTotalProductCount()));
                helper.setText(R.id.tv_order_integral, MathUtils.twolittercountString(item.getTotalPoint()));
                helper.setText(R.id.tv_order_amount, "￥" + MathUtils.twolittercountString(item.getPayAmount()));

                // Status codes 1 to 10 each set the label and all five button visibilities. A
                // value outside that range matches no case, so nothing is set here for it. Status
                // 1 allows close and change, statuses 2 to 9 show only complaint, and status 10
                // allows close plus conditional pay.
                switch (item.getStatus()) {
                    case 1:
                        helper.setText(R.id.tv_order_state, "等待确认");
                        helper.setVisible(R.id.btn_order_close, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_change, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_complaint, View.GONE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                    case 2:
                        helper.setText(R.id.tv_order_state, "交易进行中");
                        helper.setVisible(R.id.btn_order_close, View.GONE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                    case 3:
                        helper.setText(R.id.tv_order_state, "交易进行中");
                        helper.setVisible(R.id.btn_order_close, View.GONE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                    case 4:
                        helper.setText(R.id.tv_order_state, "交易进行中");
                        helper.setVisible(R.id.btn_order_close, View.GONE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                    case 5:
                        helper.setText(R.id.tv_order_state, "交易进行中");
                        helper.setVisible(R.id.btn_order_close, View.GONE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                    case 6:
                        helper.setText(R.id.tv_order_state, "交易进行中");
                        helper.setVisible(R.id.btn_order_close, View.GONE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        // Confirm receipt appears only once a shipping end date is present.
                        if (!TextUtils.isEmpty(item.getShippingEndDate()))
                            helper.setVisible(R.id.btn_order_confirm, View.VISIBLE);//配送日期存在则显示确认收货，否则不显示
                            else
                            helper.setVisible(R.id.btn_order_confirm, View.GONE);//配送日期存在则显示确认收货，否则不显示
                            break;
                    case 7:
                        helper.setText(R.id.tv_order_state, "交易完成");
                        helper.setVisible(R.id.btn_order_close, View.GONE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                    case 8:
                        helper.setText(R.id.tv_order_state, "交易关闭");
                        helper.setVisible(R.id.btn_order_close, View.GONE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                    case 9:
                        helper.setText(R.id.tv_order_state, "交易关闭");
                        helper.setVisible(R.id.btn_order_close, View.GONE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                    case 10:
                        helper.setText(R.id.tv_order_state, "待支付");
                        helper.setVisible(R.id.btn_order_close, View.VISIBLE);
                        helper.setVisible(R.id.btn_order_change, View.GONE);
                        helper.setVisible(R.id.btn_order_complaint, View.GONE);
                        helper.setVisible(R.id.btn_order_confirm, View.GONE);
                        // The pay button appears for a pending-payment order only when its
                        // first-payment flag is 1.
                        if (item.getIsFirstPayment() == 1)
                            helper.setVisible(R.id.btn_order_buy, View.VISIBLE);
                        else
                            helper.setVisible(R.id.btn_order_buy, View.GONE);
                        break;
                }
                // Runs after the switch so that, for any status, a first-payment order never
                // offers the modify button even where its case made it visible.
                if (item.getIsFirstPayment() == 1) {
                    helper.setVisible(R.id.btn_order_change, View.GONE);
                }
                helper.setOnClickListener(R.id.btn_order_complaint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches the warehouse service number and, if one exists, offers to call
                        // it.
                        reqWarehouse();
                    }
                });
                helper.setOnClickListener(R.id.btn_order_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancellation is confirmed first. Only the positive button sends the
                        // request, as a one-element id list.
                        final MaterialDialog materialDialog = new MaterialDialog(mActivity);
                        materialDialog.setMessage("确定作废订单：" + item.getOrderId());
                        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> orderCancelList = new ArrayList<>();
                                orderCancelList.add(item.getOrderId());
                                reqOrderCancel(orderCancelList);
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.show();
                    }
                });

                helper.setOnClickListener(R.id.btn_order_change, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirmation, loads the full order and opens the modify screen with
                        // its lines.
                        final MaterialDialog materialDialog = new MaterialDialog(mActivity);
                        materialDialog.setMessage("确定修改订单？");
                        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reqOrderDetail(item.getOrderId());
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.show();
                    }
                });

                helper.setOnClickListener(R.id.btn_order_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // On confirmation, marks the order as received, and the list then reloads
                        // from page 1.
                        final MaterialDialog materialDialog = new MaterialDialog(mActivity);
                        materialDialog.setMessage("是否确认收货？");
                        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reqOrderFinish(item.getOrderId());
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.show();
                    }
                });

                helper.setOnClickListener(R.id.rl_order_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the order summary opens the detail screen with the order id and
                        // shipping end date as extras.
                        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                        intent.putExtra("ORDERID", item.getOrderId());
                        intent.putExtra("SHIPPING_DATE", item.getShippingEndDate());
                        mActivity.startActivity(intent);
                    }
                });

                helper.setOnClickListener(R.id.btn_order_buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the pay flow, which fetches settlement data and then shows the
                        // pay sheet.
                        reqOrderSettlement(item.getOrderId());
                    }
                });
            }
        };
        lvOrderList.setAdapter(orderAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Requests one page of orders dated from 00:00:00 six days ago up to now, so today plus the
     * six previous calendar days. It uses mPageIndex and mPageSize, and the result replaces or
     * extends the adapter.
     */
    public void reqOrdersList() {
        mActivity.showProgressDialog();
        Date date = new Date();
        String strOrderEnd = DateUtil.format(date, "yyyy-MM-dd HH:mm:ss");
        Date dateOld = DateUtil.addDateDays(date, -6);
        String strOrderBegin = DateUtil.format(dateOld, "yyyy-MM-dd 00:00:00");
        List<Integer> filterStatus = new ArrayList<>();
        // Sends FilterStatus values 0 and 1 on every request, alongside the optional Status filter
        // below.
        filterStatus.add(0);filterStatus.add(1);
        UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        AjaxParams params = new AjaxParams();
        params.put("OrderDateBegin", strOrderBegin);
        params.put("OrderDateEnd", strOrderEnd);
        params.put("UserID", getUserID());
        params.put("WarehouseId", getWID());
        params.put("WID", getWID());
        params.put("FilterStatus", filterStatus);
        params.put("UserName", userInfo.getUserName());
        params.put("ShopID", getShopID());
        params.put("PageIndex", mPageIndex);
        params.put("PageSize", mPageSize);
        if (type != 0)//type为0时不按状态筛选
            params.put("Status", String.valueOf(type));
        getService().OrderQuery(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<OrderShopQueryRespData>>() {
            @Override
            public void onResponse(ApiResponse<OrderShopQueryRespData> result, int code, String msg) {
                // Stops the pull-to-refresh animation and the progress dialog first, so they end
                // whatever the data holds.
                refreshComplete();
                mActivity.dismissProgressDialog();
                OrderShopQueryRespData respData = result.getData();
                if (respData != null) {
                    List<Orders> ordersList = respData.getOrders();
                    if (ordersList != null && ordersList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        // Page 1 replaces the rows, so a refresh drops what was loaded before.
                        // Later pages append.
                        if (mPageIndex == 1)
                            orderAdapter.replaceAll(ordersList);
                        else
                            orderAdapter.addAll(ordersList);
                    } else {
                        // An empty first page shows the no-data view. An empty later page only
                        // shows the end-of-list toast and keeps the current rows.
                        if (1 == mPageIndex) {
                            initNoData();
                        } else {
                            ToastUtils.show(mActivity, R.string.tips_pageending);
                        }
                    }
                    // More pages exist while fewer rows are loaded than the server's total. For
                    // example, with a total of 250, after page 2 the count is 200, so more is
                    // true. After page 3 the count is 250, so it turns false.
                    boolean isMore = orderAdapter.getCount() < respData.getTotalCount();
                    mPtrFrameLayoutEx.onFinishLoading(isMore);
                } else {
                    initNoData();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<OrderShopQueryRespData>> call, Throwable t) {
                super.onFailure(call, t);
                refreshComplete();
                // Without a server total, it estimates from full pages. For example, on page 2
                // with 150 rows loaded, 150 >= 200 is false, so load-more is turned off.
                boolean isMore = orderAdapter.getCount() >= mPageIndex * mPageSize;
                mPtrFrameLayoutEx.onFinishLoading(isMore);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setMode(EmptyView.MODE_ERROR);
                // Tapping the error view retries with the current mPageIndex.
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqOrdersList();
                    }
                });
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * Shows the empty view in no-data mode. Tapping it requests the list again with the current
     * page index.
     */
    private void initNoData() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setMode(EmptyView.MODE_NODATA);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqOrdersList();
            }
        });
    }

    /**
     * Sends the receive confirmation for one order with an empty SubWID. The progress dialog shown
     * here is closed by the list reload or by onFailure.
     */
    private void reqOrderFinish(String strOrderID) {
        mActivity.showProgressDialog();
        UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        AjaxParams params = new AjaxParams();
        params.put("OrderId", strOrderID);
        params.put("ShopId", getShopID());
        params.put("SubWID", "");
        params.put("WarehouseId", getWID());
        params.put("WID", getWID());
        params.put("UserID", getUserID());
        params.put("UserName", userInfo.getUserName());

        getService().OrderPreFinished(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<String>>() {
            @Override
            public void onResponse(ApiResponse<String> result, int code, String msg) {
                // A flag of "0" is taken as success. On any other flag the server's message is
                // shown, but the list still reloads from page 1 so the row reflects the current state.
                mPageIndex = 1;
                if (result.getFlag().equals("0")) {
                    reqOrdersList();
                } else {
                    ToastUtils.show(mActivity, result.getInfo());
                    reqOrdersList();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * Asks the server to re-add an order's items to the cart. On a "0" flag it toasts success and
     * has HomeActivity refresh its cart count, so mActivity must be a HomeActivity.
     */
    private void reqOrderReBuy(String strOrderID) {
        mActivity.showProgressDialog();
        UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        AjaxParams params = new AjaxParams();
        params.put("OrderId", strOrderID);
        params.put("ShopId", getShopID());
        params.put("SubWID", "");
        params.put("WarehouseId", getWID());
        params.put("WID", getWID());
        params.put("UserID", getUserID());
        params.put("UserName", userInfo.getUserName());

        getService().OrderReBuy(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<String>>() {
            @Override
            public void onResponse(ApiResponse<String> result, int code, String msg) {
                mActivity.dismissProgressDialog();
                if (result.getFlag().equals("0")) {
                    mActivity.dismissProgressDialog();
                    ToastUtils.show(mActivity, "加入购物车成功");
                    ((HomeActivity) mActivity).requestGetSaleCartCount();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * 获取仓库投诉电话并提示拨打
     */
    public void reqWarehouse() {
        // No progress dialog is shown before this request, but both callbacks still dismiss it and
        // end any refresh animation.
        AjaxParams params = new AjaxParams();
        params.put("UserID", getUserID());
        params.put("WID", getWID());
        getService().WarehouseGet(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<Warehouse>>() {
            @Override
            public void onResponse(ApiResponse<Warehouse> result, int code, String msg) {
                refreshComplete();
                mActivity.dismissProgressDialog();
                Warehouse respData = result.getData();
                // A null payload does nothing. A payload with an empty number toasts that none is
                // available.
                if (respData != null) {
                    strTelWarehouse = respData.getWCustomerServiceTel();
                    if (!TextUtils.isEmpty(strTelWarehouse)) {
                        final MaterialDialog materialDialog = new MaterialDialog(mActivity);
                        materialDialog.setMessage("拨打投诉电话：" + strTelWarehouse);
                        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                                // Without CALL_PHONE permission it requests the permission with
                                // request code 1 and does not dial. The user has to tap the button
                                // again after granting it.
                                if (ActivityCompat.checkSelfPermission(getContext(),
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    //申请CALL_PHONE权限
                                    EasyPermissionsEx.requestPermissions(mActivity, "需要开启拨打电话的权限",
                                            1, new String[]{Manifest.permission.CALL_PHONE});
                                } else {
                                    // ACTION_CALL dials directly instead of opening the dialer,
                                    // which is why the permission check above is needed.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strTelWarehouse));
                                    mActivity.startActivity(intent);
                                }
                            }
                        });
                        materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.show();
                    } else {
                        ToastUtils.show(mActivity, "无投诉电话");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Warehouse>> call, Throwable t) {
                super.onFailure(call, t);
                refreshComplete();
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * Closes the given orders by posting a PostOrderCancel body, not URL parameters, with an empty
     * close reason. The callbacks dismiss a progress dialog, but none is shown before this
     * request.
     */
    public void reqOrderCancel(List<String> OrderIdList) {
        UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        PostOrderCancel orderCancel = new PostOrderCancel();
        orderCancel.setUserID(getUserID());
        orderCancel.setWarehouseId(getWID());
        orderCancel.setStatus("8");//作废
        orderCancel.setCloseReason("");
        orderCancel.setUserName(userInfo.getUserName());
        orderCancel.setOrderIdList(OrderIdList);

        getService().OrderShopCancel(orderCancel).enqueue(new SimpleCallback<ApiResponse<String>>() {
            @Override
            public void onResponse(ApiResponse<String> result, int code, String msg) {
                mActivity.dismissProgressDialog();
                // Only a "0" flag reloads the list from page 1; otherwise the row stays as it is and the
                // server message is shown.
                if (result.getFlag().equals("0")) {
                    mPageIndex = 1;
                    reqOrdersList();
                } else {
                    ToastUtils.show(mActivity, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * Loads one order's header and lines and, if data is returned, opens ModifyOrderActivity. A
     * null payload only closes the progress dialog.
     */
    public void reqOrderDetail(String strOrderID) {
        mActivity.showProgressDialog();
        UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        final AjaxParams params = new AjaxParams();
        params.put("UserID", getUserID());
        params.put("OrderId", strOrderID);
        params.put("ShopID", getShopID());
        params.put("WarehouseId", getWID());
        params.put("WID", getWID());
        params.put("UserName", userInfo.getUserName());
        getService().OrderGetAction(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<OrderShopGetRespData>>() {
            @Override
            public void onResponse(ApiResponse<OrderShopGetRespData> result, int code, String msg) {
                mActivity.dismissProgressDialog();
                OrderShopGetRespData orderDetails = result.getData();
                if (orderDetails != null) {
                    List<Details> detailsList = orderDetails.getDetails();
                    // 进入修改页面，携带参数
                    Intent intent = new Intent(mActivity, ModifyOrderActivity.class);
                    // The line list is passed as a Serializable extra under ORDER, with the order
                    // id, remark and order date under their own keys.
                    intent.putExtra("ORDER", (Serializable) detailsList);
                    intent.putExtra("ORDERID", orderDetails.getOrder().getOrderId());
                    intent.putExtra("REMARK", orderDetails.getOrder().getRemark());
                    intent.putExtra("DATE", orderDetails.getOrder().getOrderDate());
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<OrderShopGetRespData>> call, Throwable t) {
                super.onFailure(call, t);
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * @param orderID
     * @desc 获取支付结算信息
     */
    public void reqOrderSettlement(final String orderID) {
        // Fetches settlement figures for an unpaid order. On a "0" flag with data it opens the pay
        // sheet, and on any other flag it toasts the server message.
        mActivity.showProgressDialog();
        final UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        AjaxParams params = new AjaxParams();
        params.put("ShopID", getShopID());
        params.put("WID", getWID());
        params.put("UserId", getUserID());
        params.put("WarehouseId", getWID());
        params.put("UserName", userInfo.getUserName());
        params.put("OrderId", orderID);
        getService().SettlementByOrderPreQuery(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<SaleCartSettlement>>() {
            @Override
            public void onResponse(ApiResponse<SaleCartSettlement> result, int code, String msg) {
                mActivity.dismissProgressDialog();
                if (result.getFlag().equals("0")) {
                    if (result.getData() != null) {
                        showOrderPayDialog(result.getData(), orderID);
                    }

                } else {
                    ToastUtils.show(mActivity, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<SaleCartSettlement>> call, Throwable t) {
                super.onFailure(call, t);
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * @param data
     * @desc 预购支付弹窗
     */
    private void showOrderPayDialog(SaleCartSettlement data, final String orderID) {
        // Reuses one BottomSheetDialog and swaps in a newly inflated view on each call, so the
        // close and pay listeners always refer to the current orderID.
        if (null == dialog) {
            dialog = new BottomSheetDialog(mActivity);
        }
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_order_pay, null);
        TextView OrderPayTv = (TextView) inflate.findViewById(R.id.order_pay_tv);
        TextView tvOrderAmt = (TextView) inflate.findViewById(R.id.tv_order_amt);
        TextView tvBillAmt = (TextView) inflate.findViewById(R.id.tv_bill_amt);
        if (data.getCustomerVoucherItem() != null) {
            List<SaleCartSettlement.CustomerVoucherItemBean> customerVoucherItem = data.getCustomerVoucherItem();
            double voucherTotalAmt = 0d;
            // voucherIds and payAmt are fields because reqCCBMallPrePay reads them later. Both are
            // set for every order, with or without a voucher list.
            voucherIds = new ArrayList<>();
            // Sums the voucher amounts and collects their ids. For example, amounts 10 and -3 give
            // a total of 7 and ids for both vouchers.
            for (SaleCartSettlement.CustomerVoucherItemBean item:customerVoucherItem) {
                voucherTotalAmt += item.getVoucherAmt();
                voucherIds.add(item.getVoucherID());
            }
            if ((int)voucherTotalAmt == 0){
                tvBillAmt.setVisibility(View.GONE);
            }
            tvBillAmt.setVisibility(View.VISIBLE);
            // Voucher totals are added to the order total. An order total of 100 with a total of 7
            // gives payAmt 107, and with a total of -5 it gives 95.
            payAmt = data.getOrderTotalAmt()+ voucherTotalAmt;
            // A negative total uses the prior-balance wording and a positive total uses the
            // prior-debt wording. A total of exactly 0 hides the line.
            if ( voucherTotalAmt < 0 || voucherTotalAmt > 0){
                tvBillAmt.setText(voucherTotalAmt < 0 ? "(含上期结余：￥" + MathUtils.twolittercountString(voucherTotalAmt) +")"
                        : "(含上期欠：￥" + MathUtils.twolittercountString(voucherTotalAmt) +")");
            } else {
                tvBillAmt.setVisibility(View.GONE);
            }
            tvOrderAmt.setText(MathUtils.twolittercountString(payAmt)); //实际支付=订单总金额+票据金额合计（可正可负）
        }else {
            // Without a voucher list, no voucher ids are sent and the amount to pay is the order
            // total unchanged.
            voucherIds = null;
            payAmt = data.getOrderTotalAmt();
            tvOrderAmt.setText(MathUtils.twolittercountString(payAmt));
            tvBillAmt.setVisibility(View.GONE);
        }
        inflate.findViewById(R.id.img_close_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        OrderPayTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sheet closes before pre-pay starts, so a second tap on this view cannot run
                // while the request is outstanding.
                dialog.dismiss();
                reqCCBMallPrePay(orderID);
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }


    /**
     * @param orderID
     * @desc 请求网页链接，跳转支付，加载
     */
    private void reqCCBMallPrePay(final String orderID) {
        // Posts a bank-mall pre-pay request built from the orderID and the payAmt and voucherIds
        // fields, so showOrderPayDialog must have run for the same order first.
        mActivity.showProgressDialog();
        final UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        PostCCBMallOrder order = new PostCCBMallOrder();
        order.setWID(getWID());
        // A positive payAmt selects one pay type code. Zero or a negative amount selects the
        // other.
        order.setPayType(payAmt > 0 ? 5 : 7);
        order.setPayPlatform(2);//支付平台2建行
        order.setSaleOrderId(orderID);
        order.setCusVoucherIds(voucherIds);
        order.setWarehouseId(getWID());
        order.setUserId(getUserID());
        order.setUserName(userInfo.getUserName());
        getService().reqCCBMallPrePay(order).enqueue(new SimpleCallback<ApiResponse<String>>() {
            @Override
            public void onResponse(ApiResponse<String> result, int code, String msg) {
                mActivity.dismissProgressDialog();
                if (result.getFlag().equals("0")) {
                    // A "0" flag with empty data opens the success screen directly. Otherwise the
                    // returned data is handed to the web view under SubmitData to continue
                    // payment.
                    if (TextUtils.isEmpty(result.getData())) {
                        Intent intent = new Intent(mActivity, PaySuccessActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, CCBMallPayWebView.class);
                        intent.putExtra("SubmitData", result.getData());
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(mActivity, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                mActivity.dismissProgressDialog();
                // Network failures show the throwable's message as a toast.
                ToastUtils.show(mActivity,t.getMessage());
            }
        });
    }

    /**
     * Resets to page 1 and calls initData, which both requests the list and builds and attaches a
     * new adapter. The position argument is not read.
     */
    public void setPosition(int position) {
        this.mPageIndex = 1;
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 each time the fragment becomes visible again.
        if (!hidden) {
            mPageIndex = 1;
            reqOrdersList();
        }
    }

    @Override
    public void onResume() {
        // Reloads only when HomeActivity's current fragment is an OrdersFragment, so mActivity
        // must be a HomeActivity.
        super.onResume();
//        在对应的fragment中作判断，判断当前订单位置页面是否正在显示，如果正在显示，则进行重新请求数据
        HomeActivity activity = (HomeActivity) mActivity;
        Fragment currentFragment = activity.getCurrentFragment();
        if (currentFragment instanceof OrdersFragment) {
            // The progress dialog is skipped when the empty view is already showing.
            if (!emptyView.isShown()) {//空视图未显示时显示加载框
                mActivity.showProgressDialog();
            }
            mPageIndex = 1;
            reqOrdersList();
        }
    }
}
