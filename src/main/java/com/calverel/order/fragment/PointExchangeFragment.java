/*
 * Shows a shop's point exchange records in a pull-to-refresh list, with a three-way period filter
 * (all, half year, year) and paged loading. initViews binds the views, initEvent wires the
 * listeners, and initData installs the row adapter and fires the first request. Every load path
 * goes through reqPointExchange, which reads the shared mPageIndex and selectorType: pull-down
 * refresh, load-more, a filter tap and a tap on the empty view. Page 1 replaces the rows and later
 * pages append to them, and more pages are offered while the adapter holds fewer rows than the
 * server's total.
 */
package com.calverel.order.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.PtrFrameLayoutEx;
import com.calverel.order.R;
import com.calverel.order.model.ShopPointExchangeDetails;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import retrofit2.Call;

public class PointExchangeFragment extends MaterialStyleFragment{

    private PtrFrameLayoutEx mPtrFrameLayoutEx;
    private TextView tvHalfYear;
    private TextView tvYear;
    private TextView tvAll;
    /**
     * One-based page number shared by every load path. Load-more raises it before requesting,
     * while refresh and filter changes reset it to 1.
     */
    private int mPageIndex = 1;
    /**
     * With a total of 250, pages 1 to 3 hold 100, 100 and 50 rows. After page 3 the count is 250
     * >= 250, so loading stops.
     */
    private final int mPageSize = 100;
    private EmptyView emptyView;
    private ListView lvPointsIncom;
    private Adapter pointExchangeAdapter;
    /**
     * Sent as QueryType: "" for all, "1" for half year, "2" for year. The default "1" must match
     * tvHalfYear being selected in initViews.
     */
    private String selectorType = "1";
    @Override
    public int getPtrFrameLayoutId() {
        return R.id.ptr_frame_ll;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_income;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The cast requires the frame found through getPtrFrameLayoutId to be a PtrFrameLayoutEx,
        // otherwise it throws ClassCastException.
        mPtrFrameLayoutEx = (PtrFrameLayoutEx) mPtrFrameLayout;
        emptyView = view.findViewById(R.id.emptyview);
        lvPointsIncom = view.findViewById(R.id.lv_points_income);
        // The layout is shared with the points-income screen, so the income header is hidden and
        // the exchange header shown.
        view.findViewById(R.id.ll_point_income).setVisibility(View.GONE);
        view.findViewById(R.id.ll_point_exchange).setVisibility(View.VISIBLE);
        tvAll = view.findViewById(R.id.tv_all);
        tvHalfYear = view.findViewById(R.id.tv_half_year);
        tvYear = view.findViewById(R.id.tv_year);
        // Keeps the initial highlighted tab in step with the default selectorType.
        tvHalfYear.setSelected(true);
    }

