package com.calverel.order.model;

import java.io.Serializable;

/**
 * 橱窗广告
 */
public class WAdvertisement implements Serializable {
}
