/*
 * Holds the group number of one promotion product group.
 */
package com.calverel.order.model;

import java.io.Serializable;

/**
 * 促销分组
 */
public class PromotionActivityGroupInfo implements Serializable {

    private String GroupCode; //分组编号

    public String getGroupCode() {
        return GroupCode;
    }
}
