/*
 * Turns a "key=value&key=value" payment result from the CCBPARAM extra into a sticky DataSynEvent
 * and then closes. Only SUCCESS=Y gives errCode 0; a missing or empty parameter, or any other
 * value, gives errCode 1. The event is sticky so that a subscriber registering later, such as
 * ShopBillActivity in onResume, still receives it.
 */
package com.calverel.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverel.order.model.DataSynEvent;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UPPayResuleActivity extends FrxsActivity {

    private HashMap<String, String> resuleInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews() {
        // Closes the web page activity held in CommonWebViewActivity's static instance before this
        // screen is built.
        CommonWebViewActivity.instance.finish();
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("支付成功");
        tvTitle.setTextColor(getResources().getColor(R.color.black_de));
        ImageView left_btn = (ImageView) findViewById(R.id.left_btn);
        left_btn.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        String ccbparam = getIntent().getStringExtra("CCBPARAM");
        if (!TextUtils.isEmpty(ccbparam)) {
            resuleInfo = new HashMap<String, String>();
            String[] split = ccbparam.split("&");
            if (split != null && split.length > 0) {
                for (String param : split) {
                    // Pairs without a value are dropped: "SUCCESS=Y&A=" keeps only SUCCESS,
                    // because split removes the trailing empty string and leaves "A=" with one
                    // part.
                    String[] kv = param.split("=");
                    if (kv != null && kv.length > 1) {
                        resuleInfo.put(TextUtils.isEmpty(kv[0]) ? "" : kv[0],
                                TextUtils.isEmpty(kv[1]) ? "" : kv[1]);
                    }
                }
            }
        }

        DataSynEvent event = new DataSynEvent();
        // BaseResp needs getType and checkArgs implemented; only errCode is read by the
        // subscriber.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 0;
            }

            @Override
            public boolean checkArgs() {
                return false;
            }
        };
        if (resuleInfo != null && resuleInfo.size() > 0) {
            String success = resuleInfo.get("SUCCESS");
            if (!TextUtils.isEmpty(success) && success.equals("Y")) {
                resp.errCode = 0;
                event.setResp(resp);
            } else {
                resp.errCode = 1;
                event.setResp(resp);
            }
        } else {
            resp.errCode = 1;
            event.setResp(resp);
        }
        // Posted sticky before finish, so the result survives this activity closing.
        EventBus.getDefault().postSticky(event);
        finish();
    }
}
