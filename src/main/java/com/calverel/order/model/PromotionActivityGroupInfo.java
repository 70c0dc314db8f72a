package com.calverel.order.model;

import java.io.Serializable;

/**
 * 促销分组
 */
public class PromotionActivityGroupInfo implements Serializable {

    private String GroupCode; //分组编号
    private String GroupName; //分组名称

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        this.GroupCode = groupCode;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        this.GroupName = groupName;
    }
}
