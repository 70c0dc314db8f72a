package com.calverel.order.model;

import java.io.Serializable;

/**
 * 门店信息是否完善
 */
public class PrefectShopInfo implements Serializable {

    private int IsPrefect; //1 门店信息已完善
    private String Url; //完善信息页面地址

    public int getIsPrefect() {
        return IsPrefect;
    }

    public String getUrl() {
        return Url;
    }
}
