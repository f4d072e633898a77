/*
 * Debounces clicks with one static timestamp shared by all callers: isFastClick returns true only
 * when the given gap, 500 ms by default, has passed since the last call, and every call, rejected
 * ones too, resets that timestamp.
 */
package com.norvavel.commonframework.common.base.utils;

// <pre>
// 工具描述: 检测快速点击事件
// </pre>
public class ClickUtils {
    private final static int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    /**
     * 快速点击校验
     *
     * @param time 时长
     * @return 返回true，表示点击有效
     */
    public static boolean isFastClick(int time) {
        long curClickTime = System.currentTimeMillis();
        boolean isValid = false;
        if ((curClickTime - lastClickTime) >= time) {
            isValid = true;
        }
        lastClickTime = curClickTime;
        return isValid;
    }
}
