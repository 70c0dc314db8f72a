package com.calverel.order.model;

import java.io.Serializable;

/**
 * 最新版本信息
 */
public class AppVersion implements Serializable {

    private int VersionCode;//版本号
    private String VersionName;//版本名称
    private String DownloadUrl;//下载地址
    private int IsForce;//1 强制更新
    private String UpdateRemark;//更新说明

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public int getIsForce() {
        return IsForce;
    }

    public void setIsForce(int isForce) {
        IsForce = isForce;
    }

    public String getUpdateRemark() {
        return UpdateRemark;
    }

    public void setUpdateRemark(String updateRemark) {
        UpdateRemark = updateRemark;
    }
}
