/*
 * Holds a user's credit level and status display text as two Strings mapped from JSON by Gson
 * through @SerializedName. Nothing parses or validates either value, and both stay null when their
 * key is missing.
 */
package com.calverel.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoStatus implements Serializable {

    /**
     * CreditLevel	String	用户信用等级
     */
    @SerializedName("CreditLevel")
    private String CreditLevel;

    /**
     * StatusStr	String	用户状态显示
     */
    @SerializedName("StatusStr")
    private String StatusStr;

    public String getCreditLevel() {
        return CreditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        CreditLevel = creditLevel;
    }

    public String getStatusStr() {
        return StatusStr;
    }

    public void setStatusStr(String statusStr) {
        StatusStr = statusStr;
    }
}
