/*
 * Checks that an account and password were entered, then sends them with the device description to
 * the login service. Only a successful reply carrying at least one shop counts as a sign-in. The
 * user is then stored on the application, HomeActivity opens, and this screen finishes so Back
 * does not return to it. Any other reply shows the server's message, or a default text when that
 * message is empty.
 */
package com.calverel.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calverel.order.application.FrxsApplication;
import com.calverel.order.model.UserInfo;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;
import com.taltetro.core.utils.ToastUtils;

import retrofit2.Call;

/**
 * Signs in. The returned user is saved with its first shop as the current one.
 */
public class LoginActivity extends FrxsActivity {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // The account is trimmed; the password is sent exactly as typed, so leading or
                // trailing spaces count.
                String account = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString();
                // The account is checked first, so when both boxes are empty only the account
                // prompt shows.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.show(this, "请输入账号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(this, "请输入密码");
                } else {
                    reqLogin(account, password);
                }
                break;
        }
    }

    private void reqLogin(String account, String password) {
        showProgressDialog();
        AjaxParams params = new AjaxParams();
        params.put("UserAccount", account);
        params.put("PassWord", password);
        params.put("ClientModelType", getPhoneInfo());
        getService().UserLogin(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<UserInfo>>() {
            @Override
            public void onResponse(ApiResponse<UserInfo> result, int code, String msg) {
                dismissProgressDialog();
                UserInfo userInfo = result.getData();
                // A successful reply whose shop list is null or empty is treated as a failure and
                // shows the server's info.
                if (result.isSuccessful() && userInfo != null && userInfo.getShopList() != null
                        && userInfo.getShopList().size() > 0) {
                    // The first shop in the list becomes the current one before the user is
                    // stored.
                    userInfo.setCurrenShopInfo(userInfo.getShopList().get(0));
                    FrxsApplication.getInstance().setUserInfo(userInfo);
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                } else {
                    ToastUtils.show(LoginActivity.this, TextUtils.isEmpty(result.getInfo()) ? "登录失败" : result.getInfo());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                // Network failures get a fixed message, and the progress dialog is closed on this
                // path too.
                super.onFailure(call, t);
                dismissProgressDialog();
                ToastUtils.show(LoginActivity.this, "登录失败，请检查网络");
            }
        });
    }
}
