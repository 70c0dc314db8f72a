package com.calverel.order.model;

/**
 * There is no SerializedName here, so any mapping by field name uses the capitalized names exactly
 * as written.
 */
public class UrlList {

    private String ApplyBackCartID;
    private String AttUrl;

    public String getApplyBackCartID() {
        return ApplyBackCartID;
    }

    public void setApplyBackCartID(String ApplyBackCartID) {
        this.ApplyBackCartID = ApplyBackCartID;
    }

    public String getAttUrl() {
        return AttUrl;
    }

    public void setAttUrl(String AttUrl) {
        this.AttUrl = AttUrl;
    }
}
