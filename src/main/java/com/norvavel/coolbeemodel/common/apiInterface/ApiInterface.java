/*
 * Declares the server endpoints as Retrofit POST calls. Each method sends the given OkHttp
 * RequestBody as the request body. It returns an RxJava Flowable that emits the reply wrapped in
 * the shared Response type, with a model class chosen per endpoint. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that builds this interface.
 */
package com.norvavel.coolbeemodel.common.apiInterface;

import com.norvavel.commonframework.common.net.Response;
import com.norvavel.coolbeemodel.account.module.AccountListModel;
import com.norvavel.coolbeemodel.main.module.MemberInfoModel;
import com.norvavel.coolbeemodel.main.module.RechargeModel;
import com.norvavel.coolbeemodel.main.module.RefreshPayTokenModel;
import com.norvavel.coolbeemodel.main.module.WalletArrayModel;
import com.norvavel.coolbeemodel.main.module.WalletModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("coolbee/member/getMemberInfo")
    Flowable<Response<MemberInfoModel>>getMemberInfo(@Body RequestBody requestBody);

    @POST("coolbee/member/getBalance")
    Flowable<Response<WalletArrayModel>>getBalance(@Body RequestBody requestBody);

    @POST("coolbee/member/wallet")
    Flowable<Response<WalletModel>>getWallet(@Body RequestBody requestBody);

    /**
     * The method name getAccount maps to the transaction-list path.
     */
    @POST("coolbee/member/queryAccountTransList")
    Flowable<Response<AccountListModel>>getAccount(@Body RequestBody requestBody);

    @POST("coolbee/member/refreshPayToken")
    Flowable<Response<RefreshPayTokenModel>>getRefreshPayToken(@Body RequestBody requestBody);

    @POST("coolbee/member/recharge")
    Flowable<Response<RechargeModel>>getRecharge(@Body RequestBody requestBody);

    /**
     * The reply is typed as a raw JSONObject rather than a model class, so callers read its fields
     * themselves.
     */
    @POST("coolbee/member/transfer")
    Flowable<Response<JSONObject>>getTransfer (@Body RequestBody requestBody);


    /**
     * This method and the next post to the same path and differ only in the declared reply type.
     */
    @POST("请求地址")
    Flowable<Response<Object>>testObject(@Body RequestBody requestBody);

    @POST("请求地址")
    Flowable<Response<JSONObject>>testJSONObject(@Body RequestBody requestBody);

    public Flowable<Response<JSONObject>> getBodyFatLast(@Body RequestBody requestBody) ;
}
