/*
 * Holds one return order: its number, amount, returned points and its SaleBackDetails lines. The
 * list stays null unless filled in.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 退货单详情
 */
public class SaleBackOrderList implements Serializable {

    private String BackID; //退货单号
    private double PayAmount; //金额
    private double TotalPoint; //退货积分
    private List<SaleBackDetails> Backdetails;

    public String getBackID() {
        return BackID;
    }

    public double getPayAmount() {
        return PayAmount;
    }

    public double getTotalPoint() {
        return TotalPoint;
    }

    public List<SaleBackDetails> getBackdetails() {
        return Backdetails;
    }
}
