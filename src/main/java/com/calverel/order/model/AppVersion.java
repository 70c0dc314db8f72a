/*
 * Holds the latest app version details, built with no setters so callers only read them: a numeric
 * code, a display name, a download address, a force flag and update notes.
 */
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

    public String getVersionName() {
        return VersionName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public int getIsForce() {
        return IsForce;
    }

    public String getUpdateRemark() {
        return UpdateRemark;
    }
}
