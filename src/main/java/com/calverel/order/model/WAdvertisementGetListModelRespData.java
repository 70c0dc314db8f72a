/*
 * Pairs one WAdvertisement with a list of WProductExt entries, mapped by Gson from the lower-case
 * keys wamodel and wproductslist.
 */
package com.calverel.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WAdvertisementGetListModelRespData implements Serializable {
    @SerializedName("wamodel")
    private WAdvertisement wamodel;

    /**
     * The list stays null if the key is absent, and the getter returns it as stored, without
     * copying.
     */
    @SerializedName("wproductslist")
    private List<WProductExt> wproductslist;

    public WAdvertisement getWamodel() {
        return wamodel;
    }

    public void setWamodel(WAdvertisement wamodel) {
        this.wamodel = wamodel;
    }

    public List<WProductExt> getWproductslist() {
        return wproductslist;
    }

    public void setWproductslist(List<WProductExt> wproductslist) {
        this.wproductslist = wproductslist;
    }
}
