/*
 * Builds the app's HTTP requests as static methods that share one pattern. Each puts its arguments
 * into a key-value map, turns the map into a request body with ConversionRequestBody, calls the
 * matching ApiInterface method on the service from RetrofitSingleton, and passes the result
 * through DefaultTransformer. Each returns a Flowable of the response model, so the class holds no
 * state and the caller decides when to subscribe. The map keys are the field names the server
 * receives, so renaming a key changes the request.
 */
package com.norvavel.merchantsmodel.main.view.network;

import com.valmelia.net.transformer.DefaultTransformer;
import com.norvavel.commonframework.common.net.ConversionRequestBody;
import com.norvavel.commonframework.common.net.RetrofitSingleton;
import com.norvavel.commonframework.utils.StringUtils;
import com.norvavel.merchantsmodel.common.apiInterface.ApiInterface;
import com.norvavel.merchantsmodel.login.module.LoginModel;
import com.norvavel.merchantsmodel.main.module.AccountBalanceListModel;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;
import com.norvavel.merchantsmodel.main.module.CreateRechargeOrderModel;
import com.norvavel.merchantsmodel.main.module.QueryTransListModel;
import com.norvavel.merchantsmodel.main.module.RefundOrderModel;
import com.norvavel.merchantsmodel.refund.module.MemberByReceiveCodeModel;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class MainNetWork {
    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public static Flowable<LoginModel> login(String username, String password) {
        // Each call builds a fresh map, so separate calls share no request data.
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", username);
        // The body carries StringUtils.MD5 of the password under the key password, not the
        // argument itself.
        params.put("password", StringUtils.MD5(password));
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .login(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }

    public static Flowable<LoginModel> refreshToken() {
        // No parameters are needed, but an empty map is still converted and sent as the body.
        Map<String, Object> params = new HashMap<>();
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .refreshToken(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }

    /***
     * 获取余额
     */
    public static Flowable<AccountBalanceListModel> accountBalance() {
        HashMap<String, Object> params = new HashMap<>();
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .accountBalance(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }

    /**
     * 创建支付单
     */
    public static Flowable<CreatePayOrderModel> createPayOrder(String userPayCode, long accountId, String orderAmount, String desc) {
        Map<String, Object> params = new HashMap<>();
        params.put("userPayCode", userPayCode);
        // accountId is boxed to a Long in the map; orderAmount stays the caller's string, with no
        // formatting here.
        params.put("accountId", accountId);
        params.put("orderAmount", orderAmount);
        params.put("desc", desc);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .createPayOrder(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }

    /**
     * 创建退款订单
     */
    public static Flowable<RefundOrderModel> createRefundOrder(String transId, String desc) {
        Map<String, Object> params = new HashMap<>();
        params.put("transId", transId);
        params.put("desc", desc);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .createRefundOrder(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }

    /**
     * 创建转账订单
     */
    public static Flowable<CreateRechargeOrderModel> createRechargeOrder(String userReceiveCode,
                                                                         long accountId,
                                                                         String orderAmount,
                                                                         String desc) {
        Map<String, Object> params = new HashMap<>();
        // Same shape as createPayOrder, but keyed by the user's receive code instead of a pay
        // code.
        params.put("userReceiveCode", userReceiveCode);
        params.put("accountId", accountId);
        params.put("orderAmount", orderAmount);
        params.put("desc", desc);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .createRechargeOrder(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }

    /**
     * 首页交易记录
     */
    public static Flowable<QueryTransListModel> queryTransList(long accountId, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("pageIndex", pageIndex);
        // The page size is fixed at 20 here and in queryRefundTransList.
        params.put("pageSize", 20);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .queryTransList(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }

    /**
     * Calls the same queryTransList endpoint as the home list but adds filters. A negative
     * memberId or status leaves that key out. E.g. memberId -1, status 0, transTypes 3 and
     * pageIndex 1 give a body of accountId, status 0, transType 3, pageIndex 1 and pageSize 20.
     */
    public static Flowable<QueryTransListModel> queryRefundTransList(long accountId, long memberId, int pageIndex,
                                                                     int transTypes, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        if (memberId >= 0) {
            params.put("memberId", memberId);
        }
        if (status >= 0) {
            params.put("status", status);
        }
        // The key is transType, singular, though the parameter is transTypes, and it is sent even
        // when negative.
        params.put("transType", transTypes);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 20);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .queryTransList(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }

    /**
     * 获取会员信息
     */
    public static Flowable<MemberByReceiveCodeModel> getMemberByReceiveCode(long accountId, String receiveCode) {
        // Asks for the member matching the given receive code under the given account.
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("receiveCode", receiveCode);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .getMemberByReceiveCode(ConversionRequestBody.getInstance().body(params))
                .compose(new DefaultTransformer<>());
    }
}
