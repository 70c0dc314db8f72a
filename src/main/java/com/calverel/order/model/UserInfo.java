/*
 * Holds a user's name, ID, mobile number and account number together with the list of shops, plus
 * one shop chosen as current. ShopList and the four user fields map to JSON through
 * @SerializedName. currenShopInfo has no annotation and is handled only through its own getter and
 * setter.
 */
package com.calverel.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * ShopList	门店列表
     */
    @SerializedName("ShopList")
    private List<ShopInfo> ShopList;
    /**
     * UserName	String	用户名
     */
    @SerializedName("UserName")
    private String UserName;
    /**
     * UserId	String	用户编号
     */
    @SerializedName("UserId")
    private String UserId;
    /**
     * UserMobile	String	用户手机号
     */
    @SerializedName("UserMobile")
    private String UserMobile;
    /**
     * UserAccount	String	资金账户号
     */
    @SerializedName("UserAccount")
    private String UserAccount;


    public List<ShopInfo> getShopList() {
        return ShopList;
    }

    public void setShopList(List<ShopInfo> shopList) {
        ShopList = shopList;
    }

    /**
     * 当前切换的门店
     */
    private ShopInfo currenShopInfo;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public ShopInfo getCurrenShopInfo() {
        return currenShopInfo;
    }

    public void setCurrenShopInfo(ShopInfo currenShopInfo) {
        this.currenShopInfo = currenShopInfo;
    }


    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }
}
