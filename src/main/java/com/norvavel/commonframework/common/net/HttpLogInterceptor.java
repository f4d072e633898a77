/*
 * An OkHttp interceptor that logs traffic through Logger only when the level is BODY. It logs each
 * request's method, URL and body, then the response code, URL and body.
 */
package com.norvavel.commonframework.common.net;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okio.Buffer;

/**
 * 网络请求日志
 */
public class HttpLogInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    /**
     * Defaults to NONE, so requests pass through unlogged until setLevel(BODY) is called.
     */
    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Logger只在LOG_DEBUG时输出（见Application）
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            // The body is copied into a separate buffer for logging, and the request object goes
            // on unchanged.
            request.body().writeTo(buffer);
        }
        Logger.d("--> " + request.method() + " " + request.url() + "\n" + buffer.readUtf8());
        okhttp3.Response response = chain.proceed(request);
        // peekBody copies at most 1 MB without consuming the stream, so the caller can still read
        // the whole body.
        Logger.d("<-- " + response.code() + " " + request.url() + "\n" + response.peekBody(1024 * 1024).string());
        return response;
    }
}
