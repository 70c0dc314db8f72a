/*
 * Abstract base for the app's screens. On creation it asks for storage permission before running
 * the application's upgrade check and tints the status bar, except in splash and dialog
 * activities, and it sets up the WeChat API used for payment. It also reports pause and resume to
 * Umeng analytics and reads user and shop IDs from the application singleton. requestPrepayInfo
 * sends a prepay request and, by pay type, hands the reply to the WeChat SDK or a web view.
 * hasCameraPermissions saves an intent in fields that onRequestPermissionsResult starts once the
 * camera is granted.
 */
package com.calverel.order;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taltetro.core.base.BaseActivity;
import com.taltetro.core.utils.EasyPermissionsEx;
import com.taltetro.core.utils.ToastUtils;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.comms.Config;
import com.calverel.order.model.PostPrePay;
import com.calverel.order.model.PrefectShopInfo;
import com.calverel.order.model.ShopInfo;
import com.calverel.order.model.UserInfo;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.ApiService;
import com.calverel.order.rest.service.RequestListener;
import com.calverel.order.rest.service.SimpleCallback;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 公共 activity 基类<br>
 */
public abstract class FrxsActivity extends BaseActivity {
    /**
     * Request codes given to EasyPermissionsEx and matched in onRequestPermissionsResult. They
     * must differ so that storage and camera results can be told apart.
     */
    private static final int MY_PERMISSIONS_REQUEST_WES = 2;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 3;
    /**
     * Request code for starting CommonWebViewActivity when pay type 1 is chosen. Subclasses
     * receive the web payment result under this code.
     */
    protected static final int CCB_PAY = 338;

    /**
     * Launch held back by hasCameraPermissions until the camera is granted. Each call overwrites
     * both fields, so only the latest request is started after the grant.
     */
    private Intent intent = null;
    private int requestCode = -1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查更新
        if (!(this instanceof SplashActivity) && !(this instanceof BaseDialogActivity)) {
            //获取写SD权限
            if (EasyPermissionsEx.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The upgrade check runs here only when storage is already granted. Otherwise the
                // grant branch of onRequestPermissionsResult repeats this same check.
                if (FrxsApplication.getInstance().isNeedCheckUpgrade()) {
                    FrxsApplication.getInstance().prepare4Update(this, false);
                }

            } else {
                //执行申请权限
                EasyPermissionsEx.executePermissionsRequest(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WES);
            }


            // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices keep an opaque
            // status bar.
            if (Build.VERSION.SDK_INT >= Build
                    .VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);//把状态栏变成透明色

            }


