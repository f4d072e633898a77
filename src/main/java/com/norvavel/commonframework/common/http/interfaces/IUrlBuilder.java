/*
 * Declares a URL source: a port, a host, and a full URL for a path and request type.
 */
package com.norvavel.commonframework.common.http.interfaces;

import com.norvavel.commonframework.common.http.constant.Constants;

public interface IUrlBuilder {
    int getPort();

    String getHost();

    String getUrl(String pathUrl, Constants.REQUEST_TYPE requestType);
}
