package com.calverel.order.model;

import java.io.Serializable;

/**
 * 商品分类
 */
public class ShopCategories implements Serializable {
}
