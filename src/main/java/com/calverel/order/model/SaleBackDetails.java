/*
 * Holds one read-only line of a return order: product name, code, barcodes, unit price, unit,
 * quantity, amount, points and remark.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 退货单商品明细
 */
public class SaleBackDetails implements Serializable {

    private String ProductName; //商品名称
    private String SKU; //商品编码
    /**
     * One string may hold several barcodes, so callers split on commas to get each one.
     */
    private String BarCode; //条码, 多个以逗号分隔
    private double BackPrice; //退货价格
    private String BackUnit; //退货单位
    private double BackQty; //退货数量
    /**
     * SubAmt and SubPoint are stored as received, not computed here from price and quantity.
     */
    private double SubAmt; //退货金额
    private double SubPoint; //退货积分
    private String Remark; //备注

    public String getProductName() {
        return ProductName;
    }

    public String getSKU() {
        return SKU;
    }

    public String getBarCode() {
        return BarCode;
    }

    public double getBackPrice() {
        return BackPrice;
    }

    public String getBackUnit() {
        return BackUnit;
    }

    public double getBackQty() {
        return BackQty;
    }

    public double getSubAmt() {
        return SubAmt;
    }

    public double getSubPoint() {
        return SubPoint;
    }

    public String getRemark() {
        return Remark;
    }
}
