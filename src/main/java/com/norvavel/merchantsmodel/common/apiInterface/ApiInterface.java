/*
 * Retrofit declarations for the merchant endpoints. Each method POSTs a caller-built RequestBody
 * to a path relative to the client's base URL and returns a Flowable that emits the shared
 * Response wrapper around a typed model. No body is built here, so each caller must encode its own
 * request.
 */
package com.norvavel.merchantsmodel.common.apiInterface;

import com.norvavel.commonframework.common.net.Response;
import com.norvavel.merchantsmodel.login.module.LoginModel;
import com.norvavel.merchantsmodel.main.module.AccountBalanceListModel;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;
import com.norvavel.merchantsmodel.main.module.CreateRechargeOrderModel;
import com.norvavel.merchantsmodel.main.module.QueryTransListModel;
import com.norvavel.merchantsmodel.main.module.RefundOrderModel;
import com.norvavel.merchantsmodel.refund.module.MemberByReceiveCodeModel;
import com.norvavel.merchantsmodel.versionupdate.VersionUpdateModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {
    /**
     * Retrofit Flowables are cold, so no request is sent until something subscribes.
     */
    @POST("merchant/accountBalance")
    Flowable<Response<AccountBalanceListModel>> accountBalance(@Body RequestBody body);

    /**
     * These two declarations differ only in how the payload is typed: as a JSONObject or as an
     * untyped Object.
     */
    @POST("请求地址")
    Flowable<Response<JSONObject>> testJSONObject(@Body RequestBody body);

    @POST("请求地址")
    Flowable<Response<Object>> testObject(@Body RequestBody body);

    /**
     * Login and token refresh both return LoginModel, so callers can handle a refreshed session
     * the same way as a new login.
     */
    @POST("merchant/login")
    Flowable<Response<LoginModel>> login(@Body RequestBody body);

    @POST("merchant/refreshToken")
    Flowable<Response<LoginModel>> refreshToken(@Body RequestBody body);

    @POST("merchant/createPayOrder")
    Flowable<Response<CreatePayOrderModel>> createPayOrder(@Body RequestBody body);

    @POST("merchant/queryTransList")
    Flowable<Response<QueryTransListModel>> queryTransList(@Body RequestBody body);

    @POST("merchant/createRechargeOrder")
    Flowable<Response<CreateRechargeOrderModel>> createRechargeOrder(@Body RequestBody body);

    @POST("merchant/getMemberByReceiveCode")
    Flowable<Response<MemberByReceiveCodeModel>> getMemberByReceiveCode(@Body RequestBody body);

    @POST("merchant/createRefundOrder")
    Flowable<Response<RefundOrderModel>> createRefundOrder(@Body RequestBody body);

    /**
     * Unlike the other paths, this one is under merchant/app.
     */
    @POST("merchant/app/update")
    Flowable<Response<VersionUpdateModel>> checkVersionUpdate(@Body RequestBody body);
}
