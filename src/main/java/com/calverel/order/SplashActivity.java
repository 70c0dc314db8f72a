package com.calverel.order;

import android.content.Intent;

import com.calverel.order.application.FrxsApplication;

/**
 * Sends a saved signed-in user straight to the home screen, anyone else to the login.
 */
public class SplashActivity extends FrxsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        boolean signedIn = FrxsApplication.getInstance().getmCurrentShopInfo() != null;
        startActivity(new Intent(this, signedIn ? HomeActivity.class : LoginActivity.class));
        finish();
    }
}
