/*
 * Carries a list of ShopCategories for Gson to fill from a response.
 */
package com.calverel.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 */
public class ShopCategoriesGetRespData implements Serializable {

    /**
     * The JSON key is ShopCategoriesLis, not the field name, so renaming the field leaves the key
     * unchanged while editing this text changes which key is matched.
     */
    @SerializedName("ShopCategoriesLis")
    private List<ShopCategories> ShopCategoriesList;

    public List<ShopCategories> getShopCategoriesList() {
        return ShopCategoriesList;
    }

    public void setShopCategoriesList(List<ShopCategories> shopCategoriesList) {
        ShopCategoriesList = shopCategoriesList;
    }
}
