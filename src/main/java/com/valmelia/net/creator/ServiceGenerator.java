package com.valmelia.net.creator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.valmelia.net.interceptor.UpLoadProgressInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建 Retrofit 服务（Gson 解析 + RxJava2）
 */
public class ServiceGenerator {

    /**
     * org.json.JSONObject content (e.g. the transfer result) is parsed from its JSON text, keeping
     * every key, rather than by Gson reflection.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, context) -> {
                try {
                    return new JSONObject(json.toString());
                } catch (JSONException e) {
                    throw new JsonParseException(e);
                }
            })
            .create();

    public static OkHttpClient.Builder getDefaultOkHttp() {
        return new OkHttpClient.Builder();
    }

    /**
     * responseClass is the envelope type; Gson reads it from the service's return types, so it is
     * not needed here.
     */
    public static <T> T createService(OkHttpClient.Builder builder, Class<T> service, String baseUrl, Class<?> responseClass) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * 上传：请求体的写出进度报给 uploadListener
     */
    public static <T> T createService(Class<T> service, String baseUrl, Class<?> responseClass, UpLoadProgressInterceptor.UploadListener uploadListener) {
        return createService(getDefaultOkHttp().addInterceptor(new UpLoadProgressInterceptor(uploadListener)), service, baseUrl, responseClass);
    }

    /**
     * writeTimeout in milliseconds, as in RetrofitFactory.
     */
    public static <T> T createService(Class<T> service, String baseUrl, Class<?> responseClass, UpLoadProgressInterceptor.UploadListener uploadListener, long writeTimeout) {
        OkHttpClient.Builder builder = getDefaultOkHttp()
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(new UpLoadProgressInterceptor(uploadListener));
        return createService(builder, service, baseUrl, responseClass);
    }
}
