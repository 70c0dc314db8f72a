/*
 * Carries an order name and type set at construction, with an amount, goods list and settlement
 * item filled in later through setters.
 */
package com.calverel.order.model;

import java.util.List;

public class OrderSubmit {

    /**
     * Fields have package access, so other classes in com.calverel.order.model can read or write
     * them without the accessors.
     */
    String orderName;
    int type;
    double orderAmt;
    List<CartGoodsDetail> dataItem;
    SaleCartSettlement.SettlePreItemBean settlePre;

    /**
     * The only constructor; orderAmt starts at 0.0, and dataItem and settlePre stay null until
     * their setters run.
     */
    public OrderSubmit(String orderName, int type) {
        this.orderName = orderName;
        this.type = type;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public List<CartGoodsDetail> getDataItem() {
        return dataItem;
    }

    public void setDataItem(List<CartGoodsDetail> dataItem) {
        this.dataItem = dataItem;
    }

    public SaleCartSettlement.SettlePreItemBean getSettlePre() {
        return settlePre;
    }

    public void setSettlePre(SaleCartSettlement.SettlePreItemBean settlePre) {
        this.settlePre = settlePre;
    }
}
