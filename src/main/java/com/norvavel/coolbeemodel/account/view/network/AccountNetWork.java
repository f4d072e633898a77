/*
 * Static helpers that each build a parameter map, convert it to a request body through
 * ConversionRequestBody, call the matching ApiInterface endpoint on the shared Retrofit service,
 * and apply DefaultTransformer to the returned Flowable. None of the methods subscribe, so no
 * request is made until the caller subscribes. The keys put into each map are the field names the
 * server receives.
 */
package com.norvavel.coolbeemodel.account.view.network;

import com.valmelia.net.transformer.DefaultTransformer;
import com.norvavel.commonframework.common.net.ConversionRequestBody;
import com.norvavel.commonframework.common.net.RetrofitSingleton;
import com.norvavel.coolbeemodel.account.module.AccountListModel;
import com.norvavel.coolbeemodel.common.apiInterface.ApiInterface;
import com.norvavel.coolbeemodel.main.module.MemberInfoModel;
import com.norvavel.coolbeemodel.main.module.RechargeModel;
import com.norvavel.coolbeemodel.main.module.RefreshPayTokenModel;
import com.norvavel.coolbeemodel.main.module.WalletArrayModel;
import com.norvavel.coolbeemodel.main.module.WalletModel;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountNetWork {
    /**
     * 查询用户余额
     */
    public static Flowable<WalletModel> getWallet(String userToken) {
        Map<String,Object> map = new HashMap<>();
        map.put("userToken",userToken);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .getWallet(ConversionRequestBody.getInstance().body(map))
                .compose(new DefaultTransformer<>());
    }
    /**
     * Unlike getWallet, which sends a user token, the balance lookup is keyed by a numeric account
     * id sent under the key accountId.
     */
    public static Flowable<WalletArrayModel> getBalance(long payAccountId) {
        Map<String,Object> map = new HashMap<>();
        map.put("accountId",payAccountId);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .getBalance(ConversionRequestBody.getInstance().body(map))
                .compose(new DefaultTransformer<>());
    }
    /**
     * 获取支付二维码密钥及token
     */
    public static Flowable<RefreshPayTokenModel> getRefreshPayToken() {
        // The map stays empty, so the request carries no caller-supplied fields.
        HashMap<String,Object> map = new HashMap<>();
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .getRefreshPayToken(ConversionRequestBody.getInstance().body(map))
                .compose(new DefaultTransformer<>());
    }
    /**
     * 获取账户列表
     */
    public static Flowable<AccountListModel> getAccount(long accountId , int pageIndex) {
        Map<String,Object> map = new HashMap<>();
        map.put("accountId",accountId);
        map.put("pageIndex",pageIndex);
        // Page size is fixed at 20, so callers choose only pageIndex; changing it here changes how
        // many rows every page request returns.
        map.put("pageSize",20);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .getAccount(ConversionRequestBody.getInstance().body(map))
                .compose(new DefaultTransformer<>());
    }
    /**
     * 转账
     */
    public static Flowable<JSONObject> getTransfer(String receiveCode, long accountId, String amount) {
        Map<String,Object> map = new HashMap<>();
        map.put("userReceiveCode",receiveCode);
        map.put("accountId",accountId);
        // The amount is passed as a String, so it is sent exactly as given, with no numeric
        // parsing or rounding here.
        map.put("amount",amount);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .getTransfer(ConversionRequestBody.getInstance().body(map))
                .compose(new DefaultTransformer<>());
    }
    /**
     *查询充值卡充值金额
     */
    public static Flowable<RechargeModel> getRecharge(String cardNo , long accountId) {
        Map<String,Object> map = new HashMap<>();
        map.put("cardNo",cardNo);
        // Both the card number and the target account id are sent; the Flowable emits whatever
        // RechargeModel the server returns.
        map.put("accountId",accountId);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .getRecharge(ConversionRequestBody.getInstance().body(map))
                .compose(new DefaultTransformer<>());

    }
    /**
     * 查询会员信息
     */
    public static Flowable<MemberInfoModel> getMemberInfo(String receiveCode) {
        Map<String,Object> map = new HashMap<>();
        // Uses the same userReceiveCode key as getTransfer, so one receive code can feed both the
        // member lookup and a transfer.
        map.put("userReceiveCode",receiveCode);
        return RetrofitSingleton.getInstance().getHttpApiService(ApiInterface.class)
                .getMemberInfo(ConversionRequestBody.getInstance().body(map))
                .compose(new DefaultTransformer<>());
    }
}
