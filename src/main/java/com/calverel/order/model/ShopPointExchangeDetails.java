/*
 * Holds one page of point exchange records: ItemList for this page and Total across all pages.
 * Each read-only row has the exchange time, the points expiry, a remark, the points and amount
 * exchanged and a settle flag.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 积分兑换明细
 */
public class ShopPointExchangeDetails implements Serializable {

    private List<ItemListBean> ItemList;
    private int Total; //总记录数

    public List<ItemListBean> getItemList() {
        return ItemList;
    }

    public int getTotal() {
        return Total;
    }

    public static class ItemListBean implements Serializable {

        private String PostingTime; //兑换时间
        /**
         * Kept as text like PostingTime, so no date checks happen in this class.
         */
        private String ExchEndTime; //积分有效期
        private String Remark;
        private double ExchPoint; //兑换积分
        private double ExchAmt; //兑换金额
        /**
         * 0 and 1 are the documented values; an unset row defaults to 0.
         */
        private int SettleFlag; //0 已兑换, 1 已结算

        public String getPostingTime() {
            return PostingTime;
        }

        public String getExchEndTime() {
            return ExchEndTime;
        }

        public String getRemark() {
            return Remark;
        }

        public double getExchPoint() {
            return ExchPoint;
        }

        public double getExchAmt() {
            return ExchAmt;
        }

        public int getSettleFlag() {
            return SettleFlag;
        }
    }
}
