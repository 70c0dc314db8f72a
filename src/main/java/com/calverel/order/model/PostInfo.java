package com.calverel.order.model;

/**
 * 购物车信息
 */
public class PostInfo {

    private String ShopID;
    private String UserId;
    private String UserName;
    private String WID;
    private String Remark;

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        this.ShopID = shopID;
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

    public String getWID() {
        return WID;
    }

    public void setWID(String wid) {
        this.WID = wid;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }
}
