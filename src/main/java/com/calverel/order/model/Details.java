/*
 * Holds one product line of an order, with read-only fields; OrderShopGetRespData keeps a list of
 * these next to its Orders header.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 订单商品明细
 */
public class Details implements Serializable {

    private String ProductId; //商品ID
    private String ProductName; //商品名称
    private String SaleUnit; //销售单位
    private double SalePrice; //价格
    private double SaleQty; //数量
    /**
     * Stored as received, not computed here from SalePrice and SaleQty.
     */
    private double SubAmt; //小计金额

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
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

    public double getSubAmt() {
        return SubAmt;
    }
}
