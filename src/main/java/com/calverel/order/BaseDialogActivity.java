package com.calverel.order;

/**
 * 对话框样式的页面基类
 */
public abstract class BaseDialogActivity extends FrxsActivity {
}
