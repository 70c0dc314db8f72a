/*
 * Lists the products of the return window for the current shop and warehouse, and marks those
 * already in the return cart that arrives as the "GOODS" extra. The cart map is passed to every
 * screen opened from here: product detail, barcode scan and search. It is replaced when a screen
 * returns RESULT_GOODS with data, and the list then redraws its selected marks. The product
 * request runs on start, on the title's right button and on taps of the empty view. It switches
 * the empty view between no-data and error modes.
 */
package com.calverel.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.widget.EmptyView;
import com.calverel.order.model.SaleBackCart;
import com.calverel.order.model.WAdvertisementGetListModelRespData;
import com.calverel.order.model.WProductExt;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 退货橱窗商品列表
 */
public class SaleBackWindowActivity extends FrxsActivity {


    /**
     * Return cart keyed by product id; null when the launching intent carries no "GOODS" extra.
     */
    private HashMap<String,SaleBackCart.SaleBackCartBean> backMap;
    private TextView titleRightTv,titleTv,searchTitleTv;
    private ImageView scanIv;
    private Adapter<WProductExt> itemAdapter;
    private EmptyView emptyView;
    private ListView orderGoodsLv;
    private List<WProductExt> wproductslist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_return;
    }

    @Override
    protected void initViews() {
        titleRightTv = (TextView) findViewById(R.id.tv_title_right);
        titleTv = (TextView) findViewById(R.id.tv_title);
        scanIv = (ImageView) findViewById(R.id.im_scan);
        searchTitleTv = (TextView) findViewById(R.id.title_search);
        emptyView = (EmptyView) findViewById(R.id.emptyview);
        orderGoodsLv = (ListView) findViewById(R.id.lv_order_goods);
        // The submit button is hidden on this screen.
        findViewById(R.id.tv_order_submit).setVisibility(View.GONE);
        titleTv.setText(R.string.back_window_name);
        // Unchecked cast: the extra is assumed to be the same map type that the other screens put
        // under "GOODS".
        backMap = (HashMap<String, SaleBackCart.SaleBackCartBean>) getIntent().getSerializableExtra("GOODS");
    }

    @Override
    protected void initEvent() {

        scanIv.setOnClickListener(this);
        searchTitleTv.setOnClickListener(this);
        titleRightTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        reqGetSaleBackWindowList();
        itemAdapter = new Adapter<WProductExt>(this,new int[]{R.layout.item_new_apply_goods}) {
            @Override
            protected void convert(AdapterHelper helper, final WProductExt item) {
                TextView tv = helper.getView(R.id.tv_add_good);
                // Selection is reset first because list rows are reused; it is set again below
                // only when the product is in the cart.
                tv.setSelected(false);
                helper.setVisible(R.id.ll_back_window, View.VISIBLE);
                helper.setText(R.id.tv_good_name, item.getProductName());
                helper.setText(R.id.tv_good_sku, "编码：" + item.getSKU());
                // Only the first barcode is shown when the product has several separated by
                // commas.
                helper.setText(R.id.tv_bar_code, "条码：" + item.getBarCode().split(",")[0]);
                // The delivery price is the sale price raised by the shop's add percentage: a sale
                // price of 10.00 with 0.05 gives 10.50.
                double deliveryPrice = item.getSalePrice() * (1+item.getShopAddPerc());
                helper.setText(R.id.tv_delivery_price, "配送价：￥"+ MathUtils.twolittercountString(deliveryPrice)+"/" + item.getUnit());

                // Return points are shown negated and only when positive; INVISIBLE rather than
                // GONE keeps the row layout the same when they are hidden.
                if(item.getShopPoint() > 0) {
                    helper.setVisible(R.id.tv_good_point, View.VISIBLE);
                    helper.setText(R.id.tv_good_point, "退货积分：-" + MathUtils.twolittercountString(item.getShopPoint()) + "/" + item.getUnit());
                } else {
                    helper.setVisible(R.id.tv_good_point,View.INVISIBLE);
                }
                helper.setVisible(R.id.tv_delivery_qty,View.GONE);
                helper.setVisible(R.id.tv_back_reason,View.GONE);
                helper.setVisible(R.id.tv_describe,View.GONE);
                helper.setOnClickListener(R.id.tv_add_good, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SaleBackWindowActivity.this, BackGoodsInfoActivity.class);
                        // Passes both the product and the current cart, so the detail screen can
                        // return an updated cart.
                        intent.putExtra("product",item);
                        intent.putExtra("GOODS",backMap);
                        // onActivityResult checks for the result code, not the request code.
                        startActivityForResult(intent, BackGoodsInfoActivity.RESULT_GOODS);
                    }
                });
                // The row is marked selected when the cart holds an entry under this product's id.
                if (backMap != null && backMap.get(item.getProductId()) != null){
                    tv.setSelected(true);
                }
            }
        };
        orderGoodsLv.setAdapter(itemAdapter);
    }

    /**
     * 获取退货橱窗商品
     */
    private void reqGetSaleBackWindowList(){
        showProgressDialog();
        AjaxParams params = new AjaxParams();
        params.put("ShopID", getShopID());
        params.put("WID", getWID());
        // The request sends shop id, warehouse id and an advertisement position.
        params.put("AdvertisementPosition",4);
        getService().WAdvertisementGetListModel(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<List<WAdvertisementGetListModelRespData>>>() {
            @Override
            public void onResponse(ApiResponse<List<WAdvertisementGetListModelRespData>> result, int code, String msg) {
                dismissProgressDialog();
                List<WAdvertisementGetListModelRespData> resultData = result.getData();
                if (resultData != null && resultData.size() > 0) {
                    // The empty view is hidden as soon as any entry comes back; initNoData shows
                    // it again if that entry has no products.
                    emptyView.setVisibility(View.GONE);
                    // Only the first returned entry's product list is used; any later entries are
                    // ignored.
                    wproductslist = resultData.get(0).getWproductslist();
                    if (wproductslist != null && wproductslist.size() > 0) {
                        itemAdapter.replaceAll(wproductslist);
                    } else {
                        initNoData();
                    }
                } else {
                    initNoData();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<WAdvertisementGetListModelRespData>>> call, Throwable t) {
                super.onFailure(call, t);
                // On failure the empty view switches to error mode, and a tap on it repeats the
                // request.
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setMode(EmptyView.MODE_ERROR);
                emptyView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        reqGetSaleBackWindowList();
                    }
                });
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_scan://扫码新增退货商品
                Intent scanIntent = new Intent(this, CaptureActivity.class);
                scanIntent.putExtra("FROM", "BACK");
                scanIntent.putExtra("GOODS",backMap);
                // The scan intent, carrying the cart and a "BACK" origin, is handed to
                // hasCameraPermissions rather than started directly.
                hasCameraPermissions(scanIntent,false);

                break;
            case R.id.title_search:
                Intent intent = new Intent(this, BackSearchActivity.class);
                intent.putExtra("GOODS",backMap);
                startActivity(intent);
                break;
            case R.id.tv_title_right:
                // The title's right button reloads the product list.
                reqGetSaleBackWindowList();
                break;
        }
    }

    /**
     * 加载没有数据
     */
    private void initNoData(){
        // No-data mode; tapping the empty view retries the same request.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setMode(EmptyView.MODE_NODATA);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqGetSaleBackWindowList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks the result code, so any screen returning RESULT_GOODS with data replaces the cart.
        switch (resultCode) {
            case BackGoodsInfoActivity.RESULT_GOODS:
                if (data != null) {
                    // The returned map replaces the cart outright, and notifyDataSetChanged reruns
                    // convert so every row's selected mark matches the new cart.
                    backMap = (HashMap<String, SaleBackCart.SaleBackCartBean>) data.getSerializableExtra("GOODS");
                    itemAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
