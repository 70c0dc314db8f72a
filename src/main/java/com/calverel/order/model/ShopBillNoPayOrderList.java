package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 门店账单
 */
public class ShopBillNoPayOrderList implements Serializable {

    private double BalanceAmt; //余额, >=0 应付, <0 应收
    private double SubAmt; //待支付合计
    private boolean HasUnPaidOnlineBill; //有未支付的在线账单
    private int ShopUnConfirmed; //门店未确认数
    private int TotalRecords; //总记录数
    private List<ItemListBean> ItemList;

    public double getBalanceAmt() {
        return BalanceAmt;
    }

    public void setBalanceAmt(double balanceAmt) {
        this.BalanceAmt = balanceAmt;
    }

    public double getSubAmt() {
        return SubAmt;
    }

    public void setSubAmt(double subAmt) {
        this.SubAmt = subAmt;
    }

    public boolean isHasUnPaidOnlineBill() {
        return HasUnPaidOnlineBill;
    }

    public void setHasUnPaidOnlineBill(boolean hasUnPaidOnlineBill) {
        this.HasUnPaidOnlineBill = hasUnPaidOnlineBill;
    }

    public int getShopUnConfirmed() {
        return ShopUnConfirmed;
    }

    public void setShopUnConfirmed(int shopUnConfirmed) {
        this.ShopUnConfirmed = shopUnConfirmed;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.TotalRecords = totalRecords;
    }

    public List<ItemListBean> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.ItemList = itemList;
    }

    public static class ItemListBean implements Serializable {

        private String ID; //票据ID
        private String Ref_BillNO; //单据号
        private int Ref_BillType; //0 结算单
        private double Amt; //金额
        private double AccountAmt; //余额
        private String CreateTime; //yyyy-MM-dd HH:mm:ss

        public String getID() {
            return ID;
        }

        public void setID(String id) {
            this.ID = id;
        }

        public String getRef_BillNO() {
            return Ref_BillNO;
        }

        public void setRef_BillNO(String ref_BillNO) {
            this.Ref_BillNO = ref_BillNO;
        }

        public int getRef_BillType() {
            return Ref_BillType;
        }

        public void setRef_BillType(int ref_BillType) {
            this.Ref_BillType = ref_BillType;
        }

        public double getAmt() {
            return Amt;
        }

        public void setAmt(double amt) {
            this.Amt = amt;
        }

        public double getAccountAmt() {
            return AccountAmt;
        }

        public void setAccountAmt(double accountAmt) {
            this.AccountAmt = accountAmt;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            this.CreateTime = createTime;
        }
    }
}
