/*
 * Holds one read-only entry of a settlement: date as text, bill number, a display label for the
 * type and the amount.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 结算单据明细
 */
public class SettleDetail implements Serializable {

    private String BillDate; //单据日期 yyyy-MM-dd HH:mm:ss
    private String BillID; //单据号
    /**
     * Already text for display; no numeric type code is kept in this class.
     */
    private String BillTypeStr; //单据类型显示
    private double BillPayAmt; //单据金额

    public String getBillDate() {
        return BillDate;
    }

    public String getBillID() {
        return BillID;
    }

    public String getBillTypeStr() {
        return BillTypeStr;
    }

    public double getBillPayAmt() {
        return BillPayAmt;
    }
}
