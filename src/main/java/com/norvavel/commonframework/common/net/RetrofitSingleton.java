package com.norvavel.commonframework.common.net;

import com.norvavel.commonframework.common.http.UrlBuilder;
import com.norvavel.commonframework.common.http.constant.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个接口类只创建一次服务，经 RetrofitFactory（token、Version、Source、language 请求头与断网检查）
 */
public class RetrofitSingleton {
    private static final RetrofitSingleton INSTANCE = new RetrofitSingleton();

    /**
     * Keyed by interface and base URL, so a changed norvavel.server.url gets a new service.
     */
    private final Map<String, Object> services = new HashMap<>();

    public static RetrofitSingleton getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getHttpApiService(Class<T> service) {
        String key = service.getName() + "@" + new UrlBuilder().getUrl("", Constants.REQUEST_TYPE.HTTP);
        Object api = services.get(key);
        if (api == null) {
            // RetrofitFactory adds its interceptors to its shared builder on every create(); a fresh
            // builder per service keeps them from piling up.
            RetrofitFactory.okHttpClientBuilder = null;
            api = RetrofitFactory.create(service, false);
            services.put(key, api);
        }
        return (T) api;
    }
}
