/*
 * Builds a request to void orders, with setters only. OrderIdList lets several orders be voided in
 * one request under the same user, warehouse, status and reason. Status is a String, so the void
 * code is passed as text.
 */
package com.calverel.order.model;

import java.util.List;

/**
 * 订单作废请求
 */
public class PostOrderCancel {

    private String UserID;
    private String UserName;
    private String WarehouseId;
    private String Status; //8 作废
    private String CloseReason;
    private List<String> OrderIdList;

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public void setWarehouseId(String warehouseId) {
        this.WarehouseId = warehouseId;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setCloseReason(String closeReason) {
        this.CloseReason = closeReason;
    }

    public void setOrderIdList(List<String> orderIdList) {
        this.OrderIdList = orderIdList;
    }
}
