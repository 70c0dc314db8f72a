/*
 * Loads one promotion's details for the id passed in the launching intent. It shows the
 * promotion's name, validity period and rules in a header that can be collapsed, and spreads its
 * products over pager pages under a sliding tab strip. The request's success callback renders the
 * header, then builds the pages, then writes each group's cart total into its tab badge.
 * updapteGroupCartCount lets callers change a product's cart quantity in the shared group list and
 * refresh that group's badge. The activity is also the tab adapter: getTitle labels tabs from the
 * same group and gift lists that built the pages.
 */
package com.calverel.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltetro.core.utils.LogUtils;
import com.taltetro.core.widget.slidingtabs.SlidingTabLayout;
import com.calverel.order.adapter.TabPagerAdapter;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.fragment.ActivityGoodsFragment;
import com.calverel.order.model.PromotiaonActivityDetail;
import com.calverel.order.model.PromotionActivityGroup;
import com.calverel.order.model.PromotionProduct;
import com.calverel.order.model.UserInfo;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * 促销活动详情
 */
public class PromotionDetailActivity extends FrxsActivity implements SlidingTabLayout.TabAdapter{

    private TextView activityExtendTv,activityNameTv,activityValidityTv,activityRuleTv;
    private View activityInfoLayout,viewLine;
    private SlidingTabLayout goodsGroupTabs;
    private ViewPager groupGoodsViewPager;
    private TabPagerAdapter groupGoodsFragPagerAdapter;
    /**
     * The same list instance is handed to the pager adapter in initViews, and
     * initPromotionActivityGroups clears and refills it in place, so the adapter and getTitle
     * always see the current pages.
     */
    private List<Fragment> pagerFragmentList = new ArrayList<>();
    /**
     * Set from the server response; in tabbed mode, group position i is also page and tab position
     * i, which getTitle and the badge methods rely on.
     */
    private List<PromotionActivityGroup> promotionActivityGroupList;
    /**
     * Gift or matched products shown on an extra page, or passed as "gift_list" to the single
     * page; getTitle reads its first element's gift flag.
     */
    private List<PromotionProduct> promotionActivityGiftList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_detail;
    }

    @Override
    protected void initViews() {
        TextView titleTv = (TextView)findViewById(R.id.title_tv);
        titleTv.setText(R.string.title_promotion);
        activityExtendTv = (TextView)findViewById(R.id.promotion_extend_view);
        activityInfoLayout = findViewById(R.id.activity_info_ll);
        activityNameTv = (TextView)findViewById(R.id.activity_name_tv);
        activityValidityTv = (TextView)findViewById(R.id.activity_validity_tv);
        activityRuleTv = (TextView)findViewById(R.id.activity_rule_tv);
        //分组商品信息
        goodsGroupTabs = (SlidingTabLayout)findViewById(R.id.goods_group_tab);
        groupGoodsViewPager = (ViewPager)findViewById(R.id.group_goods_viewpager);
        viewLine = findViewById(R.id.view_line);

        // The adapter starts with an empty page list; pages appear only after the detail request
        // succeeds.
        groupGoodsFragPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pagerFragmentList);
        groupGoodsViewPager.setAdapter(groupGoodsFragPagerAdapter);
        // The custom tab layout includes a count view, which setMessageCount fills for the
        // per-group cart badges.
        goodsGroupTabs.setCustomTabView(R.layout.view_group_tab_item,R.id.textview,R.id.message_count_tv);
        goodsGroupTabs.setDistributeEvenly(true);
        // Registering this activity as the tab adapter is what routes tab labels through getTitle
        // below.
        goodsGroupTabs.setTabAdapter(this);
        goodsGroupTabs.setSelectedIndicatorColors(getResources().getColor(R.color.frxs_red));
        goodsGroupTabs.setViewPager(groupGoodsViewPager);
    }

    @Override
    protected void initEvent() {
        activityExtendTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
         Intent intent = getIntent();
        if (intent != null){
            // The request is only sent when the "PromotionID" extra is non-empty; otherwise no
            // dialog is shown and the screen stays empty.
            String promotionId = intent.getStringExtra("PromotionID");
            if (!TextUtils.isEmpty(promotionId)){
                showProgressDialog();
                requestGetPromotionActivityDetails(promotionId);
            }
        }
    }

    /**
     * 更新数量
     * @param index
     * @param productId
     * @param addCount
     */
    public void updapteGroupCartCount(int index,int productId,int addCount){
        // index is a group position; an index past the end, or a product id not found in that
        // group, changes no quantity, yet the badge refresh below still runs.
        if (promotionActivityGroupList != null && promotionActivityGroupList.size() > index){
            List<PromotionProduct> groupList = promotionActivityGroupList.get(index).getWPromotionProductsList();
            for (PromotionProduct product : groupList){
                if (product.getProductId() == productId){
                    // addCount may be negative; for example a cart quantity of 2 with addCount -1
                    // becomes 1. Only the first product with a matching id is changed, because of
                    // the break.
                    int productCartCount = product.getCartQty() + addCount;
                    product.setCartQty(productCartCount);
                    break;
                }
            }
        }
        // Recomputes the badge from the whole group rather than adjusting it by addCount, so the
        // badge always equals the sum of stored quantities.
        showPromotionGroupCartCount(index);
    }

    /**
     * 显示Tab购物车数量
     */
    private void showPromotionGroupCartCount(int index){
        // Sums the cart quantities of every product in the group and shows the total on the tab at
        // the same index; quantities 2, 0 and 3 give a badge of 5.
        if (promotionActivityGroupList != null && promotionActivityGroupList.size() > index){
            List<PromotionProduct> groupList = promotionActivityGroupList.get(index).getWPromotionProductsList();
            int totalCount = 0;
            for (PromotionProduct product : groupList){
                totalCount += product.getCartQty();
            }
            goodsGroupTabs.setMessageCount(index,totalCount);
        }
    }
    /**
     * 初始化促销分组信息
     */
    private void initPromotionActivityGroups(PromotiaonActivityDetail activityDetail){
        if (activityDetail != null){
            // Clearing first keeps a repeated call from stacking a second set of pages onto the
            // first.
            pagerFragmentList.clear();
            promotionActivityGroupList = activityDetail.getWPromotionModelGroupList();
            promotionActivityGiftList = activityDetail.getWPromotionGiftProductsList();
            // Tabbed mode is chosen when any group holds more than one product: group sizes 1, 1,
            // 3 give one page per group, while sizes 1, 1 merge every product into one page.
            boolean isTabView = false;
            if (promotionActivityGroupList != null && promotionActivityGroupList.size() > 0){
                int groupSize = promotionActivityGroupList.size();
                for (PromotionActivityGroup groupItem : promotionActivityGroupList){
                    if (groupItem.getWPromotionProductsList().size() > 1){
                        isTabView = true;
                        break;
                    }
                }
                if (isTabView){
                    for (int i = 0;i<groupSize;i++){
                        ActivityGoodsFragment activityGoodsFragment = new ActivityGoodsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("product_list",(Serializable) promotionActivityGroupList.get(i).getWPromotionProductsList());
                        bundle.putSerializable("is_tab",true);
                        // The position i goes to the fragment as "index", matching the group's
                        // position in promotionActivityGroupList and in the tab strip.
                        bundle.putSerializable("index",i);
                        activityGoodsFragment.setArguments(bundle);
                        pagerFragmentList.add(activityGoodsFragment);
                    }
                    // The gift page is appended after every group page and carries no "index", so
                    // it sits at position groupSize, where getTitle labels it from the gift list.
                    if (promotionActivityGiftList != null && promotionActivityGiftList.size() > 0){
                        ActivityGoodsFragment activityGiftGoodsFragment = new ActivityGoodsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("product_list",(Serializable) promotionActivityGiftList);
                        bundle.putSerializable("is_tab", true);
                        activityGiftGoodsFragment.setArguments(bundle);
                        pagerFragmentList.add(activityGiftGoodsFragment);
                    }
                    // Both the tab strip and the pager adapter are notified so tab labels and
                    // pages are rebuilt from the refilled list.
                    groupGoodsFragPagerAdapter.setPagerItems(pagerFragmentList);
                    goodsGroupTabs.notifyDataSetChanged();
                    groupGoodsFragPagerAdapter.notifyDataSetChanged();
                }else {
                    // Single-page mode: all groups' products are concatenated in group order, and
                    // gifts travel separately under "gift_list" instead of getting their own page.
                    List<PromotionProduct> productList = new ArrayList<>();
                    for (int i = 0;i<groupSize;i++){
                        productList.addAll(promotionActivityGroupList.get(i).getWPromotionProductsList());
                    }
                    ActivityGoodsFragment activityGiftGoodsFragment = new ActivityGoodsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product_list",(Serializable) productList);
                    bundle.putSerializable("is_tab", false);
                    if (promotionActivityGiftList != null && promotionActivityGiftList.size() > 0){
                        bundle.putSerializable("gift_list",(Serializable) promotionActivityGiftList);
                    }
                    activityGiftGoodsFragment.setArguments(bundle);
                    pagerFragmentList.add(activityGiftGoodsFragment);
                    groupGoodsFragPagerAdapter.setPagerItems(pagerFragmentList);
                    goodsGroupTabs.notifyDataSetChanged();
                    // With only one page the tab strip is hidden.
                    goodsGroupTabs.hideTabStrip(true);
                    groupGoodsFragPagerAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.promotion_extend_view:
                // The header is toggled by its current visibility, and the arrow icon is switched
                // to match: unfold when collapsed, fold when expanded.
                if (activityInfoLayout.isShown()){
                    activityInfoLayout.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.detail_unfold);
                    activityExtendTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                }else {
                    activityInfoLayout.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.detail_fold);
                    activityExtendTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求促销活动详情
     */
    private void requestGetPromotionActivityDetails(String promotionId){
        // Sends shop, warehouse, promotion id and the logged-in user's id and name taken from the
        // application instance.
        UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        AjaxParams params = new AjaxParams();
        params.put("ShopId",getShopID());
        params.put("WarehouseId",getWID());
        params.put("PromotionId",promotionId);
        params.put("UserId",userInfo.getUserId());
        params.put("UserName",userInfo.getUserName());
        getService().GetPromotionActivityDetails(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<PromotiaonActivityDetail>>() {
            /**
             * 通信成功/服务器内容正确
             *
             * @param result 数据信息
             * @param code   状态码
             * @param msg    服务端提示信息
             */
            @Override
            public void onResponse(ApiResponse<PromotiaonActivityDetail> result, int code, String msg) {
                PromotiaonActivityDetail activityDetail = result.getData();
                if (activityDetail != null){
                    // Order matters: initPromotionActivityGroups sets promotionActivityGroupList
                    // and the tabs, and the badge loop below reads both.
                    renderViewWithData(activityDetail);
                    initPromotionActivityGroups(activityDetail);
                    // Each group's badge is filled once from the quantities returned by the
                    // server; later changes come through updapteGroupCartCount.
                    if (promotionActivityGroupList != null && promotionActivityGroupList.size() >= 1){
                        for (int i = 0 ; i<promotionActivityGroupList.size();i++){
                            showPromotionGroupCartCount(i);
                        }
                    }
                }
                // The progress dialog is dismissed even when the response carries no data, leaving
                // the screen empty.
                dismissProgressDialog();
            }

            /**
             * 通信异常/服务器内容异常
             *
             * @param call
             * @param t
             */
            @Override
            public void onFailure(Call<ApiResponse<PromotiaonActivityDetail>> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 加载界面显示数据
     */
    private void  renderViewWithData(PromotiaonActivityDetail activityDetail){
        // Server times are parsed with seconds and shown without them, both ends of the validity
        // range using the same shortened pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfPro = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date proStart = sdf.parse(activityDetail.getBeginTime());
            Date proEnd = sdf.parse(activityDetail.getEndTime());
            String strProStart = sdfPro.format(proStart);
            String strProEnd = sdfPro.format(proEnd);
            activityValidityTv.setText(String.format(getString(R.string.activity_validity),strProStart,strProEnd));
        } catch (ParseException e) {
            // On a parse failure the validity text is left as it was, but the name and rules below
            // are still filled in.
            e.printStackTrace();
        }
        activityNameTv.setText(activityDetail.getPromotionName());
        activityRuleTv.setText(activityDetail.getPromotionRules());
    }

    @Override
    public CharSequence getTitle(int position) {
        LogUtils.i(position + "\\\\");
        String s = "";
        // Positions beyond the built pages get an empty title. Positions below the group count are
        // labelled with the group code. The one remaining position, the gift page, is labelled by
        // the first gift's isGift flag: 1 gives the gift name, any other value gives the match
        // name.
        if (pagerFragmentList.size() > position){
            if (promotionActivityGroupList.size() > position){
                String groupCodeStr = promotionActivityGroupList.get(position).getWPromotionModelGroupModel().getGroupCode();
                s =  String.format(getString(R.string.activity_group_name),groupCodeStr);
            }else {
                int isGift = promotionActivityGiftList.get(0).getIsGift();
                s = 1 == isGift ? getString(R.string.activity_gift_goup_name) :getString(R.string.activity_match_goup_name);
            }
        }
        return s;
    }

    @Override
    public int getImageId(int position) {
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
