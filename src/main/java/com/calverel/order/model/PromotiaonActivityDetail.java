/*
 * Holds a promotion's detail: its name, rules text, start and end times, product groups and gift
 * or matching products. The times are kept as text and are not parsed here. Both list fields stay
 * null unless filled in.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 促销活动详情
 */
public class PromotiaonActivityDetail implements Serializable {

    private String PromotionName; //活动名称
    private String PromotionRules; //活动规则
    private String BeginTime; //yyyy-MM-dd HH:mm:ss
    private String EndTime; //yyyy-MM-dd HH:mm:ss
    private List<PromotionActivityGroup> WPromotionModelGroupList; //商品分组
    private List<PromotionProduct> WPromotionGiftProductsList; //赠品/搭配商品

    public String getPromotionName() {
        return PromotionName;
    }

    public String getPromotionRules() {
        return PromotionRules;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public List<PromotionActivityGroup> getWPromotionModelGroupList() {
        return WPromotionModelGroupList;
    }

    public List<PromotionProduct> getWPromotionGiftProductsList() {
        return WPromotionGiftProductsList;
    }
}
