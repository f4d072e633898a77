/*
 * Handles press-twice-to-exit: the first call shows a toast and opens a two-second window, and a
 * call inside that window posts an ExitEvent through EventBusUtils.
 */
package com.norvavel.commonframework.common.base.utils;

import android.app.Activity;
import android.os.Handler;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.ExitEvent;
import com.norvavel.commonframework.common.base.view.MyToast;

// <pre>
// 工具描述: 退出App
// </pre>
public class ExitUtil {
    private static int mOnClickedCancelCount = 0;
    /**
     * Created when the class loads, so it binds to the looper of the thread that first uses this
     * class, and the reset runs on that thread.
     */
    private static Handler exitHandler = new Handler();

    /**
     * 退出应用
     */
    public static void exitApp(Activity activity) {
        try {
            //首次按下时提示，2秒内再次按下则退出
            if (mOnClickedCancelCount == 0) {
                MyToast.show(activity.getApplicationContext(), activity.getString(R.string.press_exit_again));
                exitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnClickedCancelCount = 0;
                    }
                }, 2000);
                // The else branch leaves the count at 1, so each further call before the reset
                // posts another ExitEvent.
                mOnClickedCancelCount = mOnClickedCancelCount + 1;
            } else {
                EventBusUtils.sendEvent(new ExitEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
