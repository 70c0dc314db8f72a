/*
 * Holds one tracking entry of an order: a time kept as text and its message, both settable.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 物流轨迹
 */
public class OrderTrack implements Serializable {

    private String CreateTime; //轨迹时间
    private String Remark; //轨迹信息

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }
}
