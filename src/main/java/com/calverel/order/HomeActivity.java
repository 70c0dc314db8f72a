/*
 * Holds the bottom tabs and swaps the area above them. The home tab shows the llHome layout, while
 * tabs 1 and 3 show fragments that are created on first use and afterwards only hidden or shown.
 * Checking a radio button, whether by a click or by showTab, drives switchTab through
 * onCheckedChanged. The TAB extra is read at start and again in onNewIntent, so an intent reaching
 * a running instance can move it to another tab. The cart badge is refreshed on every onResume.
 */
package com.calverel.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calverel.order.fragment.OrderPreGoodsFragment;
import com.calverel.order.fragment.OrdersFragment;
import com.calverel.order.fragment.PointExchangeFragment;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;

/**
 * The home screen. Its bottom bar holds 首页 (its entries), 积分, 购物车 (opens the cart and shows
 * its count) and 订单; the TAB extra (0 首页, 3 订单) picks the tab shown.
 */
public class HomeActivity extends FrxsActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * A position in this array is the tab number used by the TAB extra and by fragments.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_point, 0, R.id.rb_order};

    private RadioGroup rgTab;
    private View llHome;
    private TextView tvCartCount;
    /**
     * Cache with one slot per tab; a slot stays null until its fragment is created, and the home
     * slot always stays null.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Null while the home tab is shown.
     */
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.app_name);
        findViewById(R.id.left_btn).setVisibility(View.GONE);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        llHome = findViewById(R.id.ll_home);
        tvCartCount = (TextView) findViewById(R.id.tv_cart_count);
    }

    @Override
    protected void initEvent() {
        rgTab.setOnCheckedChangeListener(this);
        findViewById(R.id.rl_cart).setOnClickListener(this);
        findViewById(R.id.tv_message).setOnClickListener(this);
        findViewById(R.id.tv_shop_bill).setOnClickListener(this);
        findViewById(R.id.tv_back_window).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showTab(getIntent().getIntExtra("TAB", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for any later reads of the extras.
        setIntent(intent);
        showTab(intent.getIntExtra("TAB", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestGetSaleCartCount();
    }

    /**
     * Checking the button fires onCheckedChanged, which does the switch; checking a button that is
     * already checked fires nothing, so the view stays as it is.
     */
    private void showTab(int tab) {
        ((RadioButton) findViewById(TAB_IDS[tab])).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // An id not in TAB_IDS, or -1 when the group is cleared, matches nothing and changes
            // no tab.
            if (TAB_IDS[i] == checkedId) {
                switchTab(i);
            }
        }
    }

    private void switchTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding instead of removing keeps each fragment's state between tab switches.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // The home content is a plain view, not a fragment, so it is toggled here directly.
        llHome.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        Fragment fragment = fragments[index];
        if (fragment == null) {
            // For the home tab this returns null, so nothing is added and currentFragment becomes
            // null; the slot stays null and this call repeats on each visit.
            fragment = newTabFragment(index);
            fragments[index] = fragment;
            if (fragment != null) {
                ft.add(R.id.home_container, fragment);
            }
        } else {
            ft.show(fragment);
        }
        currentFragment = fragment;
        // Allowing state loss lets a switch that happens after the state was saved, such as one
        // from onNewIntent, commit instead of throwing.
        ft.commitAllowingStateLoss();
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return new PointExchangeFragment();
            case 3:
                return new OrdersFragment();
            default:
                return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded by hand to the pre-goods fragment inside the orders tab, and
        // only once that tab's fragment exists.
        super.onActivityResult(requestCode, resultCode, data);
        // 预订商品备注保存后刷新列表
        if (requestCode == OrderPreGoodsFragment.REQ_CODE && resultCode == RESULT_OK
                && fragments[3] instanceof OrdersFragment) {
            ((OrdersFragment) fragments[3]).getPreGoodsFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fragment of the tab shown, null on the home tab.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_cart:
                startActivity(new Intent(this, StoreCartActivity.class));
                break;
            case R.id.tv_back_window:
                startActivity(new Intent(this, SaleBackWindowActivity.class));
                break;
            case R.id.tv_message:
                startActivity(new Intent(this, MessageListActivity.class));
                break;
            case R.id.tv_shop_bill:
                startActivity(new Intent(this, ShopBillActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取购物车商品数量
     */
    public void requestGetSaleCartCount() {
        // Runs on each onResume, so the badge picks up cart changes made on other screens.
        AjaxParams params = new AjaxParams();
        params.put("UserID", getUserID());
        params.put("ShopID", getShopID());
        params.put("WID", getWID());
        getService().GetSaleCartCount(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<Integer>>() {
            @Override
            public void onResponse(ApiResponse<Integer> result, int code, String msg) {
                Integer count = result.getData();
                // A failed reply, a null count or zero hides the badge; counts above 99 are
                // capped, e.g. 120 shows "99+" and 7 shows "7".
                if (result.isSuccessful() && count != null && count > 0) {
                    tvCartCount.setVisibility(View.VISIBLE);
                    tvCartCount.setText(count > 99 ? "99+" : String.valueOf(count));
                } else {
                    tvCartCount.setVisibility(View.GONE);
                }
            }
        });
    }
}
