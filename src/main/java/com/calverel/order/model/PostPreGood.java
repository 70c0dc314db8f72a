package com.calverel.order.model;

/**
 * 预订商品编辑项
 */
public class PostPreGood {

    private String BookOrderId; //预订单号
    private String ID;
    private double Qty; //数量
    private String Remark; //备注

    public String getBookOrderId() {
        return BookOrderId;
    }

    public void setBookOrderId(String bookOrderId) {
        this.BookOrderId = bookOrderId;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double qty) {
        this.Qty = qty;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }
}
