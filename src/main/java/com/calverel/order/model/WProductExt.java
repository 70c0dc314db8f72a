/*
 * Holds one read-only showcase product: id, name, code, barcodes, delivery price, shop markup
 * rate, unit and shop points.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 橱窗商品
 */
public class WProductExt implements Serializable {

    private String ProductId; //商品ID
    private String ProductName; //商品名称
    private String SKU; //商品编码
    /**
     * One string may hold several barcodes, so callers split on commas.
     */
    private String BarCode; //条码, 多个以逗号分隔
    private double SalePrice; //配送价
    /**
     * Kept as its own rate beside SalePrice; this class does not apply it.
     */
    private double ShopAddPerc; //门店加价率
    private String Unit; //单位
    private double ShopPoint; //门店积分

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getSKU() {
        return SKU;
    }

    public String getBarCode() {
        return BarCode;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public double getShopAddPerc() {
        return ShopAddPerc;
    }

    public String getUnit() {
        return Unit;
    }

    public double getShopPoint() {
        return ShopPoint;
    }
}
