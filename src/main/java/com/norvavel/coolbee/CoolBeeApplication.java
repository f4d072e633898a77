/*
 * Runs once at process start and sets up shared singletons before any screen uses them. The login
 * center and local info center get the application context, the environment and log flag come from
 * the build config, the toast helper gets the context, and the logger and storage directory are
 * configured last.
 */
package com.norvavel.coolbee;

import android.app.Application;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.norvavel.commonframework.common.logincenter.LoginCenter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 进程入口：初始化用户中心、本地信息、Toast上下文、日志和存储目录。
 */
public class CoolBeeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LoginCenter.INSTANCE.init(this);
        LocalInfoControlCenter.INSTANCES.init(this);
        LocalInfoControlCenter.INSTANCES.setEnv(BuildConfig.ENVIRONMENT);
        LocalInfoControlCenter.INSTANCES.setLog_debug(BuildConfig.LOG_DEBUG);
        MyToast.init(this);
        // 只在LOG_DEBUG时输出日志
        Logger.clearLogAdapters();
        // Clearing the adapters first leaves this one as the only adapter, so the build flag
        // decides for every priority and tag.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.LOG_DEBUG;
            }
        });
        // This static directory is shared by all activities, and setting it here means it is ready
        // before the first activity is created.
        BaseActivity.DIR = getFilesDir().getPath();
    }
}
