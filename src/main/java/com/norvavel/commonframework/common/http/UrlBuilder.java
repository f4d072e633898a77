/*
 * Each method reads the system property anew, so setting or clearing it changes the next call's
 * result without rebuilding the builder.
 */
package com.norvavel.commonframework.common.http;

import com.norvavel.commonframework.common.http.constant.Constants;
import com.norvavel.commonframework.common.http.interfaces.IUrlBuilder;

import java.net.URI;

/**
 * 拼接请求地址。
 * The system property norvavel.server.url (e.g. "http://127.0.0.1:8089/", ending in "/") is the base
 * URL when set; otherwise scheme + the Constants host of LocalInfoControlCenter's env.
 */
public class UrlBuilder implements IUrlBuilder {
    public static final String SERVER_URL_KEY = "norvavel.server.url";

    private String serverUrl() {
        return System.getProperty(SERVER_URL_KEY);
    }

    @Override
    public int getPort() {
        String url = serverUrl();
        return url != null ? URI.create(url).getPort() : -1;
    }

    @Override
    public String getHost() {
        String url = serverUrl();
        return url != null ? URI.create(url).getHost() : Constants.getHost(LocalInfoControlCenter.INSTANCES.getEnv());
    }

    @Override
    public String getUrl(String pathUrl, Constants.REQUEST_TYPE requestType) {
        String url = serverUrl();
        if (url == null) {
            // Any request type other than HTTPS, including null, uses http.
            String scheme = requestType == Constants.REQUEST_TYPE.HTTPS ? "https://" : "http://";
            url = scheme + getHost() + "/";
        }
        return url + (pathUrl == null ? "" : pathUrl);
    }
}
