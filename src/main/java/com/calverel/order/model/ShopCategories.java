package com.calverel.order.model;

import java.io.Serializable;

/**
 * 商品分类
 */
public class ShopCategories implements Serializable {

    private String CategoryId; //分类ID
    private String CategoryName; //分类名称

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }
}
