/*
 * Shared values for the refresh view: the HH:mm:ss pattern for the update time, footer texts for
 * loading more, for all data loaded and for loading in progress, two timing values both set to 0,
 * and the two integer scale factors for header height and drag distance.
 */
package com.norvavel.commonframework.common.refreshview.constant;

public class Constant {
    /**
     * 当前时间显示
     * HH:mm:ss
     */
    public final static String
            UPADTE_TIME = "HH:mm:ss";
    public final static String
            LOAD_MORE = "加載更多";

    public final static String
            LAST_PAGE_NOT_DATA = "已加載全部數據";
    public final static String
            BEING_LOADED = "正在加載...";

    /**
     * 正常状态下，当前header耗时
     */
    public final static int
            REFRESH_FINISHED_DURATION_TIME = 0;
    public final static int
            LOADING_REFRESH_DELAY_TIME = 0;

    /**
     * 控制刷新header最大高度
     * 默认刷新头控件最大高度 = header的初始高度 * HEADER_HEIGHT_SCALE
     */
    public final static int
            HEADER_HEIGHT_SCALE = 6;


    /**
     * 控制刷新距离，
     * 默认移动距离 = 屏幕高度 / REFRESH_DRAG_DISTANCE_SCALE
     */
    public final static int
            REFRESH_DRAG_DISTANCE_SCALE = 2;

}
