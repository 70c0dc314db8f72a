/*
 * Describes one cart row. StoreCartFragment groups these rows into tabs and titles each tab with
 * getCategoryName1 of the group's first row. Every field except the gift, promotion, point and
 * stock fields can also be set.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 购物车商品明细
 */
public class CartGoodsDetail implements Serializable {

    private String ID; //购物车明细ID
    private String ProductId; //商品ID
    private String ProductName; //商品名称
    private String SKU; //商品编码
    private String SaleUnit; //销售单位
    /**
     * The delivery price; ShopAddPerc is kept beside it as a separate rate and is not applied
     * here.
     */
    private double SalePrice; //配送价
    private double ShopAddPerc; //门店加价率
    /**
     * A double, so fractional order quantities can be held.
     */
    private double PreQty; //订购数量
    private String Remark; //备注
    /**
     * CategoryId1 can be set but has no getter; grouping code outside this class reads only
     * CategoryName1.
     */
    private String CategoryId1; //一级分类ID
    private String CategoryName1; //一级分类名称
    /**
     * A row that never received this value keeps Java's default 0, which matches neither listed
     * value.
     */
    private int IsGift; //1 赠品, 2 减价
    private String GiftPromotionID; //促销活动ID
    private double GoodsShopPoint; //门店积分
    /**
     * Like IsGift, it defaults to 0 when never set.
     */
    private int IsNoStock; //1 预订商品(无库存)

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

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

    public double getShopAddPerc() {
        return ShopAddPerc;
    }

    public void setShopAddPerc(double shopAddPerc) {
        this.ShopAddPerc = shopAddPerc;
    }

    public double getPreQty() {
        return PreQty;
    }

    public void setPreQty(double preQty) {
        this.PreQty = preQty;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public void setCategoryId1(String categoryId1) {
        this.CategoryId1 = categoryId1;
    }

    public String getCategoryName1() {
        return CategoryName1;
    }

    public void setCategoryName1(String categoryName1) {
        this.CategoryName1 = categoryName1;
    }

    public int getIsGift() {
        return IsGift;
    }

    public String getGiftPromotionID() {
        return GiftPromotionID;
    }

    public double getGoodsShopPoint() {
        return GoodsShopPoint;
    }

    public int getIsNoStock() {
        return IsNoStock;
    }
}
