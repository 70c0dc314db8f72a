package com.calverel.order.model;

import java.io.Serializable;

/**
 * 退货单商品明细
 */
public class SaleBackDetails implements Serializable {

    private String ProductName; //商品名称
    private String SKU; //商品编码
    private String BarCode; //条码, 多个以逗号分隔
    private double BackPrice; //退货价格
    private String BackUnit; //退货单位
    private double BackQty; //退货数量
    private double SubAmt; //退货金额
    private double SubPoint; //退货积分
    private String Remark; //备注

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

    public double getBackPrice() {
        return BackPrice;
    }

    public void setBackPrice(double backPrice) {
        this.BackPrice = backPrice;
    }

    public String getBackUnit() {
        return BackUnit;
    }

    public void setBackUnit(String backUnit) {
        this.BackUnit = backUnit;
    }

    public double getBackQty() {
        return BackQty;
    }

    public void setBackQty(double backQty) {
        this.BackQty = backQty;
    }

    public double getSubAmt() {
        return SubAmt;
    }

    public void setSubAmt(double subAmt) {
        this.SubAmt = subAmt;
    }

    public double getSubPoint() {
        return SubPoint;
    }

    public void setSubPoint(double subPoint) {
        this.SubPoint = subPoint;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }
}
