/*
 * OkHttp interceptor that rebuilds each request with the header set from getHeaders while keeping
 * its method and body. It logs the URL and headers without the token, then forwards the request.
 * The token is read from LocalInfoControlCenter on every request, so a new token takes effect on
 * the next call without rebuilding the client.
 */
package com.norvavel.commonframework.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.valmelia.net.utils.AppInstanceUtils;
import com.norvavel.commonframework.common.base.utils.LoggerUtils;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HeaderInterceptor implements Interceptor {
    private String contentType;
    private Context context;

    public HeaderInterceptor(String contentType) {
        this.contentType = contentType;
        context = AppInstanceUtils.INSTANCE;
    }

    @Override
    public okhttp3.Response intercept(@ParametersAreNonnullByDefault Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // headers(...) below replaces every header the request already had, so only the entries
        // from getHeaders are sent.
        RequestBody requestBody = oldRequest.body();

        // 添加新的header
        Request newRequest = oldRequest.newBuilder()
                .headers(Headers.of(getHeaders()))
                .method(oldRequest.method(), requestBody)
                .build();

        // 日志中不输出token
        Map<String, String> logHeaders = getHeaders();
        // getHeaders builds a fresh map on each call, so removing the token from this copy leaves
        // the sent headers intact.
        logHeaders.remove("Authorization");
        LoggerUtils.e("URL~~" + oldRequest.url().toString() + "~header~" + logHeaders.toString());

        return chain.proceed(newRequest);
    }

    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Content-Type is added only when the constructor received exactly application/json;
        // RetrofitFactory passes that value.
        if (!TextUtils.isEmpty(contentType) && contentType.equals("application/json")) {
            headers.put("Content-Type", "application/json");
        }
        String token = LocalInfoControlCenter.INSTANCES.getToken();
        // With no stored token, the Authorization header is left out rather than sent empty.
        if (!TextUtils.isEmpty(token)){
            headers.put("Authorization",token);
        }
        headers.put("Source","Android");
        headers.put("Version", String.valueOf(Platform.getVersionCode(context)));
        if (!TextUtils.isEmpty(Platform.getLanguage())){
            headers.put("language", Platform.getLanguage());
        }
        return headers;
    }

}
