package com.taltetro.core.utils;

import android.os.Build;

public class SystemUtils {

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
