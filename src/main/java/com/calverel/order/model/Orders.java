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
    private int Status; //订单状态 1..10
    private String ShippingEndDate; //配送完成日期, 空表示未配送
    private int IsFirstPayment; //1 先款后货
    private String Remark; //备注

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        this.OrderId = orderId;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        this.OrderDate = orderDate;
    }

    public int getTotalProductCount() {
        return TotalProductCount;
    }

    public void setTotalProductCount(int totalProductCount) {
        this.TotalProductCount = totalProductCount;
    }

    public double getTotalPoint() {
        return TotalPoint;
    }

    public void setTotalPoint(double totalPoint) {
        this.TotalPoint = totalPoint;
    }

    public double getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(double payAmount) {
        this.PayAmount = payAmount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public String getShippingEndDate() {
        return ShippingEndDate;
    }

    public void setShippingEndDate(String shippingEndDate) {
        this.ShippingEndDate = shippingEndDate;
    }

    public int getIsFirstPayment() {
        return IsFirstPayment;
    }

    public void setIsFirstPayment(int isFirstPayment) {
        this.IsFirstPayment = isFirstPayment;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }
}
