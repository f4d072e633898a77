package com.valmelia.net.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 管理当前的Activity对象信息
 */
public enum  ActivityManager {
    INSTANCE;

    /**
     * Held weakly so a finished Activity can still be collected.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    /**
     * 获取当前的 Activity 对象
     * @return 当前 Activity 对象
     */
    public Activity getCurrentActivity() {
        // Null when nothing was set yet or the Activity has been collected.
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    /**
     * 进行 Activity 对象的弱引用
     * @param activity 当前 Activity 对象
     */
    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
