/*
 * Process-wide holder set up by Android before any activity runs. onCreate publishes the instance
 * and builds the static RestClient from Config.getBaseUrl, so getInstance and getRestClient return
 * null before that. The signed-in UserInfo is loaded lazily from preferences as Gson JSON and
 * cached in memory; setUserInfo updates both, and getmCurrentShopInfo reads the shop through it.
 * prepare4Update clears needCheckUpgrade, fetches the latest version, and passes a newer one to
 * showUpdateDialog, which starts DownloadService when the user agrees.
 */
package com.calverel.order.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.calverel.order.comms.Config;
import com.calverel.order.model.AppVersion;
import com.calverel.order.model.ShopInfo;
import com.calverel.order.model.UserInfo;
import com.calverel.order.rest.RestClient;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.calverel.order.service.apkUpdate.DownloadService;
import com.google.gson.Gson;
import com.taltetro.core.utils.PrefUtils;
import com.taltetro.core.widget.MaterialDialog;

/**
 * Holds the REST client, the signed-in user with the current shop (kept in prefs as JSON), the
 * chosen pay type, and the once-a-run upgrade check.
 */
public class FrxsApplication extends Application {

    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_PAY_TYPE = "key_pay_type";

    private static FrxsApplication instance;
    private static RestClient restClient;

    private UserInfo userInfo;
    /**
     * Starts true in each process and is cleared by prepare4Update. It stays false for the rest of
     * the run even if the check fails.
     */
    private boolean needCheckUpgrade = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        restClient = new RestClient(Config.getBaseUrl());
    }

    public static FrxsApplication getInstance() {
        return instance;
    }

    public static RestClient getRestClient() {
        return restClient;
    }

    /**
     * The signed-in user, null when nobody is signed in.
     */
    public UserInfo getUserInfo() {
        // Preferences are read only while the cached value is null. An empty stored string means
        // nobody has signed in, and the result stays null.
        if (userInfo == null) {
            String json = (String) PrefUtils.getValue(this, KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                userInfo = new Gson().fromJson(json, UserInfo.class);
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Passing null stores Gson's JSON for null, which reads back as a null user.
        PrefUtils.setValue(this, KEY_USER_INFO, new Gson().toJson(userInfo));
    }

    public ShopInfo getmCurrentShopInfo() {
        UserInfo info = getUserInfo();
        return info != null ? info.getCurrenShopInfo() : null;
    }

    public int getPayType() {
        // Returns 0 when nothing has been chosen; the stored value is read back as an Integer.
        return (Integer) PrefUtils.getValue(this, KEY_PAY_TYPE, 0);
    }

    public void setPayType(int payType) {
        PrefUtils.setValue(this, KEY_PAY_TYPE, payType);
    }

    /**
     * True until the first upgrade check of this run has been started.
     */
    public boolean isNeedCheckUpgrade() {
        return needCheckUpgrade;
    }

    /**
     * Asks the server for the newest version; a newer one is offered in a dialog, and yes starts
     * the download. Every caller passes showToast false: nothing is toasted.
     */
    public void prepare4Update(final Activity activity, final boolean showToast) {
        // Cleared before the request is sent, so a failed or slow response does not lead to a
        // second check in this run.
        needCheckUpgrade = false;
        AjaxParams params = new AjaxParams();
        params.put("AppType", "android");
        restClient.getApiService().GetLastVersion(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<AppVersion>>() {
            @Override
            public void onResponse(ApiResponse<AppVersion> result, int code, String msg) {
                final AppVersion version = result.getData();
                // Offers the update only for a strictly larger server versionCode, for example 12
                // against an installed 11. It also requires that the activity is not finishing, so
                // no dialog is attached to a closing window.
                if (version != null && version.getVersionCode() > getVersionCode() && !activity.isFinishing()) {
                    showUpdateDialog(activity, version);
                }
            }
        });
    }

    private void showUpdateDialog(final Activity activity, final AppVersion version) {
        // Only an IsForce of 1 counts as forced; any other value lets the user skip.
        final boolean isForce = version.getIsForce() == 1;
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle("发现新版本 " + version.getVersionName());
        dialog.setMessage(TextUtils.isEmpty(version.getUpdateRemark()) ? "是否立即更新？" : version.getUpdateRemark());
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The forced flag is passed on to DownloadService as well.
                new DownloadService(activity, version.getDownloadUrl(), isForce).execute();
            }
        });
        // 强制更新时不能跳过
        if (!isForce) {
            dialog.setNegativeButton("以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // A forced update cannot be dismissed by tapping outside the dialog either.
        dialog.setCanceledOnTouchOutside(!isForce);
        dialog.show();
    }

    private int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the installed code counts as 0, so any server version
            // of 1 or more is offered.
            return 0;
        }
    }
}
