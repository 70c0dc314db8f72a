/*
 * Holds one page of warehouse messages; TotalRecords counts messages across all pages, not the
 * size of ItemList.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class WarehouseMessageShopGetListRespData implements Serializable {

    private List<WarehouseMessage> ItemList;
    private int TotalRecords; //总记录数

    public List<WarehouseMessage> getItemList() {
        return ItemList;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }
}
