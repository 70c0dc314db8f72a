package com.calverel.order.model;

import java.io.Serializable;

/**
 * 门店信息是否完善
 */
public class PrefectShopInfo implements Serializable {
}
