/*
 * Plain serializable holder for one order's figures: an ID, a time kept as text, counts, two
 * double amounts, and three picking integers plus a remark. Each field has a getter and setter
 * pair that stores or returns the value unchanged, with no validation and no values derived from
 * other fields.
 */
package com.calverel.order.model;

import java.io.Serializable;

public class OrderInformation implements Serializable {

    /**
     * Fixed stream identifier; keep it unchanged so instances serialized earlier still
     * deserialize, since a changed value makes Java reject them with InvalidClassException.
     */
    private static final long serialVersionUID = -6899489834719578343L;

    private int OrderID;
    /**
     * Kept as a string, so no date or time format is parsed or checked here.
     */
    private String OrderTime;
    private int Order;
    private int OrderCount;
    /**
     * OrderAmount and StoreIntegral are doubles, so decimal values such as 0.1 are stored only
     * approximately.
     */
    private double OrderAmount;
    private double StoreIntegral;
    private int PickingTurnover;
    private int PickingBox;
    private int PickingFragile;
    private String PickingRemark;

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String OrderTime) {
        this.OrderTime = OrderTime;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int OrderCount) {
        this.OrderCount = OrderCount;
    }

    public double getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(double OrderAmount) {
        this.OrderAmount = OrderAmount;
    }

    public double getStoreIntegral() {
        return StoreIntegral;
    }

    public void setStoreIntegral(double StoreIntegral) {
        this.StoreIntegral = StoreIntegral;
    }

    public int getPickingTurnover() {
        return PickingTurnover;
    }

    public void setPickingTurnover(int PickingTurnover) {
        this.PickingTurnover = PickingTurnover;
    }

    public int getPickingBox() {
        return PickingBox;
    }

    public void setPickingBox(int PickingBox) {
        this.PickingBox = PickingBox;
    }

    public int getPickingFragile() {
        return PickingFragile;
    }

    public void setPickingFragile(int PickingFragile) {
        this.PickingFragile = PickingFragile;
    }

    public String getPickingRemark() {
        return PickingRemark;
    }

    public void setPickingRemark(String PickingRemark) {
        this.PickingRemark = PickingRemark;
    }

}
