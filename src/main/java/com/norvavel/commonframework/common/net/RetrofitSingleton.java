/*
 * A process-wide cache of API service instances. The first request for an interface builds it
 * through RetrofitFactory, and later requests get that same instance.
 */
package com.norvavel.commonframework.common.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个接口类只创建一次服务，经 RetrofitFactory（token、Version、Source、language 请求头与断网检查）
 */
public class RetrofitSingleton {
    private static final RetrofitSingleton INSTANCE = new RetrofitSingleton();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static RetrofitSingleton getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getHttpApiService(Class<T> service) {
        Object api = services.get(service);
        if (api == null) {
            api = RetrofitFactory.create(service, false);
            services.put(service, api);
        }
        return (T) api;
    }
}
