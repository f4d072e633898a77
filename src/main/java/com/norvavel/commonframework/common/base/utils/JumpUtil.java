/*
 * Starts activities by class or by class name, optionally with extras, through one start helper
 * that adds the new-task flag when the context is not an Activity.
 */
package com.norvavel.commonframework.common.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// <pre>
// 工具描述: 页面跳转，bundle作为extras传递
// </pre>
public class JumpUtil {

    public static void jump(Context context, Class<?> clazz) {
        jump(context, clazz, null);
    }

    public static void jump(Context context, Class<?> clazz, Bundle bundle) {
        start(context, new Intent(context, clazz), bundle);
    }

    /**
     * 带请求码跳转，context需为Activity才能收到结果
     */
    public static void jump(Context context, int requestCode, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // Only an Activity can start for a result; otherwise the request code is dropped and a
        // plain start runs.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent, null);
        }
    }

    public static void jump(Context context, String className) {
        jump(context, className, null);
    }

    public static void jump(Context context, String className, Bundle bundle) {
        // The class name is resolved inside the context's own package.
        start(context, new Intent().setClassName(context, className), bundle);
    }

    private static void start(Context context, Intent intent, Bundle bundle) {
        if (bundle != null) {
            // A null bundle adds no extras.
            intent.putExtras(bundle);
        }
        // 非Activity的context（如Application）需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
