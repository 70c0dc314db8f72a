package com.calverel.order.model;

import java.io.Serializable;

/**
 * 橱窗广告
 */
public class WAdvertisement implements Serializable {

    private int ID;
    private String AdvertisementName; //广告名称
    private int AdvertisementPosition; //广告位置, 4 退货橱窗

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public String getAdvertisementName() {
        return AdvertisementName;
    }

    public void setAdvertisementName(String advertisementName) {
        this.AdvertisementName = advertisementName;
    }

    public int getAdvertisementPosition() {
        return AdvertisementPosition;
    }

    public void setAdvertisementPosition(int advertisementPosition) {
        this.AdvertisementPosition = advertisementPosition;
    }
}
