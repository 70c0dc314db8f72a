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

    public void setItems(List<ItemsBean> items) {
        this.Items = items;
    }

    public int getRows() {
        return Rows;
    }

    public void setRows(int rows) {
        this.Rows = rows;
    }

    public static class ItemsBean implements Serializable {

        private String ID;
        private String BookOrderId; //预订单号
        private String CreateTime; //yyyy-MM-dd HH:mm:ss
        private String ProductName; //商品名称
        private String SKU; //商品编码
        private String SaleUnit; //销售单位
        private double SalePrice; //价格
        private double SaleQty; //数量
        private double SaleAmt; //金额
        private double TotalPoint; //积分
        private String Remark; //备注
        private int Status; //0 等待确认, 1 正在备货, 2 备货完成
        private int EditType; //本地编辑类型, 见 PostEditCart.EDIT_TYPE_*
        private boolean NeedDelete; //本地删除标记

        public String getID() {
            return ID;
        }

        public void setID(String id) {
            this.ID = id;
        }

        public String getBookOrderId() {
            return BookOrderId;
        }

        public void setBookOrderId(String bookOrderId) {
            this.BookOrderId = bookOrderId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            this.CreateTime = createTime;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            this.ProductName = productName;
        }

        public String getSKU() {
            return SKU;
        }

        public void setSKU(String sku) {
            this.SKU = sku;
        }

        public String getSaleUnit() {
            return SaleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.SaleUnit = saleUnit;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double salePrice) {
            this.SalePrice = salePrice;
        }

        public double getSaleQty() {
            return SaleQty;
        }

        public void setSaleQty(double saleQty) {
            this.SaleQty = saleQty;
        }

        public double getSaleAmt() {
            return SaleAmt;
        }

        public void setSaleAmt(double saleAmt) {
            this.SaleAmt = saleAmt;
        }

        public double getTotalPoint() {
            return TotalPoint;
        }

        public void setTotalPoint(double totalPoint) {
            this.TotalPoint = totalPoint;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public int getEditType() {
            return EditType;
        }

        public void setEditType(int editType) {
            this.EditType = editType;
        }

        public boolean isNeedDelete() {
            return NeedDelete;
        }

        public void setNeedDelete(boolean needDelete) {
            this.NeedDelete = needDelete;
        }
    }
}
