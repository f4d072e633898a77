/*
 * Turns a parameter map into a JSON request body for OkHttp through a lazily created shared
 * instance. body copies every entry except the keys equipSn, session and userId, serialises the
 * copy with org.json's JSONObject, and labels it application/json.
 */
package com.norvavel.commonframework.common.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 工具类
 */
public class ConversionRequestBody {
    private static String TAG = ConversionRequestBody.class.getName() + "TAG~~~~";

    /**
     * 单例模式
     */
    private static ConversionRequestBody INSTANCE;

    public static ConversionRequestBody getInstance() {
        if (INSTANCE == null) {
            synchronized (ConversionRequestBody.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConversionRequestBody();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 转换为RequestBody对象
     *
     * @param bodyMap 参数集
     */
    public RequestBody body(Map<String, Object> bodyMap) {
        RequestBody bodyParam = null;
        try {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> newMap = new HashMap<>();
            // Example: {userId=7, page=1, size=20} yields a body containing only page and size.
            // Keys are matched exactly, including case.
            for (Map.Entry<String, Object> entry : bodyMap.entrySet()) {
                if (!TextUtils.equals(entry.getKey(), "equipSn") &&
                        !TextUtils.equals(entry.getKey(), "session") &&
                        !TextUtils.equals(entry.getKey(), "userId")) {
                    newMap.put(entry.getKey(), entry.getValue());
                }
            }
            // 将Map传入JSONObject
            JSONObject jsonObject = new JSONObject(newMap);
            // 转换为String类型参数
            String jsonStr = jsonObject.toString();
            // 生成RequestBody
            bodyParam = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        } catch (Exception e) {
            // Any exception, including one from a null bodyMap, is swallowed here and body returns
            // null, so callers must check the result.
            e.printStackTrace();
        }

        return bodyParam;
    }

}
