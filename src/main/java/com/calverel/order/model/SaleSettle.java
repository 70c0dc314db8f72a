/*
 * Plain holder of a settlement's ID, time and two amounts, with no behavior beyond getters and
 * setters.
 */
package com.calverel.order.model;

public class SaleSettle {
    /**
     * 结算账单号
     */
    private String SettleID;
    /**
     * 结算时间
     */
    private String SettleTime;
    private double SaleAmt;
    /**
     * Neither amount is computed from the other, and both default to 0.0. The time stays a String
     * with no parsing or format check.
     */
    private double SettleAmt;


    //getter and setter

    public String getSettleID() {
        return SettleID;
    }

    public void setSettleID(String settleID) {
        SettleID = settleID;
    }

    public String getSettleTime() {
        return SettleTime;
    }

    public void setSettleTime(String settleTime) {
        SettleTime = settleTime;
    }

    public double getSaleAmt() {
        return SaleAmt;
    }

    public void setSaleAmt(double saleAmt) {
        SaleAmt = saleAmt;
    }

    public double getSettleAmt() {
        return SettleAmt;
    }

    public void setSettleAmt(double settleAmt) {
        SettleAmt = settleAmt;
    }
}
