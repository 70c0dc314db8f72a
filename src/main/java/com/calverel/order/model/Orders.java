/*
 * Holds a read-only order summary. It carries the order number, the order time as text, counts,
 * points, the paid amount, a status code, a delivery end date, a prepayment flag and a remark.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 订单
 */
public class Orders implements Serializable {

    private String OrderId; //订单编号
    private String OrderDate; //下单时间 yyyy-MM-dd HH:mm:ss
    private int TotalProductCount; //商品数量
    private double TotalPoint; //积分
    private double PayAmount; //支付金额
    /**
     * The shown code documents only the 1 to 10 range; the meaning of each code lives elsewhere.
     */
    private int Status; //订单状态 1..10
    /**
     * An empty value means not delivered, so callers should check for empty before showing a date.
     */
    private String ShippingEndDate; //配送完成日期, 空表示未配送
    private int IsFirstPayment; //1 先款后货
    private String Remark; //备注

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public int getTotalProductCount() {
        return TotalProductCount;
    }

    public double getTotalPoint() {
        return TotalPoint;
    }

    public double getPayAmount() {
        return PayAmount;
    }

    public int getStatus() {
        return Status;
    }

    public String getShippingEndDate() {
        return ShippingEndDate;
    }

    public int getIsFirstPayment() {
        return IsFirstPayment;
    }

    public String getRemark() {
        return Remark;
    }
}
