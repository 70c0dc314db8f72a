/*
 * Holds the shop's bill summary and one page of unpaid items. It carries the balance, the total to
 * pay, flags and counts, and ItemList, whose rows are read-only ItemListBean objects.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 门店账单
 */
public class ShopBillNoPayOrderList implements Serializable {

    /**
     * The sign chooses the meaning: 35.5 means 35.5 is payable, while -20 means 20 is receivable,
     * and 0 counts as payable.
     */
    private double BalanceAmt; //余额, >=0 应付, <0 应收
    private double SubAmt; //待支付合计
    private boolean HasUnPaidOnlineBill; //有未支付的在线账单
    private int ShopUnConfirmed; //门店未确认数
    /**
     * Counts records across all pages, not the size of ItemList.
     */
    private int TotalRecords; //总记录数
    private List<ItemListBean> ItemList;

    public double getBalanceAmt() {
        return BalanceAmt;
    }

    public double getSubAmt() {
        return SubAmt;
    }

    public boolean isHasUnPaidOnlineBill() {
        return HasUnPaidOnlineBill;
    }

    public int getShopUnConfirmed() {
        return ShopUnConfirmed;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public List<ItemListBean> getItemList() {
        return ItemList;
    }

    /**
     * Static nested row of the item list; a row keeps its id, referenced bill number and type,
     * amount, balance and creation time.
     */
    public static class ItemListBean implements Serializable {

        private String ID; //票据ID
        private String Ref_BillNO; //单据号
        /**
         * Only 0 is documented; rows with other type values carry no documented meaning here.
         */
        private int Ref_BillType; //0 结算单
        private double Amt; //金额
        private double AccountAmt; //余额
        private String CreateTime; //yyyy-MM-dd HH:mm:ss

        public String getID() {
            return ID;
        }

        public String getRef_BillNO() {
            return Ref_BillNO;
        }

        public int getRef_BillType() {
            return Ref_BillType;
        }

        public double getAmt() {
            return Amt;
        }

        public double getAccountAmt() {
            return AccountAmt;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
