/*
 * Builds a prepayment request with setters only. The item to pay is named either by
 * CusVoucherIDList or by out_trade_no, along with the payment type and platform and the user, shop
 * and WID. The voucher ids are Long values, while the other ids here are Strings.
 */
package com.calverel.order.model;

import java.util.List;

/**
 * 预支付请求
 */
public class PostPrePay {

    private List<Long> CusVoucherIDList; //票据ID, 与 out_trade_no 二选一
    /**
     * The only snake_case field here; its setter keeps the same name.
     */
    private String out_trade_no; //商户订单号
    private String Attach;
    /**
     * The shown code gives no values for this field, unlike PayType.
     */
    private int PayPlatform; //支付平台
    private int PayType; //0 微信, 1 建行
    private String UserId;
    private String UserName;
    private String ShopID;
    private String WID;

    public void setCusVoucherIDList(List<Long> cusVoucherIDList) {
        this.CusVoucherIDList = cusVoucherIDList;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setAttach(String attach) {
        this.Attach = attach;
    }

    public void setPayPlatform(int payPlatform) {
        this.PayPlatform = payPlatform;
    }

    public void setPayType(int payType) {
        this.PayType = payType;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setShopID(String shopID) {
        this.ShopID = shopID;
    }

    public void setWID(String wid) {
        this.WID = wid;
    }
}
