/*
 * Holds a cart settlement as plain data: an order total, an unconfirmed amount, a send date, a
 * delivery cycle, the vouchers that apply and the line items. The last two are lists of the static
 * nested beans below. No method computes or checks anything: each getter returns the stored
 * reference and each setter replaces it. The totals therefore agree with the items only as far as
 * the caller makes them agree.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

public class SaleCartSettlement implements Serializable{


    /**
     * Null until set. The getter hands back the same list, so changes made through it alter this
     * object.
     */
    private List<CustomerVoucherItemBean> CustomerVoucherItem;  //优惠券

    /**
     * Defaults to 0.0 when never set, and it is not derived from SettlePreItem.
     */
    private double OrderTotalAmt;

    private double UnConfirmOrderAmt;

    private String SendDate;

    private WarehouseLine ShopDeliveryCycle;//配送周期

    private List<SettlePreItemBean> SettlePreItem; // 订单明细

    // 优惠卷使用
    public List<CustomerVoucherItemBean> getCustomerVoucherItem() {
        return CustomerVoucherItem;
    }

    public void setCustomerVoucherItem(List<CustomerVoucherItemBean> CustomerVoucherItem) {
        // The parameter shadows the field, so this. is needed here; without it the value would be
        // assigned to itself and the field would stay null.
        this.CustomerVoucherItem = CustomerVoucherItem;
    }

    public double getOrderTotalAmt() {
        return OrderTotalAmt;
    }

    public void setOrderTotalAmt(double OrderTotalAmt) {
        this.OrderTotalAmt = OrderTotalAmt;
    }

    public double getUnConfirmOrderAmt() {
        return UnConfirmOrderAmt;
    }

    public void setUnConfirmOrderAmt(double UnConfirmOrderAmt) {
        this.UnConfirmOrderAmt = UnConfirmOrderAmt;
    }

    public String getSendDate() {
        return SendDate;
    }

    public void setSendDate(String SendDate) {
        this.SendDate = SendDate;
    }

    public List<SettlePreItemBean> getSettlePreItem() {
        return SettlePreItem;
    }

    public void setSettlePreItem(List<SettlePreItemBean> SettlePreItem) {
        this.SettlePreItem = SettlePreItem;
    }

    public WarehouseLine getShopDeliveryCycle() {
        return ShopDeliveryCycle;
    }

    public void setShopDeliveryCycle(WarehouseLine shopDeliveryCycle) {
        // The parameter differs from the field only in case, and Java treats that as a different
        // name, so no this. is needed here.
        ShopDeliveryCycle = shopDeliveryCycle;
    }

    /**
     * 订单明细
     */
    public static class SettlePreItemBean implements Serializable{
        /**
         * The class is static nested, so an item keeps no reference to an outer settlement and can
         * be built on its own. This field is an int, so it is 0 when not set.
         */
        private int BillType; //单据类型

        private String BillID;  //订单编号

        private String BillDetailID; //业务ID

        private double BillAmt;  //订单金额

        private String BillDate;  //订单日期
        
        private String FeeName; //费用显示名称

        public int getBillType() {
            return BillType;
        }

        public void setBillType(int billType) {
            BillType = billType;
        }

        public String getBillID() {
            return BillID;
        }

        public void setBillID(String BillID) {
            this.BillID = BillID;
        }

        public String getBillDetailID() {
            return BillDetailID;
        }

        public void setBillDetailID(String BillDetailID) {
            this.BillDetailID = BillDetailID;
        }

        public double getBillAmt() {
            return BillAmt;
        }

        public void setBillAmt(double BillAmt) {
            this.BillAmt = BillAmt;
        }

        public String getBillDate() {
            return BillDate;
        }

        public void setBillDate(String billDate) {
            BillDate = billDate;
        }

        public String getFeeName() {
            return FeeName;
        }

        public void setFeeName(String feeName) {
            FeeName = feeName;
        }
    }

    /***
     *
     * 优惠卷使用
     */
    public static class CustomerVoucherItemBean implements Serializable{
        /**
         * A boxed Integer, so it stays null when unset, and unboxing that null into an int throws
         * NullPointerException. VoucherAmt below defaults to 0.0 instead.
         */
        private Integer VoucherID;
        private double VoucherAmt;

        public Integer getVoucherID() {
            return VoucherID;
        }

        public void setVoucherID(Integer voucherID) {
            VoucherID = voucherID;
        }

        public double getVoucherAmt() {
            return VoucherAmt;
        }

        public void setVoucherAmt(double voucherAmt) {
            VoucherAmt = voucherAmt;
        }
    }

}
