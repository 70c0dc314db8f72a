package com.calverel.order.model;

import java.util.List;

/**
 * 预支付请求
 */
public class PostPrePay {

    private List<Long> CusVoucherIDList; //票据ID, 与 out_trade_no 二选一
    private String out_trade_no; //商户订单号
    private String Attach;
    private int PayPlatform; //支付平台
    private int PayType; //0 微信, 1 建行
    private String UserId;
    private String UserName;
    private String ShopID;
    private String WID;

    public List<Long> getCusVoucherIDList() {
        return CusVoucherIDList;
    }

    public void setCusVoucherIDList(List<Long> cusVoucherIDList) {
        this.CusVoucherIDList = cusVoucherIDList;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getAttach() {
        return Attach;
    }

    public void setAttach(String attach) {
        this.Attach = attach;
    }

    public int getPayPlatform() {
        return PayPlatform;
    }

    public void setPayPlatform(int payPlatform) {
        this.PayPlatform = payPlatform;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        this.PayType = payType;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        this.ShopID = shopID;
    }

    public String getWID() {
        return WID;
    }

    public void setWID(String wid) {
        this.WID = wid;
    }
}
