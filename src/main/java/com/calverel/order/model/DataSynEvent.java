package com.calverel.order.model;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 支付结果事件, 通过 EventBus 发送. resp.errCode 为 0 表示支付成功.
 */
public class DataSynEvent {

    private BaseResp resp;

    public BaseResp getResp() {
        return resp;
    }

    public void setResp(BaseResp resp) {
        this.resp = resp;
    }
}
