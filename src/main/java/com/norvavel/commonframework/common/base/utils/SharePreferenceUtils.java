/*
 * Reads and writes string, long and int values in one private preferences file, looked up from the
 * given context on every call.
 */
package com.norvavel.commonframework.common.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

// <pre>
// 工具描述: SharedPreferences存储，apply为异步写入，commit为同步写入
// </pre>
public class SharePreferenceUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Missing keys give an empty string; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return sp(context).getString(key, "");
    }

    /**
     * 未设置时为0
     */
    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static int getInt(Context context, String key) {
        // Missing keys give 0, so a stored 0 and an absent key look the same.
        return sp(context).getInt(key, 0);
    }

    public static void setValueByApply(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void setValueByApply(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void setValueByApply(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void setValueByCommit(Context context, String key, String value) {
        // The boolean result of commit is not passed back to the caller.
        sp(context).edit().putString(key, value).commit();
    }
}
