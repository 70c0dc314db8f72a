/*
 * Lets the user set how much of one product to return. It prices the product from the intent,
 * checks the typed quantity and adds an entry to the return map it was given. initData must run
 * before a confirm click, because addBackGoods reads product and backPrice from it. Entries are
 * keyed by product id, so adding the same product again replaces its earlier entry instead of
 * adding a second one.
 */
package com.calverel.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverel.order.model.SaleBackCart;
import com.calverel.order.model.WProductExt;
import com.taltetro.core.utils.MathUtils;
import com.taltetro.core.utils.ToastUtils;

import java.util.HashMap;

/**
 * Shows the product ("product") and takes the quantity to return; the entry goes into
 * the GOODS map under the product id and the map comes back as "GOODS" with result code 6.
 */
public class BackGoodsInfoActivity extends BaseDialogActivity {

    /**
     * Serves as the result code set here; callers also pass it as their request code, but they
     * test only the result code.
     */
    public static final int RESULT_GOODS = 6;

    private WProductExt product;
    private HashMap<String, SaleBackCart.SaleBackCartBean> backMap;
    private EditText etBackQty;
    /**
     * Unit price for the return, rounded to two decimals in initData and stored on each entry
     * built here; e.g. a sale price of 10 with an add percentage of 0.05 gives 10 × 1.05 = 10.50.
     */
    private double backPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_goods_info;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("退货商品");
        etBackQty = (EditText) findViewById(R.id.et_back_qty);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        product = (WProductExt) getIntent().getSerializableExtra("product");
        // A caller may pass no map (CaptureActivity forwards whatever GOODS extra it received), so
        // a missing map is replaced with an empty one.
        backMap = (HashMap<String, SaleBackCart.SaleBackCartBean>) getIntent().getSerializableExtra("GOODS");
        if (backMap == null) {
            backMap = new HashMap<>();
        }
        // 退货价即配送价
        backPrice = MathUtils.round(product.getSalePrice() * (1 + product.getShopAddPerc()), 2);
        ((TextView) findViewById(R.id.tv_good_name)).setText(product.getProductName());
        ((TextView) findViewById(R.id.tv_delivery_price)).setText("退货价：￥" + MathUtils.twolittercountString(backPrice) + "/" + product.getUnit());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm://确定退货数量
                addBackGoods();
                break;
        }
    }

    private void addBackGoods() {
        double qty;
        try {
            // Unparseable text, including an empty box, is treated as 0, so it gets the same
            // prompt as a non-positive number.
            qty = Double.parseDouble(etBackQty.getText().toString());
        } catch (NumberFormatException e) {
            qty = 0;
        }
        // Zero and negative amounts are refused; e.g. "-1" or "abc" shows the prompt and leaves
        // the screen open with the map unchanged.
        if (qty <= 0) {
            ToastUtils.show(this, "请输入退货数量");
            return;
        }
        SaleBackCart.SaleBackCartBean bean = new SaleBackCart.SaleBackCartBean();
        bean.setProductId(product.getProductId());
        bean.setProductName(product.getProductName());
        bean.setBackQty(qty);
        bean.setBackUnit(product.getUnit());
        bean.setBackPrice(backPrice);
        // put replaces any entry the product already had, so the latest quantity wins.
        backMap.put(product.getProductId(), bean);
        Intent data = new Intent();
        data.putExtra("GOODS", backMap);
        // Both callers react to this result code by reopening the return window with the returned
        // map.
        setResult(RESULT_GOODS, data);
        finish();
    }
}
