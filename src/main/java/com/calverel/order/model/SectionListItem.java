package com.calverel.order.model;

/**
 * 分类列表的一行: type 0 为商品, 1 为分类标题.
 */
public class SectionListItem {

    public Object item;
    public int type;
    public String text;

    public SectionListItem(Object item, int type, String text) {
        this.item = item;
        this.type = type;
        this.text = text;
    }
}
