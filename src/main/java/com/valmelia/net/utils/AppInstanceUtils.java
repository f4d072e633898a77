/*
 * Finds the running Application by reflection when the class loads and stores it in a public
 * static field, asking AppGlobals first and ActivityThread only if that yields nothing.
 */
package com.valmelia.net.utils;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * 获得  Application Context 上下文
 */
public class AppInstanceUtils {

    public static Application INSTANCE;

    static {
        reflectAppContext();
        if (INSTANCE == null) {
            reflectActivityThread();
        }
    }

    private static void reflectAppContext() {
        try {
            Class<?> globalClass = Class.forName("android.app.AppGlobals");
            Method method = globalClass.getMethod("getInitialApplication");
            INSTANCE = (Application) method.invoke(null);
            // The catch below swallows this exception, leaving INSTANCE null so the static block
            // tries the fallback.
            if (INSTANCE == null) {
                throw new IllegalStateException("Static initialization of Applications must be on main thread.");
            }
        } catch (Exception ignored) {
        }
    }

    private static void reflectActivityThread() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            // Errors here are ignored too, so INSTANCE stays null if both lookups fail.
            INSTANCE = (Application) method.invoke(null);
        } catch (Exception ignored) {
        }
    }
}
