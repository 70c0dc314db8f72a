/*
 * Holds one flag telling whether the shop's details are complete.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 门店信息是否完善
 */
public class PrefectShopInfo implements Serializable {

    private int IsPrefect; //1 门店信息已完善

    public int getIsPrefect() {
        return IsPrefect;
    }
}
