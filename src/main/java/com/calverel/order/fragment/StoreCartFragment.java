/*
 * Fetches the shop's cart rows, splits them with ListToGroup.subArray, and shows each group as one
 * ViewPager page with a matching tab titled by getTitle. requestCartList is started from three
 * places: initData, pull-to-refresh and a tap on the empty view in error mode. Each response first
 * ends the refresh, then either rebuilds the pages through setCartgoryGroupList followed by
 * updateStoreCartGoods, or puts the empty view in error mode. cartgoryGroupList is the shared
 * state read by the pager adapter and by getTitle, so it must be replaced before
 * updateStoreCartGoods runs.
 */
package com.calverel.order.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calverel.order.R;
import com.calverel.order.adapter.CartPagerAdapter;
import com.calverel.order.model.CartGoodsDetail;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.calverel.order.utils.ListToGroup;
import com.taltetro.core.utils.ToastUtils;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.slidingtabs.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import retrofit2.Call;

/**
 * Shows the shop's cart rows grouped by first-level category, one tab page each, with
 * pull-to-refresh.
 */
public class StoreCartFragment extends MaterialStyleFragment implements SlidingTabLayout.TabAdapter {

    private SlidingTabLayout categoryTabs;
    private ViewPager goodsViewPager;
    private CartPagerAdapter cartPagerAdapter;
    private EmptyView emptyView;
    /**
     * Null until the first successful response; after that it is never null, because a null data
     * payload is replaced by an empty list.
     */
    private List<CartGoodsDetail> cartGoodsList;
    /**
     * Starts empty so getTitle and updateStoreCartGoods see zero groups before any response;
     * setCartgoryGroupList also turns null into an empty list.
     */
    private List<List<CartGoodsDetail>> cartgoryGroupList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_storecart;
    }

    @Override
    public int getPtrFrameLayoutId() {
        return R.id.cart_ptr_frame;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ((TextView) mActivity.findViewById(R.id.title_tv)).setText("购物车");
        categoryTabs = (SlidingTabLayout) view.findViewById(R.id.category_tabs);
        goodsViewPager = (ViewPager) view.findViewById(R.id.goods_viewpager);
        emptyView = (EmptyView) view.findViewById(R.id.emptyview);
        // The child fragment manager ties the adapter's fragments to this fragment instead of the
        // hosting activity.
        cartPagerAdapter = new CartPagerAdapter(getChildFragmentManager());
        goodsViewPager.setAdapter(cartPagerAdapter);
        categoryTabs.setCustomTabView(R.layout.item_cart_tab, R.id.tv_tab_title, 0);
        // Tab titles are pulled from getTitle, which indexes cartgoryGroupList by tab position.
        categoryTabs.setTabAdapter(this);
        categoryTabs.setSelectedIndicatorColors(getResources().getColor(R.color.frxs_red));
        categoryTabs.setViewPager(goodsViewPager);
    }

    @Override
    protected void initEvent() {
        goodsViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the adapter told which page is visible, so its checkCanDoRefresh can
                // answer for the page in view.
                cartPagerAdapter.setCurrentFragmentPosition(position);
            }
        });
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 只有当前分类页的列表在顶部时才能下拉刷新
                return cartPagerAdapter.checkCanDoRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestCartList();
            }
        });
        // Taps are handled in onClick, which acts only while the empty view is in error mode.
        emptyView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loading mode stays until the response sets no-data, error, or hides the view.
        emptyView.setMode(EmptyView.MODE_LOADING);
        requestCartList();
    }

    @Override
    public void onClick(View v) {
        // 加载失败时点击重试
        if (v == emptyView && emptyView.getCurrentMode() == EmptyView.MODE_ERROR) {
            // Leaving error mode before the request means another tap while it runs does nothing,
            // since the mode check fails.
            emptyView.setMode(EmptyView.MODE_LOADING);
            requestCartList();
        }
    }

    /**
     * 获取购物车商品列表
     */
    private void requestCartList() {
        // getUrlParams sends a null id as an empty string, so the request is still made when any
        // of these three is missing.
        AjaxParams params = new AjaxParams();
        params.put("UserID", getUserID());
        params.put("ShopID", getShopID());
        params.put("WID", getWID());
        getService().GetSaleCartList(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<List<CartGoodsDetail>>>() {
            @Override
            public void onResponse(ApiResponse<List<CartGoodsDetail>> result, int code, String msg) {
                // Runs before the result check, so the pull-to-refresh header closes on success
                // and on a failed result alike.
                refreshComplete();
                if (result.isSuccessful()) {
                    // A null payload counts as an empty cart, which makes updateStoreCartGoods
                    // show the no-data mode.
                    cartGoodsList = result.getData() == null ? new ArrayList<CartGoodsDetail>() : result.getData();
                    // The order of the groups returned here becomes the order of the tabs.
                    setCartgoryGroupList(ListToGroup.subArray(cartGoodsList));
                    updateStoreCartGoods();
                } else {
                    ToastUtils.show(mActivity, result.getInfo());
                    // Error mode makes the empty view tappable for a retry through onClick.
                    emptyView.setMode(EmptyView.MODE_ERROR);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<CartGoodsDetail>>> call, Throwable t) {
                // The base callback's failure handling runs first; then the same error path as a
                // failed result is taken.
                super.onFailure(call, t);
                refreshComplete();
                emptyView.setMode(EmptyView.MODE_ERROR);
            }
        });
    }

    public List<CartGoodsDetail> getCartGoodsList() {
        return cartGoodsList;
    }

    /**
     * Only stores the list; the views change only when updateStoreCartGoods is called afterwards.
     */
    public void setCartgoryGroupList(List<List<CartGoodsDetail>> groupList) {
        cartgoryGroupList = groupList == null ? new ArrayList<List<CartGoodsDetail>>() : groupList;
    }

    /**
     * 按分组刷新分类页和标签
     */
    public void updateStoreCartGoods() {
        // Example: three groups give three tabs and pages, with the empty view gone. Zero groups
        // hide the tab strip and switch the empty view to no-data mode.
        cartPagerAdapter.setDataArrayList(cartgoryGroupList);
        categoryTabs.notifyDataSetChanged();
        boolean empty = cartgoryGroupList.isEmpty();
        categoryTabs.hideTabStrip(empty);
        if (empty) {
            emptyView.setMode(EmptyView.MODE_NODATA);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public CharSequence getTitle(int position) {
        // Each group must hold at least one row, or get(0) throws; the tab shows that row's
        // first-level category name.
        return cartgoryGroupList.get(position).get(0).getCategoryName1();
    }

    @Override
    public int getImageId(int position) {
        // Returns 0 for every tab; with loadBitmap empty, the tabs show only the text from
        // getTitle.
        return 0;
    }

    @Override
    public void loadBitmap(View imageView, int position, boolean isSelect) {
    }

    @Override
    public int getTabWidth(int position) {
        return 0;
    }
}
