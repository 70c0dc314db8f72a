/*
 * Builds one edit item for a pre-ordered product line. BookOrderId and ID pick out the line, and
 * Qty and Remark carry the new values; it has setters only.
 */
package com.calverel.order.model;

/**
 * 预订商品编辑项
 */
public class PostPreGood {

    private String BookOrderId; //预订单号
    private String ID;
    private double Qty; //数量
    private String Remark; //备注

    public void setBookOrderId(String bookOrderId) {
        this.BookOrderId = bookOrderId;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public void setQty(double qty) {
        this.Qty = qty;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }
}
