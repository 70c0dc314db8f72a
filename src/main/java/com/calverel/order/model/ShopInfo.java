/*
 * Describes one shop as Gson reads it: minimum amount, ID, name, WID, status and type. Every field
 * carries @SerializedName with the same text as its name, so the JSON keys stay fixed even if a
 * Java field is renamed.
 */
package com.calverel.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopInfo implements Serializable {

    /**
     * MininumAmt	Decimal	门店起送金额
     */
    @SerializedName("MininumAmt")
    private double MininumAmt;
    /**
     * ShopID	String	店铺号
     */
    @SerializedName("ShopID")
    private String ShopID;
    /**
     * ShopName	String	店铺名
     */
    @SerializedName("ShopName")
    private String ShopName;
    /**
     * WID	Int	仓库号
     */
    @SerializedName("WID")
    private int WID;
    /**
     * Status	Int	门店状态
     */
    @SerializedName("Status")
    private int Status;
    /**
     * ShopType	Int	门店系统类型
     */
    @SerializedName("ShopType")
    private int ShopType;

    public double getMininumAmt() {
        return MininumAmt;
    }

    public void setMininumAmt(double mininumAmt) {
        MininumAmt = mininumAmt;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public int getWID() {
        return WID;
    }

    public void setWID(int WID) {
        // The parameter shares the field's name, so this. is required here, unlike the other
        // setters, whose parameters start in lower case.
        this.WID = WID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getShopType() {
        return ShopType;
    }

    public void setShopType(int shopType) {
        ShopType = shopType;
    }
}