    @Override
    protected void initEvent() {
        //设置PtrFrameLayout的加载监听
        mPtrFrameLayoutEx.setOnLoadListener(new PtrFrameLayoutEx.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request, and onFailure takes it back if the
                // request fails.
                mPageIndex++;
                mActivity.showProgressDialog();
                reqPointExchange();
            }
        });

        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when lvPointsIncom itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvPointsIncom, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the response replace the rows instead of appending to
                // them.
                mPageIndex = 1;
                reqPointExchange();
            }
        });
        tvAll.setOnClickListener(this);
        tvHalfYear.setOnClickListener(this);
        tvYear.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The footer is added before setAdapter, since older ListView versions only accept footers
        // before an adapter is set.
        addFooterView();
        pointExchangeAdapter = new Adapter<ShopPointExchangeDetails.ItemListBean>(getActivity(), R.layout.item_point_exchange) {
            @Override
            protected void convert(AdapterHelper helper, ShopPointExchangeDetails.ItemListBean data) {
                // Each hyphen in the date strings becomes a slash for display.
                helper.setText(R.id.tv_point_time, data.getPostingTime().replace("-", "/"));
                helper.setText(R.id.tv_point_deadline, "积分有效期到:" +  data.getExchEndTime().replace("-", "/"));
                helper.setText(R.id.tv_point_exchange,data.getRemark());
                helper.setText(R.id.tv_point, MathUtils.integerString(data.getExchPoint()));
                helper.setText(R.id.tv_point_info, "已兑:" + MathUtils.integerString(data.getExchAmt()) + "元");
                // Flag 0 shows "exchanged" in dark black and flag 1 shows "settled" in red. Any
                // other value sets neither the state text nor the colour.
                if(data.getSettleFlag() == 0){
                    helper.setText(R.id.tv_point_state, "已兑换");
                    helper.setTextColor(R.id.tv_point,getResources().getColor(R.color.frxs_black_dark));
                }
                if(data.getSettleFlag() == 1){
                    helper.setText(R.id.tv_point_state, "已结算");
                    helper.setTextColor(R.id.tv_point,getResources().getColor(R.color.red));
                }
            }
        };
        lvPointsIncom.setAdapter(pointExchangeAdapter);
        // Every request that shows this dialog gets it dismissed in both onResponse and onFailure.
        mActivity.showProgressDialog();
        reqPointExchange();
    }

    /**
     * 请求积分兑换明细
     */
    private void reqPointExchange() {
        // The query is built from the current shared fields, so callers must set mPageIndex and
        // selectorType before calling.
        AjaxParams params = new AjaxParams();
        params.put("WID", getWID());
        params.put("ShopID", getShopID());
        params.put("QueryType",selectorType);
        params.put("PageIndex", mPageIndex);
        params.put("PageSize", mPageSize);
        getService().GetShopPointExchangeDetails(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<ShopPointExchangeDetails>>() {
            @Override
            public void onResponse(ApiResponse<ShopPointExchangeDetails> result, int code, String msg) {
                // Loading indicators end on any response. A flag other than "0" does nothing
                // beyond this.
                refreshComplete();
                mActivity.dismissProgressDialog();
                if (result.getFlag().equals("0")) {
                    if (result.getData() != null) {
                        ShopPointExchangeDetails data = result.getData();
                        List<ShopPointExchangeDetails.ItemListBean> itemList = data.getItemList();
                        if (itemList != null && itemList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            // Page 1 comes from the first load, a refresh or a filter change, so
                            // it replaces the list.
                            if (mPageIndex == 1) {
                                pointExchangeAdapter.replaceAll(itemList);
                            } else {
                                pointExchangeAdapter.addAll(itemList);
                            }
                        } else {
                            // An empty first page clears the list and shows the empty view. An
                            // empty later page only shows a toast, and mPageIndex stays advanced.
                            if (1 == mPageIndex) {
                                initNoData();
                            } else {
                                ToastUtils.show(mActivity, R.string.tips_pageending);
                            }
                        }

                        boolean isHaveMore = true;
                        // getCount is the adapter's own row count, so the footer view is not
                        // included in the comparison with getTotal.
                        if (pointExchangeAdapter.getCount() >= data.getTotal()) {
                            //加载完毕
                            isHaveMore = false;
                        }
                        mPtrFrameLayoutEx.onFinishLoading(isHaveMore);

                    } else {
                        if (1 == mPageIndex) {
                            initNoData();
                        } else {
                            ToastUtils.show(mActivity, R.string.tips_pageending);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ShopPointExchangeDetails>> call, Throwable t) {
                super.onFailure(call, t);
                refreshComplete();
                mActivity.dismissProgressDialog();
                // A failed load-more gives its page back, so the next load asks for it again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    // Passing true keeps load-more enabled so the user can retry the same page.
                    mPtrFrameLayoutEx.onFinishLoading(true);
                }
                // The toast text is the throwable's message.
                ToastUtils.show(mActivity, t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case sets the query type and highlights exactly one of the three tabs.
        switch (view.getId()) {
            case R.id.tv_all:
                selectorType = "";
                tvAll.setSelected(true);
                tvHalfYear.setSelected(false);
                tvYear.setSelected(false);
                break;
            case R.id.tv_half_year:
                selectorType = "1";
                tvAll.setSelected(false);
                tvHalfYear.setSelected(true);
                tvYear.setSelected(false);
                break;
            case R.id.tv_year:
                selectorType = "2";
                tvAll.setSelected(false);
                tvHalfYear.setSelected(false);
                tvYear.setSelected(true);
                break;
        }
        // 切换筛选条件后从第一页重新加载
        mPageIndex = 1;
        mActivity.showProgressDialog();
        reqPointExchange();
    }

    /**
     * Clearing the adapter removes rows left from an earlier filter. A tap on the empty view then
     * re-requests using the current mPageIndex and selectorType.
     */
    private void initNoData() {
        pointExchangeAdapter.clear();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setMode(EmptyView.MODE_NODATA);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.showProgressDialog();
                reqPointExchange();
            }
        });
    }

    /**
     * A fixed end-of-list hint, always shown below the last row.
     */
    private void addFooterView() {
        TextView footerView = new TextView(getActivity());
        footerView.setText("亲，已经到底了~");
        footerView.setPadding(10, 10, 10, 10);
        footerView.setGravity(Gravity.CENTER);
        lvPointsIncom.addFooterView(footerView);

    }
}
