/*
 * Deletes all Web Storage data and every cookie held for the app's WebViews.
 */
package com.norvavel.commonframework.webview.view.utils;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

// <pre>
// 工具描述: WebView缓存清理
// </pre>
public class WebUtils {

    /**
     * 清除网页存储数据与Cookie（页面缓存由WebView.clearCache清除）
     */
    public static void clearWebViewCache() {
        WebStorage.getInstance().deleteAllData();
        // No callback is given, so the caller is not told when the cookie removal has finished.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
