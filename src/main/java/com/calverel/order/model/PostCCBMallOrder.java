/*
 * Holds user and warehouse details, an ID called WID, two int payment codes, a sale order ID and a
 * list of voucher IDs. The accessors store and return each value unchanged, and unset fields stay
 * null or 0.
 */
package com.calverel.order.model;

import java.util.List;

public class PostCCBMallOrder {

    /**
     * Kept as a String, unlike the int WarehouseId in PostEditCart and OrderShopCreateBusiness.
     */
    private String WarehouseId;
    private String UserId;
    private String UserName;

    private String WID;
    /**
     * PayType and PayPlatform are bare ints; this class defines no constants or range checks for
     * them.
     */
    private int PayType;
    private int PayPlatform;
    private String SaleOrderId;
    /**
     * A boxed Integer list, so it may hold null entries; the setter keeps the caller's list
     * reference rather than a copy.
     */
    private List<Integer> CusVoucherIds;

    public String getWID() {
        return WID;
    }

    public void setWID(String WID) {
        this.WID = WID;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public int getPayPlatform() {
        return PayPlatform;
    }

    public void setPayPlatform(int PayPlatform) {
        this.PayPlatform = PayPlatform;
    }

    public String getSaleOrderId() {
        return SaleOrderId;
    }

    public void setSaleOrderId(String SaleOrderId) {
        this.SaleOrderId = SaleOrderId;
    }

    public List<Integer> getCusVoucherIds() {
        return CusVoucherIds;
    }

    public void setCusVoucherIds(List<Integer> CusVoucherIds) {
        this.CusVoucherIds = CusVoucherIds;
    }

    public String getWarehouseId() {
        return WarehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        WarehouseId = warehouseId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
