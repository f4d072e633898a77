/*
 * String keys and small integer codes shared across the merchant module. LOGIN_MODEL_KEY is the
 * Bundle key under which both AutoLoginModel and LoginPresenter pass the LoginModel to
 * MainActivity.
 */
package com.norvavel.merchantsmodel.common.utils;

public class AppConstant {

    public static final String ACCOUNTID_KEY = "ACCOUNTID_KEY";

    /**
     * Four consecutive index values, 0 to 3.
     */
    public static final int MAIN_INDEX_0 = 0;
    public static final int MAIN_INDEX_1 = 1;
    public static final int MAIN_INDEX_2 = 2;
    public static final int MAIN_INDEX_3 = 3;

    /**
     * The string keys are matched by their text, so two constants holding the same text would
     * collide in any Bundle or map that uses both.
     */
    public static final String BALANCE_MODEL_KEY = "balance_model_key";
    //登录类
    public static final String LOGIN_MODEL_KEY = "login_model_key";
    //退款类
    public static final String REFUND_ORDER_KEY = "refund_order_key";
    //创建收款单
    public static final String CREATE_PAY_ORDER_KEY = "create_pay_order_key";
    //充值
    public static final String TOP_UP_KEY = "top_up_key";
    //退款
    public static final String REFUND_USER_MODEL_KEY = "refund_user_model_key";
    //操作说明跳转地址
    public static final String URL_OPERATION = "http://www.store-guide.example/Spring_Store_Userguide.html";

    /**
     * SUCCESS_TYPE_KEY names a value, and the codes 0 to 2 below are its possible values.
     */
    public static final String SUCCESS_TYPE_KEY = "success_type_key";
    public static final int SUCCESS_TYPE_0 = 0;
    public static final int SUCCESS_TYPE_1 = 1;
    public static final int SUCCESS_TYPE_2 = 2;

    public static final String MERCHANTTYPE_KEY = "MERCHANTTYPE_KEY";

    /**
     * The modifier order "final static" is equivalent to "static final".
     */
    public final static String STATUS_KEY = "STATUS_KEY";

    public final static String KEY_VERSIONUPDATE = "key_versionUpdate";

    //扫码返回
    public static final int RESULT_CODE_SCAN = 0x24;
}
