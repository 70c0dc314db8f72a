/*
 * Holds one page of order rows; TotalCount counts records across all pages, not the size of
 * Orders.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表查询结果
 */
public class OrderShopQueryRespData implements Serializable {

    private List<Orders> Orders;
    private int TotalCount; //总记录数

    public List<Orders> getOrders() {
        return Orders;
    }

    public int getTotalCount() {
        return TotalCount;
    }
}
