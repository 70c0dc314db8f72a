/*
 * Holds one promotion product. CartQty is the only settable field, so a local cart count can be
 * changed while the other values stay read-only.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 促销商品
 */
public class PromotionProduct implements Serializable {

    /**
     * An int here, while CartGoodsDetail keeps ProductId as a String, so matching the two needs a
     * conversion.
     */
    private int ProductId; //商品ID
    private String ProductName; //商品名称
    private String SKU; //商品编码
    private String SaleUnit; //销售单位
    private double SalePrice; //配送价
    private double ShopAddPerc; //门店加价率
    /**
     * An int, so only whole units can be counted, unlike the double quantities in the cart rows.
     */
    private int CartQty; //购物车数量
    /**
     * Uses the same value 1 for a gift as CartGoodsDetail.IsGift, which also has a value 2 not
     * used here.
     */
    private int IsGift; //1 赠品
    private String CategoryId1; //一级分类ID
    private String CategoryName1; //一级分类名称

    public int getProductId() {
        return ProductId;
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

    public double getShopAddPerc() {
        return ShopAddPerc;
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

    public String getCategoryId1() {
        return CategoryId1;
    }

    public String getCategoryName1() {
        return CategoryName1;
    }
}
