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

    public void setPromotionName(String promotionName) {
        this.PromotionName = promotionName;
    }

    public String getPromotionRules() {
        return PromotionRules;
    }

    public void setPromotionRules(String promotionRules) {
        this.PromotionRules = promotionRules;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        this.BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public List<PromotionActivityGroup> getWPromotionModelGroupList() {
        return WPromotionModelGroupList;
    }

    public void setWPromotionModelGroupList(List<PromotionActivityGroup> wPromotionModelGroupList) {
        this.WPromotionModelGroupList = wPromotionModelGroupList;
    }

    public List<PromotionProduct> getWPromotionGiftProductsList() {
        return WPromotionGiftProductsList;
    }

    public void setWPromotionGiftProductsList(List<PromotionProduct> wPromotionGiftProductsList) {
        this.WPromotionGiftProductsList = wPromotionGiftProductsList;
    }
}
