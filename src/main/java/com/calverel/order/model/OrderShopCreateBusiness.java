/*
 * Request holder for creating an order from a shop: identifiers, two flags, client details, user
 * and warehouse, plus a list of bill references. Callers fill it through setters; nothing is
 * validated and no field is derived from another. Until set, the strings and the list are null,
 * the flags false and WarehouseId 0.
 */
package com.calverel.order.model;

import java.util.ArrayList;

public class OrderShopCreateBusiness {

    private String ShopId;
    /**
     * Boolean getters for this flag and bDeleteOld put the is-prefix before the field name, giving
     * isbFromCart and isbDeleteOld.
     */
    private boolean bFromCart;
    private boolean bDeleteOld;
    private String OrderId;
    private String Remark;
    private String ClientIP;
    private String ClientModelType;
    private String UserId;
    private String UserName;
    /**
     * An int here, while PostCCBMallOrder keeps its WarehouseId as a String.
     */
    private int WarehouseId;

    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getSaleSettleIds.
     */
    private ArrayList<SaleSettleId> SaleSettleIds;

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }

    public boolean isbFromCart() {
        return bFromCart;
    }

    public void setbFromCart(boolean bFromCart) {
        this.bFromCart = bFromCart;
    }

    public boolean isbDeleteOld() {
        return bDeleteOld;
    }

    public void setbDeleteOld(boolean bDeleteOld) {
        this.bDeleteOld = bDeleteOld;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String ClientIP) {
        this.ClientIP = ClientIP;
    }

    public String getClientModelType() {
        return ClientModelType;
    }

    public void setClientModelType(String ClientModelType) {
        this.ClientModelType = ClientModelType;
    }

    public ArrayList<SaleSettleId> getSaleSettleIds() {
        return SaleSettleIds;
    }

    public void setSaleSettleIds(ArrayList<SaleSettleId> SaleSettleIds) {
        this.SaleSettleIds = SaleSettleIds;
    }

    public int getWarehouseId() {
        return WarehouseId;
    }

    public void setWarehouseId(int warehouseId) {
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

    /**
     * Static nested type, so entries can be built without an outer instance; each pairs a numeric
     * bill type with a bill ID and a bill detail ID.
     */
    public static class SaleSettleId {
        private int BillType;
        private String BillID;
        private String BillDetailID;

        public int getBillType() {
            return BillType;
        }

        public void setBillType(int BillType) {
            this.BillType = BillType;
        }

        public String getBillID() {

            return BillID;
        }

        public void setBillID(String BillID) {
            this.BillID = BillID;
        }

        public String getBillDetailID() {
            return BillDetailID;
        }

        public void setBillDetailID(String BillDetailID) {
            this.BillDetailID = BillDetailID;
        }
    }
}
