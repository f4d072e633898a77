/*
 * String keys, an operations page URL, polling timings, a scan result code and main-page indexes
 * shared across the module. RESULT_CODE_SCAN is written in hexadecimal and equals 36.
 */
package com.norvavel.coolbeemodel.common.utils;

public class AppConstant {
    public static final String LOGIN_TOKEN = "login_token";
    public static final String CACHE_BALANCE_KEY = "cache_balance_key";
    public static final String OPEN_POLLING_KEY = "open_polling_key";
    public static final String OPEN_POLLING_TIME_KEY = "open_polling_time_key";

    public static final String SCAN_TYPE_KEY = "scan_type_key";

    public static final String URL_OPERATION = "http://www.sample-company.example/Spring_Userguide.html";


    //轮询的时间
    public static final int DO_POLLING_SECONDS = 20;
    //轮询中的刷新时间
    public static final int REFRESH_QR_CODE = 30;
    //扫描返回
    public static final int RESULT_CODE_SCAN = 0X24;

    /**
     * Indexes 0 to 3 have the same values as the ids built in MainIndexDeptList.getIconList.
     */
    public static final int MAIN_INDEX_0 = 0;
    public static final int MAIN_INDEX_1 = 1;
    public static final int MAIN_INDEX_2 = 2;
    public static final int MAIN_INDEX_3 = 3;
}
