/*
 * Creates Retrofit service proxies whose base URL comes from UrlBuilder, for HTTP or HTTPS. The
 * plain create methods share one static OkHttpClient.Builder: they set its timeouts on each call
 * and add the logging, header and connectivity interceptors to it once. The upload variants pass
 * their listener, and an optional write timeout, straight to ServiceGenerator without using that
 * builder.
 */
package com.norvavel.commonframework.common.net;

import com.valmelia.net.creator.ServiceGenerator;
import com.valmelia.net.interceptor.UpLoadProgressInterceptor;
import com.norvavel.commonframework.common.http.UrlBuilder;
import com.norvavel.commonframework.common.http.constant.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 需要token
 */
public class RetrofitFactory {

    /**
     * Public and shared by every plain create call; assigning it before the first call makes that
     * builder the one configured here.
     */
    public static OkHttpClient.Builder okHttpClientBuilder;

    public static <T> T create(Class<T> service, boolean isHttps) {
        String baseUrl = getBaseUrl(isHttps);
        return ServiceGenerator.createService(getOkHttpClientBuilder(-1), service, baseUrl, Response.class);
    }

    public static <T> T create(Class<T> service, boolean isHttps, long timeOut) {
        String baseUrl = getBaseUrl(isHttps);
        return ServiceGenerator.createService(getOkHttpClientBuilder(timeOut), service, baseUrl, Response.class);
    }

    public static <T> T createUpload(Class<T> service, boolean isHttps, UpLoadProgressInterceptor.UploadListener uploadListener) {
        String baseUrl = getBaseUrl(isHttps);
        return ServiceGenerator.createService(service, baseUrl, Response.class, uploadListener);
    }

    public static <T> T createUpload(Class<T> service, boolean isHttps, UpLoadProgressInterceptor.UploadListener uploadListener, long writeTimeout) {
        String baseUrl = getBaseUrl(isHttps);
        return ServiceGenerator.createService(service, baseUrl, Response.class, uploadListener,writeTimeout);
    }


    private static OkHttpClient.Builder getOkHttpClientBuilder(long time) {
        if (okHttpClientBuilder == null) {
            okHttpClientBuilder = ServiceGenerator.getDefaultOkHttp();
        }
        // -1 selects defaults of 5 s connect, 15 s read and 20 s write. Any other value is in
        // milliseconds for all three, so 30000 sets each to 30 s. Each call overwrites whatever
        // the previous call set.
        if (time != -1) {
            okHttpClientBuilder.connectTimeout(time, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.readTimeout(time, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.writeTimeout(time, TimeUnit.MILLISECONDS);
        } else {
            okHttpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        }
        // The shared builder keeps its interceptors, so they are added on the first call only.
        if (!okHttpClientBuilder.interceptors().isEmpty()) {
            return okHttpClientBuilder;
        }
        HttpLogInterceptor loggingInterceptor = new HttpLogInterceptor();
        loggingInterceptor.setLevel(HttpLogInterceptor.Level.BODY);
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor receives the request before HeaderInterceptor replaces its headers, and
        // ConnectionInterceptor checks the network last.
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        okHttpClientBuilder.addInterceptor(new HeaderInterceptor("application/json")).addInterceptor(new ConnectionInterceptor());
        return okHttpClientBuilder;
    }


    private static String getBaseUrl(boolean isHttps) {
        // getUrl is asked for an empty path; isHttps only chooses the request type.
        UrlBuilder ub = new UrlBuilder();
        return ub.getUrl("", isHttps ? Constants.REQUEST_TYPE.HTTPS : Constants.REQUEST_TYPE.HTTP);
    }
}
