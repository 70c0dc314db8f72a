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

    public void setOrder(Orders order) {
        this.Order = order;
    }

    public List<Details> getDetails() {
        return Details;
    }

    public void setDetails(List<Details> details) {
        this.Details = details;
    }
}
