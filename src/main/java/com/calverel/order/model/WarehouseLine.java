/*
 * Plain serializable data holder for one warehouse line: an order cutoff time kept as unparsed
 * text, a send mode code, the usable delivery method codes and a shipping remark, each set and
 * read through unchecked accessors.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

public class WarehouseLine implements Serializable {
    private String OrderEndTime;//	下单截止时间
    private int SendMode;//	发货模式
    private List<Integer> ListSendTypeCode;//	可用送货方式编码
    private String ShippingRemark;

    public String getOrderEndTime() {
        return OrderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        OrderEndTime = orderEndTime;
    }

    public int getSendMode() {
        return SendMode;
    }

    public void setSendMode(int sendMode) {
        SendMode = sendMode;
    }

    public List<Integer> getListSendTypeCode() {
        return ListSendTypeCode;
    }

    /**
     * The caller's list reference is stored as is, so later edits to that list show here, and null
     * is accepted.
     */
    public void setListSendTypeCode(List<Integer> listSendTypeCode) {
        ListSendTypeCode = listSendTypeCode;
    }

    public String getShippingRemark() {
        return ShippingRemark;
    }

    public void setShippingRemark(String shippingRemark) {
        ShippingRemark = shippingRemark;
    }
}
