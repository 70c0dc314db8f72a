/*
 * Pairs one group info object with a list of promotion products, exposed through plain getters and
 * setters.
 */
package com.calverel.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the info object, the list and every list element are themselves
 * serializable.
 */
public class PromotionActivityGroup implements Serializable{

    private PromotionActivityGroupInfo WPromotionModelGroupModel;

    /**
     * The setter keeps the caller's list reference, so changes made to that list elsewhere show
     * through the getter.
     */
    private List<PromotionProduct> WPromotionProductsList;

    public PromotionActivityGroupInfo getWPromotionModelGroupModel() {
        return WPromotionModelGroupModel;
    }

    public void setWPromotionModelGroupModel(PromotionActivityGroupInfo WPromotionModelGroupModel) {
        this.WPromotionModelGroupModel = WPromotionModelGroupModel;
    }

    public List<PromotionProduct> getWPromotionProductsList() {
        return WPromotionProductsList;
    }

    public void setWPromotionProductsList(List<PromotionProduct> WPromotionProductsList) {
        this.WPromotionProductsList = WPromotionProductsList;
    }

}
