/*
 * Holds one page of pre-ordered products. Items carries the rows of this page, and Rows counts all
 * rows across pages. Each row is an ItemsBean whose received fields are read-only. Only two
 * fields, EditType and NeedDelete, can be set, for local edits.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预订商品分页结果
 */
public class OrderPreProducts implements Serializable {

    private List<ItemsBean> Items;
    private int Rows; //总行数

    public List<ItemsBean> getItems() {
        return Items;
    }

    public int getRows() {
        return Rows;
    }

    /**
     * Static nested, so rows exist without an enclosing OrderPreProducts instance.
     */
    public static class ItemsBean implements Serializable {

        private String ID;
        private String BookOrderId; //预订单号
        /**
         * Kept as text in this format; no parsing happens in this class.
         */
        private String CreateTime; //yyyy-MM-dd HH:mm:ss
        private String ProductName; //商品名称
        private String SKU; //商品编码
        private String SaleUnit; //销售单位
        private double SalePrice; //价格
        private double SaleQty; //数量
        /**
         * Stored as received, not derived from SalePrice times SaleQty.
         */
        private double SaleAmt; //金额
        private double TotalPoint; //积分
        private String Remark; //备注
        private int Status; //0 等待确认, 1 正在备货, 2 备货完成
        /**
         * Set only through its setter and has no getter; it stays 0 until changed.
         */
        private int EditType; //本地编辑类型, 见 PostEditCart.EDIT_TYPE_*
        /**
         * Defaults to false, so rows are kept until a caller marks them.
         */
        private boolean NeedDelete; //本地删除标记

        public String getID() {
            return ID;
        }

        public String getBookOrderId() {
            return BookOrderId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getSKU() {
            return SKU;
        }

        public String getSaleUnit() {
            return SaleUnit;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public double getSaleQty() {
            return SaleQty;
        }

        public double getSaleAmt() {
            return SaleAmt;
        }

        public double getTotalPoint() {
            return TotalPoint;
        }

        public String getRemark() {
            return Remark;
        }

        public int getStatus() {
            return Status;
        }

        public void setEditType(int editType) {
            this.EditType = editType;
        }

        public void setNeedDelete(boolean needDelete) {
            this.NeedDelete = needDelete;
        }
    }
}
