package com.norvavel.commonframework.common.http.constant;

/**
 * 网络常量
 */
public class Constants {

    public enum REQUEST_TYPE {
        HTTP, HTTPS
    }

    /**
     * 各环境的服务器地址 (LocalInfoControlCenter.env: 0 开发, 1 测试, 2 正式)。
     * No real host is known, so these are placeholders; the system property norvavel.server.url
     * (read by UrlBuilder) points the app at a real server.
     */
    public static final String HOST_DEV = "dev-api.norvavel.example";
    public static final String HOST_TEST = "test-api.norvavel.example";
    public static final String HOST_RELEASE = "api.norvavel.example";

    public static String getHost(int env) {
        switch (env) {
            case 0:
                return HOST_DEV;
            case 1:
                return HOST_TEST;
            default:
                return HOST_RELEASE;
        }
    }
}
