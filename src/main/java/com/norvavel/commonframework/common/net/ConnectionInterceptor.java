/*
 * OkHttp interceptor that fails each call with an IOException before it is sent whenever
 * NetWorkUtils reports no connection for the application context; otherwise it forwards the
 * request unchanged.
 */
package com.norvavel.commonframework.common.net;

import com.valmelia.net.utils.AppInstanceUtils;
import com.valmelia.net.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

public class ConnectionInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        if (!NetWorkUtils.isConnected(AppInstanceUtils.INSTANCE))
            throw new IOException("网络不给力，请稍后再试");
        Request request = chain.request();
        return chain.proceed(request);
    }
}
