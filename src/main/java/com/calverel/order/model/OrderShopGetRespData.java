/*
 * Holds one order's detail: the Orders header plus its product lines.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderShopGetRespData implements Serializable {

    private Orders Order;
    private List<Details> Details;

    public Orders getOrder() {
        return Order;
    }

    public List<Details> getDetails() {
        return Details;
    }
}
