package com.calverel.order.model;

import java.io.Serializable;

/**
 * 物流轨迹
 */
public class OrderTrack implements Serializable {

    private String OrderId; //订单编号
    private int Status; //订单状态
    private String CreateTime; //轨迹时间
    private String Remark; //轨迹信息

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        this.OrderId = orderId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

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
