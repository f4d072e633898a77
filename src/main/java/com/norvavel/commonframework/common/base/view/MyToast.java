/*
 * Shows short toasts through one static Toast, cancelling the previous one so only the newest is
 * visible, and falls back to the context saved by init when no context is passed.
 */
package com.norvavel.commonframework.common.base.view;

import android.content.Context;
import android.widget.Toast;

// <pre>
// 工具描述: Toast提示，保存init时的Application上下文
// </pre>
public class MyToast {
    private static Context context;
    private static Toast toast;

    public static void init(Context ctx) {
        // Only the application context is kept, so no activity is held statically.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 新提示替换上一条
     */
    public static void show(Context ctx, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // With a null ctx, init must have run first, or context is null here.
        toast = Toast.makeText((ctx != null ? ctx : context).getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context ctx, int resId) {
        show(ctx, (ctx != null ? ctx : context).getString(resId));
    }
}
