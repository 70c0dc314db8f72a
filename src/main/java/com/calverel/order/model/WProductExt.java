package com.calverel.order.model;

import java.io.Serializable;

/**
 * 橱窗商品
 */
public class WProductExt implements Serializable {

    private String ProductId; //商品ID
    private String ProductName; //商品名称
    private String SKU; //商品编码
    private String BarCode; //条码, 多个以逗号分隔
    private double SalePrice; //配送价
    private double ShopAddPerc; //门店加价率
    private String Unit; //单位
    private double ShopPoint; //门店积分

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

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String sku) {
        this.SKU = sku;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        this.BarCode = barCode;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        this.SalePrice = salePrice;
    }

    public double getShopAddPerc() {
        return ShopAddPerc;
    }

    public void setShopAddPerc(double shopAddPerc) {
        this.ShopAddPerc = shopAddPerc;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        this.Unit = unit;
    }

    public double getShopPoint() {
        return ShopPoint;
    }

    public void setShopPoint(double shopPoint) {
        this.ShopPoint = shopPoint;
    }
}
