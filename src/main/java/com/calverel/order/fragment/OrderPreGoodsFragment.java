/*
 * Shows a paged list of pre-ordered goods for the current shop and warehouse in a pull-to-refresh
 * ListView, and lets the user edit the remark on or delete items that are still awaiting
 * confirmation. Pulling down resets the page index to 1 and reloads, while load-more advances it.
 * reqOrderPreGoods fetches a page, and the shared mPageIndex then decides whether the results
 * replace the adapter contents or are appended. A row's buttons either open the remark screen for
 * a result or confirm and post a delete for that one item, which is removed from the adapter on
 * success. onResume reloads page one when the host's current fragment is an OrdersFragment.
 */
package com.calverel.order.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.MaterialDialog;
import com.taltetro.core.widget.PtrFrameLayoutEx;
import com.calverel.order.HomeActivity;
import com.calverel.order.OrderRemarkActivity;
import com.calverel.order.R;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.model.OrderPreProducts;
import com.calverel.order.model.PostEditCart;
import com.calverel.order.model.PostPreGood;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderPreGoodsFragment extends MaterialStyleFragment {

    private PtrFrameLayoutEx mPtrFrameLayoutEx;
    private ListView lvOrderList;
    private EmptyView emptyView;
    private List<OrderPreProducts.ItemsBean> preGoods;
    private Adapter<OrderPreProducts.ItemsBean> preGoodAdapter;
    /**
     * 1-based page number sent as PageIndex. Pull-down, resume and remark results reset it to 1,
     * and load-more advances it. reqOrderPreGoods reads it when the response arrives to choose
     * between replacing and appending.
     */
    private int mPageIndex = 1;
    private final int mPageSize = 20;
    /**
     * Request code used when a row starts the remark screen.
     */
    public final static int REQ_CODE = 339;

    @Override
    public int getPtrFrameLayoutId() {
        return R.id.goods_ptr_frame_ll;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_pre;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The base class's pull frame is cast to the extended type so the load-more listener and
        // onFinishLoading are available. The cast throws ClassCastException unless the frame is a
        // PtrFrameLayoutEx.
        mPtrFrameLayoutEx = (PtrFrameLayoutEx) mPtrFrameLayout;
        lvOrderList = (ListView) view.findViewById(R.id.lv_order_list);
        emptyView = (EmptyView) view.findViewById(R.id.emptyview);
    }

    @Override
    protected void initEvent() {
        // Load-more advances the page before requesting, so the response is appended rather than
        // replacing the list.
        mPtrFrameLayoutEx.setOnLoadListener(new PtrFrameLayoutEx.OnLoadListener() {
            @Override
            public void onLoad() {
                mPageIndex++;
                refreshData();
            }
        });

        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the ListView itself can no longer scroll up,
                // because the check is made against the list rather than the content view passed
                // in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvOrderList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the response replace the adapter contents instead of
                // appending to them.
                mPageIndex = 1;
                reqOrderPreGoods();
            }
        });

    }

    /**
     * Shows the progress dialog and fetches the page currently held in mPageIndex. Both the
     * response and the failure path dismiss the dialog again.
     */
    public void refreshData() {
        mActivity.showProgressDialog();
        reqOrderPreGoods();
    }

    @Override
    protected void initData() {
        reqOrderPreGoods();
        preGoodAdapter = new Adapter<OrderPreProducts.ItemsBean>(mActivity, new int[]{R.layout.item_order_pre_good}) {
            @Override
            protected void convert(AdapterHelper helper, final OrderPreProducts.ItemsBean item) {
                // Cuts the last three characters off the creation time, so a value ending in ":ss"
                // shows only up to the minutes. It needs a non-null string of at least three
                // characters.
                helper.setText(R.id.tv_order_time, item.getCreateTime().substring(0, item.getCreateTime().length() - 3));
                // The resource tag is prefixed to the name and the whole string is parsed as HTML,
                // so any markup in either is rendered.
                helper.setText(R.id.tv_good_name, Html.fromHtml(getResources().getString(R.string.pre_good_tag) + item.getProductName()));
                helper.setText(R.id.tv_good_sku, item.getSKU());
                helper.setText(R.id.tv_good_unit, item.getSaleUnit());
                helper.setText(R.id.tv_good_price, "￥" + MathUtils.twolittercountString(item.getSalePrice()));
                helper.setText(R.id.tv_good_count, "X" + MathUtils.doubleTrans(item.getSaleQty()));
                helper.setText(R.id.tv_order_amt, "￥" + MathUtils.twolittercountString(item.getSaleAmt()));
                helper.setText(R.id.tv_good_point, MathUtils.twolittercountString(item.getTotalPoint()));
                // Rows without a remark use GONE, so the remark line takes no space instead of
                // showing as an empty label.
                if (!TextUtils.isEmpty(item.getRemark())) {
                    helper.setVisible(R.id.tv_good_remark, View.VISIBLE);
                    helper.setText(R.id.tv_good_remark, "备注：" + item.getRemark());
                } else {
                    helper.setVisible(R.id.tv_good_remark, View.GONE);
                }
                // Only statuses 0, 1 and 2 set a label. Any other value leaves the state text
                // untouched.
                switch (item.getStatus()) {
                    case 0:
                        helper.setText(R.id.tv_order_state, "等待确认");
                        break;
                    case 1:
                        helper.setText(R.id.tv_order_state, "正在备货");
                        break;
                    case 2:
                        helper.setText(R.id.tv_order_state, "备货完成");
                        break;
                }
                // Only status 0 shows the edit row with its remark and delete buttons. Every other
                // status hides the row.
                if (item.getStatus() == 0) {
                    helper.setVisible(R.id.ll_good_modified, View.VISIBLE);
                    helper.setOnClickListener(R.id.btn_good_remark, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FrxsApplication.getInstance(), OrderRemarkActivity.class);
                            // The remark screen receives the flag, the current remark and the item
                            // itself as extras.
                            intent.putExtra("CART", true);
                            intent.putExtra("REMARK", item.getRemark());
                            intent.putExtra("PRE_GOOD", item);
                            mActivity.startActivityForResult(intent, REQ_CODE);
                        }
                    });
                    helper.setOnClickListener(R.id.btn_good_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No delete dialog opens while a progress dialog is showing, so a
                            // second request cannot start while one is running.
                            if (!mActivity.isShowingProgressDialog()) {
                                final MaterialDialog dialog = new MaterialDialog(mActivity);
                                dialog.setMessage("是否删除此商品？").setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // The item is marked for deletion before the request is
                                        // sent, and a quantity of 0 is posted for it.
                                        item.setEditType(PostEditCart.EDIT_TYPE_DELETE);
                                        item.setNeedDelete(true);
                                        requestDelOrderPreGoods(PostEditCart.EDIT_TYPE_DELETE, 0, item);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        }
                    });
                } else {
                    helper.setVisible(R.id.ll_good_modified, View.GONE);
                }
            }
        };
        lvOrderList.setAdapter(preGoodAdapter);
    }


    /**
     * Sends the warehouse id under two keys, together with the shop, the page index and the page
     * size. mPageIndex is read again in the callback, so its value when the response arrives
     * decides between replace and append.
     */
    private void reqOrderPreGoods() {
        AjaxParams params = new AjaxParams();
        params.put("WarehouseId", getWID());
        params.put("WID", getWID());
        params.put("ShopID", getShopID());
        params.put("PageIndex", mPageIndex);
        params.put("PageSize", mPageSize);
        getService().GetSaleOrderPreProducts(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<OrderPreProducts>>() {
            @Override
            public void onResponse(ApiResponse<OrderPreProducts> result, int code, String msg) {
                refreshComplete();
                mActivity.dismissProgressDialog();
                if (result.getFlag().equals("0")) {
                    if (result.getData() != null) {
                        OrderPreProducts data = result.getData();
                        // A non-empty page hides the empty view. Page 1 replaces the list and any
                        // later page is appended.
                        if (data.getItems() != null && data.getItems().size() > 0) {
                            preGoods = data.getItems();
                            emptyView.setVisibility(View.GONE);
                            if (mPageIndex == 1) {
                                preGoodAdapter.replaceAll(preGoods);
                            } else {
                                preGoodAdapter.addAll(preGoods);
                            }
                        } else {
                            // An empty first page means there is no data at all. An empty later
                            // page only means the end was passed, so a toast is shown and the list
                            // is kept.
                            if (1 == mPageIndex) {
                                initNoData();
                            } else {
                                ToastUtils.show(mActivity, R.string.tips_pageending);
                            }
                        }
                        // Passes whether the adapter holds fewer items than the server's Rows
                        // total. For example, 40 of 45 passes true and 45 of 45 passes false.
                        mPtrFrameLayoutEx.onFinishLoading(preGoodAdapter.getCount() < data.getRows());
                    }
                } else {
                     initNoData();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<OrderPreProducts>> call, Throwable t) {
                super.onFailure(call, t);
                ToastUtils.show(mActivity, t.getMessage());
                refreshComplete();
                // The error view stays on screen, and a tap retries the current page through
                // refreshData with the progress dialog.
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setMode(EmptyView.MODE_ERROR);
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                    }
                });
                mActivity.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the no-data state. Tapping it requests the current mPageIndex again with the progress
     * dialog shown.
     */
    private void initNoData() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setMode(EmptyView.MODE_NODATA);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showProgressDialog();
                reqOrderPreGoods();
            }
        });
    }


    /**
     * Sends a single-item edit of the given type for preGood. The count becomes the item's
     * quantity; deletion passes EDIT_TYPE_DELETE with count 0.
     */
    private void requestDelOrderPreGoods(final int editType, int count, final OrderPreProducts.ItemsBean preGood) {
        mActivity.showProgressDialog();
        // The post carries only the item's ids, the given count as its quantity and its current
        // remark.
        PostPreGood postPreGood = new PostPreGood();
        postPreGood.setBookOrderId(preGood.getBookOrderId());
        postPreGood.setID(preGood.getID());
        postPreGood.setQty(count);
        postPreGood.setRemark(preGood.getRemark());

        // The service takes a list, so the single item is wrapped in one.
        List<PostPreGood> list = new ArrayList<PostPreGood>();
        list.add(postPreGood);

        PostEditCart postEditCart = new PostEditCart();
        postEditCart.setEditType(editType);
        postEditCart.setShopID(getShopID());
        postEditCart.setUserId(getUserID());
        postEditCart.setUserName(FrxsApplication.getInstance().getUserInfo().getUserName());
        postEditCart.setWID(getWID());
        postEditCart.setItems(list);

        getService().DelSaleOrderPreProducts(postEditCart).enqueue(new SimpleCallback<ApiResponse<Object>>() {
            @Override
            public void onResponse(ApiResponse<Object> result, int code, String msg) {
                mActivity.dismissProgressDialog();
                if (result != null) {
                    if (result.getFlag().equals("0")) {
                        // On success the item is removed locally instead of reloading. Once the
                        // adapter is empty, the no-data view appears.
                        if(preGoodAdapter!=null && preGoodAdapter.getCount()>0) {
                            preGoodAdapter.remove(preGood);
                        }
                        if(preGoodAdapter.getCount()<=0) {
                            initNoData();
                        }
                    } else {
                        // A non-zero flag leaves the list as it is and shows the server's info
                        // text.
                        ToastUtils.show(mActivity, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, "2131624054" + t.getMessage());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be a HomeActivity. The progress dialog is shown
        // only when the empty view is not already visible, because that view has its own state.
        Fragment fragment = ((HomeActivity) mActivity).getCurrentFragment();
        if (fragment instanceof OrdersFragment) {
            if (!emptyView.isShown()) {
                mActivity.showProgressDialog();
            }
            mPageIndex = 1;
            reqOrderPreGoods();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 备注保存后从第一页刷新
        mPageIndex = 1;
        refreshData();
    }
}