            // The tint manager paints the frxs_red colour behind the status bar made translucent
            // above.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.frxs_red);//通知栏所需颜色
        }

        //创建IWXAPI实例
        msgApi = WXAPIFactory.createWXAPI(this, Config.getWXAppID());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng needs onPause and onResume paired in each activity to measure its sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets the translucency bit and AND with its complement clears it, so all other window
        // flags stay as they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changing the LayoutParams copy has no effect until it is written back to the window.
        win.setAttributes(winParams);
    }


    public ApiService getService() {

        return FrxsApplication.getRestClient().getApiService();
    }

    /**
     * 返回键点击事件
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * 获取用户ID
     */
    public String getUserID() {
        // Returns an empty string rather than null when no user is stored. getShopID and getWID
        // follow the same rule for a missing current shop.
        UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        return userInfo != null ? userInfo.getUserId() : "";

    }

    /**
     * 获取ShopID
     */
    public String getShopID() {
        ShopInfo shopInfo = FrxsApplication.getInstance().getmCurrentShopInfo();
        return shopInfo != null ? shopInfo.getShopID() : "";

    }

    public String getWID() {
        ShopInfo shopInfo = FrxsApplication.getInstance().getmCurrentShopInfo();
        // The numeric WID becomes text, for example 12 gives "12".
        return shopInfo != null ? String.valueOf(shopInfo.getWID()) : "";

    }


    /**
     * Pays for an order number. The voucher overload passes a voucher ID list instead, and both
     * delegate to the private method with the other argument null.
     */
    public void requestPrepayInfo(String out_trade_no, final int payType) {
        requestPrepayInfo(out_trade_no, null, payType);
    }

    /**
     * 获取代金券预支付信息
     */
    public void requestPrepayInfo(List<Long> cusVoucherIDList, final int payType) {
        requestPrepayInfo(null, cusVoucherIDList, payType);
    }


    private void requestPrepayInfo(String out_trade_no, List<Long> cusVoucherIDList, final int payType) {
        // Stores payType in the application so initAndSavePayType preselects it on the next
        // screen. It also shows a progress dialog that both callbacks dismiss.
        showProgressDialog();
        //保存选择的支付方式
        FrxsApplication.getInstance().setPayType(payType);
        // A stored user with a current shop is expected here, because userInfo and its current
        // shop are read without a null check.
        final UserInfo userInfo = FrxsApplication.getInstance().getUserInfo();
        PostPrePay postPrePay = new PostPrePay();
        // The voucher list and the order number are each set only when non-empty, so a request can
        // carry either one or both.
        if (cusVoucherIDList != null && cusVoucherIDList.size() > 0) {
            postPrePay.setCusVoucherIDList(cusVoucherIDList);
        }
        if (!TextUtils.isEmpty(out_trade_no)) {
            postPrePay.setOut_trade_no(out_trade_no);
        }
        postPrePay.setAttach("");
        postPrePay.setPayPlatform(2);
        postPrePay.setPayType(payType);
        postPrePay.setUserId(userInfo.getUserId());
        postPrePay.setShopID(userInfo.getCurrenShopInfo().getShopID());
        postPrePay.setUserName(userInfo.getUserName());
        // WID comes from the application's current shop through getWID, while ShopID above comes
        // from the user's own current shop.
        postPrePay.setWID(getWID());

        getService().GetPrepayInfo(postPrePay).enqueue(new SimpleCallback<ApiResponse<String>>() {

            @Override
            public void onResponse(ApiResponse<String> result, int code, String msg) {
                dismissProgressDialog();
                // A successful reply with empty data ends quietly once the dialog is closed. A
                // failed reply shows the server's info text.
                if (result.isSuccessful()) {
                    //请求成功有返回值
                    if (!TextUtils.isEmpty(result.getData())) {
                        switch (payType) {
                            // Pay type 0 expects data to be a JSON object holding WeChat payment
                            // fields. A missing key or bad JSON raises JSONException, which is
                            // only printed, so no payment starts and no message is shown.
                            case 0:
                                JSONObject dataResult;
                                try {
                                    dataResult = new JSONObject(result.getData());
                                    if (dataResult != null) {
                                        //判断微信是否安装
                                        if (!msgApi.isWXAppInstalled()) {
                                            ToastUtils.show(FrxsActivity.this, getString(R.string.not_installed_wechat));
                                            return;
                                        }
                                        //请求微信支付
                                        PayReq req = new PayReq();
                                        req.appId = dataResult.getString("appid");
                                        req.partnerId = dataResult.getString("partnerid");
                                        req.prepayId = dataResult.getString("prepayid");
                                        req.nonceStr = dataResult.getString("noncestr");
                                        req.timeStamp = dataResult.getString("timestamp");
                                        req.packageValue = dataResult.getString("package");
                                        req.sign = dataResult.getString("paySign");

                                        // The app is registered with the same ID used to create
                                        // msgApi, right before the request is sent.
                                        msgApi.registerApp(Config.getWXAppID());
                                        msgApi.sendReq(req);
                                    } else {
                                        ToastUtils.show(FrxsActivity.this, result.getInfo());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                // Pay type 1 passes the returned data to the web view as
                                // REQUSTPOINT and waits for its result under CCB_PAY.
                                Intent intent = new Intent(FrxsActivity.this, CommonWebViewActivity.class);
                                intent.putExtra("REQUSTPOINT", result.getData());
                                intent.putExtra("H5TITLE", "建行支付");
                                startActivityForResult(intent, CCB_PAY);

                                break;
                            // Any other pay type does nothing with the returned data.
                            default:

                                break;

                        }

                    }

                } else {
                    ToastUtils.show(FrxsActivity.this, result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                // On network failure a fixed toast is shown and the progress dialog is closed.
                ToastUtils.show(FrxsActivity.this, "预支付信息生成失败");
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取是否填写完善信息内容
     */
    public void reqIsPrefectShopInfo(final RequestListener listener) {
        // Sends WID and ShopID as URL parameters, each empty when no current shop is stored. Both
        // outcomes go to the listener and are dropped when it is null.
        AjaxParams params = new AjaxParams();
        params.put("WID", getWID());
        params.put("ShopID", getShopID());
        getService().IsPrefectShopInfo(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<PrefectShopInfo>>() {

            @Override
            public void onResponse(ApiResponse<PrefectShopInfo> result, int code, String msg) {

                if (listener != null)
                    listener.handleRequestResponse(result);
            }

            @Override
            public void onFailure(Call<ApiResponse<PrefectShopInfo>> call, Throwable t) {
                super.onFailure(call, t);
                if (listener != null) {
                    // Throwable.getMessage may be null, so listeners should accept a null message.
                    listener.handleExceptionResponse(t.getMessage());
                }
            }
        });
    }

    /**
     * 是否有相机权限
     */
    public void hasCameraPermissions(Intent intent, boolean isfinish) {
        // A request code of -1 makes startActivityForResult act like startActivity, so no result
        // comes back.
        hasCameraPermissions(intent, -1, isfinish);
    }

    /**
     * Starts the intent for the result of requestCode (-1: for none) once the camera is allowed.
     */
    public void hasCameraPermissions(Intent intent, int requestCode, boolean isfinish) {
        // Saved before the permission check so that the grant callback can start the same intent
        // later.
        this.intent = intent;
        this.requestCode = requestCode;

        if (EasyPermissionsEx.hasPermissions(this, android.Manifest.permission.CAMERA)) {
            //获取权限成功
            startActivityForResult(intent, requestCode);
            // isfinish is applied only when the permission is already held. On the later grant
            // path the intent starts but this activity is not finished.
            if (isfinish) finish();
        } else {
            //没有获取相机的权限，申请权限
            EasyPermissionsEx.executePermissionsRequest(this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super first so that BaseActivity still receives every permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WES:
                // Each request here asks for a single permission, so only the first result entry
                // is checked.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //请求权限成功
                    if (FrxsApplication.getInstance().isNeedCheckUpgrade()) {
                        FrxsApplication.getInstance().prepare4Update(this, false);
                    }

                }else {
                    // When somePermissionPermanentlyDenied returns false for storage, a dialog
                    // sends the user to system settings. When it returns true, nothing is shown.
                    if(!EasyPermissionsEx.somePermissionPermanentlyDenied(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        //不是不在提醒，
                        EasyPermissionsEx.goSettings2PermissionsDialog(this,"需要文件存储权限来下载更新的内容,但是该权限被禁止,你可以到设置中更改");
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the saved field this.requestCode. The parameter requestCode at this
                    // point holds the permission request code, not the launch code.
                    startActivityForResult(intent, this.requestCode);
                } else {
                    ToastUtils.show(this, getString(R.string.hasCameraPermission));

                }

                break;
        }


    }


    /**
     * Hooks each subclass supplies for its layout and its view, event and data setup.
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();//初始化UI的方法

    protected abstract void initEvent();//初始化事件的方法

    protected abstract void initData();//初始化数据的方法


    /**
     * 微信支付接口实例
     */
    private IWXAPI msgApi;

    /**
     * <br>功能简述:初始化支付方式，并保存
     * <br>注意:和保存全局的支付方式
     */
    public void  initAndSavePayType(View view, RadioGroup rgPaySelector) {
        // Pay type 0 checks the WeChat button and 1 checks the pay_up button. Any other stored
        // value leaves both unchecked.
        int payType = FrxsApplication.getInstance().getPayType();
        //默认选中上次保存的支付方式
        switch (payType) {
            case 0:
                RadioButton payWXButton = (RadioButton) view.findViewById(R.id.pay_wx_button);

                payWXButton.setChecked(true);
                break;
            case 1:
                RadioButton payUPButton = (RadioButton) view.findViewById(R.id.pay_up_button);
                payUPButton.setChecked(true);
                break;
            default:
                break;


        }

        // The listener is attached after the preselection, so restoring the saved choice does not
        // store it again. Later taps write 1 or 0 back to the application.
        rgPaySelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pay_up_button:
                        FrxsApplication.getInstance().setPayType(1);
                        break;
                    case R.id.pay_wx_button:
                        FrxsApplication.getInstance().setPayType(0);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public String getPhoneInfo() {
        // 获取手机品牌
        String brand = Build.BRAND;
        // 获取手机版本
        String release = Build.VERSION.RELEASE;
        // 获取手机当前安装包版本
        String versionName = getVersion();
        // Builds a string like "brand:X,VERSION:Y,versionName:Z" from the device build fields and
        // this package's version name.
        String phontInfo = "brand:" + brand + "," + "VERSION:" + release + "," + "versionName:" + versionName;
        return TextUtils.isEmpty(phontInfo) ? "" : phontInfo;
    }

    /**
     * Reads versionName for this package. Any exception is printed and replaced by the
     * can_not_find_version_name string resource.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return this.getString(R.string.can_not_find_version_name);
        }
    }


}
