/*
 * Subclasses the library's MaterialDialog, adding only a context constructor that passes straight
 * to the superclass.
 */
package com.taltetro.core.widget;

import android.content.Context;

/**
 * Material 风格对话框，沿用 me.drakeet.materialdialog 的实现。
 */
public class MaterialDialog extends me.drakeet.materialdialog.MaterialDialog {

    public MaterialDialog(Context context) {
        super(context);
    }
}
