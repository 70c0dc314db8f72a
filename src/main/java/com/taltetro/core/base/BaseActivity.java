/*
 * Gives activities a fixed start-up order and a shared loading dialog. onCreate sets the layout
 * from getLayoutId and then calls initViews, initEvent and initData in that order.
 * showProgressDialog creates the dialog once and reuses it, and onDestroy dismisses it.
 */
package com.taltetro.core.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * activity 基类：setContentView(getLayoutId()) 后依次调用 initViews、initEvent、initData。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views exist before listeners are attached, and both exist before data
        // loading may update them.
        setContentView(getLayoutId());
        initViews();
        initEvent();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initEvent();

    protected abstract void initData();

    public void showProgressDialog() {
        // Created lazily and kept, so repeated calls reuse one dialog and its message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Skips showing while the activity is finishing or the dialog is already up.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (isShowingProgressDialog()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isShowingProgressDialog() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    // 子类通过 super.onClick 调用，基类不处理任何点击
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
