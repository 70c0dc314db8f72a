/*
 * The outer class has no members and only groups SaleBackCartBean. That bean is one return line,
 * with write-only product, quantity, unit and price.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 退货车
 */
public class SaleBackCart {

    /**
     * Static nested and Serializable on its own, while the outer SaleBackCart is not Serializable.
     */
    public static class SaleBackCartBean implements Serializable {

        private String ProductId; //商品ID
        private String ProductName; //商品名称
        /**
         * A double, so fractional return quantities can be sent.
         */
        private double BackQty; //退货数量
        private String BackUnit; //退货单位
        private double BackPrice; //退货价格

        public void setProductId(String productId) {
            this.ProductId = productId;
        }

        public void setProductName(String productName) {
            this.ProductName = productName;
        }

        public void setBackQty(double backQty) {
            this.BackQty = backQty;
        }

        public void setBackUnit(String backUnit) {
            this.BackUnit = backUnit;
        }

        public void setBackPrice(double backPrice) {
            this.BackPrice = backPrice;
        }
    }
}
