package com.calverel.order.model;

import java.io.Serializable;

/**
 * 仓库
 */
public class Warehouse implements Serializable {

    private int WID; //仓库号
    private String WName; //仓库名称
    private String WCustomerServiceTel; //投诉电话

    public int getWID() {
        return WID;
    }

    public void setWID(int wid) {
        this.WID = wid;
    }

    public String getWName() {
        return WName;
    }

    public void setWName(String wName) {
        this.WName = wName;
    }

    public String getWCustomerServiceTel() {
        return WCustomerServiceTel;
    }

    public void setWCustomerServiceTel(String wCustomerServiceTel) {
        this.WCustomerServiceTel = wCustomerServiceTel;
    }
}
