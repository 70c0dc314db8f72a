package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 退货车
 */
public class SaleBackCart implements Serializable {

    private List<SaleBackCartBean> SaleBackCartList;

    public List<SaleBackCartBean> getSaleBackCartList() {
        return SaleBackCartList;
    }

    public void setSaleBackCartList(List<SaleBackCartBean> saleBackCartList) {
        this.SaleBackCartList = saleBackCartList;
    }

    public static class SaleBackCartBean implements Serializable {

        private String ProductId; //商品ID
        private String ProductName; //商品名称
        private double BackQty; //退货数量
        private String BackUnit; //退货单位
        private double BackPrice; //退货价格
        private String Remark; //退货原因/备注

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            this.ProductId = productId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            this.ProductName = productName;
        }

        public double getBackQty() {
            return BackQty;
        }

        public void setBackQty(double backQty) {
            this.BackQty = backQty;
        }

        public String getBackUnit() {
            return BackUnit;
        }

        public void setBackUnit(String backUnit) {
            this.BackUnit = backUnit;
        }

        public double getBackPrice() {
            return BackPrice;
        }

        public void setBackPrice(double backPrice) {
            this.BackPrice = backPrice;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }
    }
}
