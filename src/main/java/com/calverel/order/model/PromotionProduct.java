package com.calverel.order.model;

import java.io.Serializable;

/**
 * 促销商品
 */
public class PromotionProduct implements Serializable {

    private int ProductId; //商品ID
    private String ProductName; //商品名称
    private String SKU; //商品编码
    private String BarCode; //条码, 多个以逗号分隔
    private String SaleUnit; //销售单位
    private double SalePrice; //配送价
    private double ShopAddPerc; //门店加价率
    private int CartQty; //购物车数量
    private int IsGift; //1 赠品
    private String CategoryId1; //一级分类ID
    private String CategoryName1; //一级分类名称

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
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

    public double getShopAddPerc() {
        return ShopAddPerc;
    }

    public void setShopAddPerc(double shopAddPerc) {
        this.ShopAddPerc = shopAddPerc;
    }

    public int getCartQty() {
        return CartQty;
    }

    public void setCartQty(int cartQty) {
        this.CartQty = cartQty;
    }

    public int getIsGift() {
        return IsGift;
    }

    public void setIsGift(int isGift) {
        this.IsGift = isGift;
    }

    public String getCategoryId1() {
        return CategoryId1;
    }

    public String getCategoryName1() {
        return CategoryName1;
    }
}
