package com.calverel.order.model;

import java.io.Serializable;

/**
 * 订单商品明细
 */
public class Details implements Serializable {

    private String ProductId; //商品ID
    private String ProductName; //商品名称
    private String SKU; //商品编码
    private String SaleUnit; //销售单位
    private double SalePrice; //价格
    private double SaleQty; //数量
    private double SubAmt; //小计金额
    private String Remark; //备注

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

    public double getSubAmt() {
        return SubAmt;
    }

    public void setSubAmt(double subAmt) {
        this.SubAmt = subAmt;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }
}
