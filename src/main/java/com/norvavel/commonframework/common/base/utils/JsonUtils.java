/*
 * Converts between JSON and objects through one shared Gson instance.
 */
package com.norvavel.commonframework.common.base.utils;

import com.google.gson.Gson;

// <pre>
// 工具描述: Json解析
// </pre>
public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * 解析失败返回null
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            // Malformed JSON or a type mismatch is printed and gives null; a null json string also
            // gives null.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
