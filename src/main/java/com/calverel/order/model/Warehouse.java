/*
 * Holds a warehouse's complaint phone number, read-only.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 仓库
 */
public class Warehouse implements Serializable {

    private String WCustomerServiceTel; //投诉电话

    public String getWCustomerServiceTel() {
        return WCustomerServiceTel;
    }
}
