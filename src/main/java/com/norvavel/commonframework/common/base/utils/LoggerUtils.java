/*
 * Forwards error messages to Logger.e.
 */
package com.norvavel.commonframework.common.base.utils;

import com.orhanobut.logger.Logger;

// <pre>
// 工具描述: 日志输出，是否输出由Logger的适配器决定
// </pre>
public class LoggerUtils {

    public static void e(String message) {
        Logger.e(message);
    }
}
