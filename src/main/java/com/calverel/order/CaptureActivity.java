/*
 * Looks up a return-window product by a typed barcode. When the search finds any match, it passes
 * the first one, together with the GOODS map this screen was started with, to
 * BackGoodsInfoActivity. When that screen answers with RESULT_GOODS, backToWindow opens
 * SaleBackWindowActivity with the updated map. BackSearchActivity calls the same backToWindow, so
 * both entry points return to the window the same way.
 */
package com.calverel.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverel.order.model.WProductExt;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.taltetro.core.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

/**
 * Finds a return-window product by its barcode. There is no camera decoder here, so it takes the
 * code typed into the box. The
 * return-window product with that barcode opens BackGoodsInfoActivity with the GOODS map; once
 * the product is added, the return window opens again with the new map.
 */
public class CaptureActivity extends FrxsActivity {

    private EditText etBarCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("扫码退货");
        etBarCode = (EditText) findViewById(R.id.et_bar_code);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm://按条码查找商品
                searchBarCode();
                break;
        }
    }

    private void searchBarCode() {
        // Trimming makes a code of only spaces count as empty, so no request is sent.
        String barCode = etBarCode.getText().toString().trim();
        if (barCode.isEmpty()) {
            ToastUtils.show(this, "请输入条码");
            return;
        }
        showProgressDialog();
        AjaxParams params = new AjaxParams();
        params.put("WID", getWID());
        // Uses the same search endpoint as BackSearchActivity, with BarCode in place of KeyWord.
        params.put("BarCode", barCode);
        getService().SaleBackProductSearch(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<List<WProductExt>>>() {
            @Override
            public void onResponse(ApiResponse<List<WProductExt>> result, int code, String msg) {
                dismissProgressDialog();
                List<WProductExt> products = result.getData();
                // With no match it stops here and no product screen opens; on a failed call the
                // server's info is shown instead.
                if (products == null || products.isEmpty()) {
                    ToastUtils.show(CaptureActivity.this, result.isSuccessful() ? "退货橱窗中没有该条码的商品" : result.getInfo());
                    return;
                }
                Intent intent = new Intent(CaptureActivity.this, BackGoodsInfoActivity.class);
                // When several products share the barcode, only the first match is used.
                intent.putExtra("product", products.get(0));
                // The GOODS extra is passed on as received, possibly null, in which case
                // BackGoodsInfoActivity starts an empty map.
                intent.putExtra("GOODS", getIntent().getSerializableExtra("GOODS"));
                startActivityForResult(intent, BackGoodsInfoActivity.RESULT_GOODS);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<WProductExt>>> call, Throwable t) {
                super.onFailure(call, t);
                dismissProgressDialog();
                ToastUtils.show(CaptureActivity.this, "查找商品失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == BackGoodsInfoActivity.RESULT_GOODS) {
            backToWindow(this, data);
        }
    }

    /**
     * 回到退货橱窗，带上已选的退货商品
     */
    static void backToWindow(Activity activity, Intent data) {
        // Both callers pass only results with RESULT_GOODS, and BackGoodsInfoActivity sets that
        // code together with an intent, so data is not null here.
        Intent intent = new Intent(activity, SaleBackWindowActivity.class);
        intent.putExtra("GOODS", data.getSerializableExtra("GOODS"));
        // With CLEAR_TOP, if a SaleBackWindowActivity is already in the task, the screens above it
        // are closed instead of a second window opening on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
