package com.calverel.order.model;

/**
 * 购物车信息
 */
public class PostInfo {
}
