/*
 * Stores values in one private SharedPreferences file, picking the typed getter or setter from the
 * runtime type of the default or the value. Only Integer, Long and String are handled.
 */
package com.taltetro.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static final String PREFS_NAME = "frxs_prefs";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // 按 defValue 的类型读取（String/Integer/Long）
    public static Object getValue(Context context, String key, Object defValue) {
        SharedPreferences sp = prefs(context);
        // A key stored with another type makes the typed getter throw ClassCastException.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // Any other default type fails this String cast, and a null default reads the key as a
        // String.
        return sp.getString(key, (String) defValue);
    }

    // 按 value 的类型保存
    public static void setValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A Boolean or other type throws ClassCastException here, while a null value removes
            // the key.
            editor.putString(key, (String) value);
        }
        // apply writes in the background, so a read right after still sees the new value in
        // memory.
        editor.apply();
    }
}
