/*
 * Searches return-window products by keyword and lists them. Each row shows the delivery price and
 * whether the product already has an entry in the GOODS map this screen received. Tapping a row's
 * add control hands that product and the map to BackGoodsInfoActivity. When that screen answers
 * with RESULT_GOODS, CaptureActivity.backToWindow carries the updated map to
 * SaleBackWindowActivity. The map is read once in initViews and is not updated by later results on
 * this screen.
 */
package com.calverel.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calverel.order.model.SaleBackCart;
import com.calverel.order.model.WProductExt;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.dalsarix.adapter.Adapter;
import com.dalsarix.adapter.AdapterHelper;
import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Searches the return window's products. A row's add button opens BackGoodsInfoActivity with the
 * GOODS map; once the product is added, the return window opens again with the new map.
 */
public class BackSearchActivity extends FrxsActivity {

    private EditText etSearch;
    private Adapter<WProductExt> adapter;
    /**
     * Return entries keyed by product id; may be null when the caller passed none, and the row
     * binding allows for that.
     */
    private HashMap<String, SaleBackCart.SaleBackCartBean> backMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_search;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("搜索退货商品");
        etSearch = (EditText) findViewById(R.id.et_search);
        backMap = (HashMap<String, SaleBackCart.SaleBackCartBean>) getIntent().getSerializableExtra("GOODS");
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_search).setOnClickListener(this);
        adapter = new Adapter<WProductExt>(this, new int[]{R.layout.item_new_apply_goods}) {
            @Override
            protected void convert(AdapterHelper helper, final WProductExt item) {
                helper.setText(R.id.tv_good_name, item.getProductName());
                helper.setText(R.id.tv_good_sku, "编码：" + item.getSKU());
                // Only the first code of a comma-separated barcode list is shown; e.g.
                // "690123,690456" displays as 690123.
                helper.setText(R.id.tv_bar_code, "条码：" + item.getBarCode().split(",")[0]);
                // Same price rule as BackGoodsInfoActivity, but the product is not rounded to two
                // decimals before formatting.
                helper.setText(R.id.tv_delivery_price, "配送价：￥"
                        + MathUtils.twolittercountString(item.getSalePrice() * (1 + item.getShopAddPerc())) + "/" + item.getUnit());
                // The add control is marked selected when the product already has an entry in the
                // map; a null map marks nothing.
                helper.getView(R.id.tv_add_good).setSelected(backMap != null && backMap.get(item.getProductId()) != null);
                helper.setOnClickListener(R.id.tv_add_good, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BackSearchActivity.this, BackGoodsInfoActivity.class);
                        intent.putExtra("product", item);
                        // The current map goes along so BackGoodsInfoActivity adds to it instead
                        // of starting fresh.
                        intent.putExtra("GOODS", backMap);
                        // RESULT_GOODS is reused as the request code; onActivityResult checks only
                        // the result code.
                        startActivityForResult(intent, BackGoodsInfoActivity.RESULT_GOODS);
                    }
                });
            }
        };
        ((ListView) findViewById(R.id.lv_goods)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_search://搜索商品
                searchGoods();
                break;
        }
    }

    private void searchGoods() {
        // Trimming makes a keyword of only spaces count as empty, so no request is sent.
        String keyWord = etSearch.getText().toString().trim();
        if (keyWord.isEmpty()) {
            ToastUtils.show(this, "请输入商品名称、编码或条码");
            return;
        }
        // Both the response and the failure callbacks close this dialog.
        showProgressDialog();
        AjaxParams params = new AjaxParams();
        params.put("WID", getWID());
        params.put("KeyWord", keyWord);
        getService().SaleBackProductSearch(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<List<WProductExt>>>() {
            @Override
            public void onResponse(ApiResponse<List<WProductExt>> result, int code, String msg) {
                dismissProgressDialog();
                List<WProductExt> products = result.getData();
                // An empty or missing list shows "not found" on success, or the server's info
                // otherwise. The list is then still cleared below, so old results do not stay on
                // screen.
                if (products == null || products.isEmpty()) {
                    ToastUtils.show(BackSearchActivity.this, result.isSuccessful() ? "未找到商品" : result.getInfo());
                }
                adapter.replaceAll(products != null ? products : new ArrayList<WProductExt>());
            }

            @Override
            public void onFailure(Call<ApiResponse<List<WProductExt>>> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgressDialog();
                ToastUtils.show(BackSearchActivity.this, "搜索失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves this screen as it is.
        if (resultCode == BackGoodsInfoActivity.RESULT_GOODS) {
            CaptureActivity.backToWindow(this, data);
        }
    }
}
