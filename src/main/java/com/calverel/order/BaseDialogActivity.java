package com.calverel.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

/**
 * 对话框样式的页面基类: full width, and FrxsActivity skips the upgrade check and the status bar
 * tint for it.
 */
public abstract class BaseDialogActivity extends FrxsActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
