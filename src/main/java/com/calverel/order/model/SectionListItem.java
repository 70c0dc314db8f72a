package com.calverel.order.model;

/**
 * 分类列表的一行: type 0 为商品, 1 为分类标题.
 */
public class SectionListItem {

    public int type;
}
