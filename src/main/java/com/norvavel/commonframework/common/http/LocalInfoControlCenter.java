/*
 * Holds the session values the network layer reads (token, user id, login name, expire time and
 * member id) in a single enum instance that caches each in memory and mirrors it to shared
 * preferences. Each setter updates the field and then writes the value through setValueByApply.
 * Each getter returns the cached field and reads preferences only when that field is empty
 * (strings) or 0 (longs), so values survive a process restart. init must supply the Context before
 * any getter or setter runs, since every preference call passes that field along. env and the
 * debug flag live only in memory.
 */
package com.norvavel.commonframework.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;

/**
 * 本地用户信息存储
 */
public enum LocalInfoControlCenter {
    INSTANCES;
    private static final String LOGIN_NAME = "login_name";
    private static final String TOKEN = "token";
    private static final String EXPIRE_TIME = "expire_time";
    private static final String MEMBER_ID = "memberId";
    private static final String USERID = "userId";
    private Context context;
    private int env;
    private boolean log_debug;
    private String token;
    private String userId;
    private String loginName;
    private long expireTime;
    private long memberId;

    public void init(Context context){
        this.context = context;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public boolean isLog_debug() {
        return log_debug;
    }

    public void setLog_debug(boolean log_debug) {
        this.log_debug = log_debug;
    }

    public String getToken() {
        // An empty token counts as not yet loaded, so after setToken("") every call reads
        // preferences again and returns whatever is stored there.
        if(TextUtils.isEmpty(token)){
            token = SharePreferenceUtils.getString(context,TOKEN);
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SharePreferenceUtils.setValueByApply(context,TOKEN,token);
    }

    public  Context getContext() {
        return context;
    }

    public  void setContext(Context context) {
        LocalInfoControlCenter.this.context = context;
    }

    public  String getUserId() {
        if(TextUtils.isEmpty(userId)){
            userId = SharePreferenceUtils.getString(context,USERID);
        }
        return userId;
    }

    public  void setUserId(String userId) {
        LocalInfoControlCenter.this.userId = userId;
        SharePreferenceUtils.setValueByApply(context,USERID,userId);
    }

    public  String getLoginName() {
        if(TextUtils.isEmpty(loginName)){
            loginName = SharePreferenceUtils.getString(context,LOGIN_NAME);
        }
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
        SharePreferenceUtils.setValueByApply(context,LOGIN_NAME,loginName);
    }

    public  long getExpireTime() {
        // 0 doubles as the not-loaded marker, so after setExpireTime(0) each call re-reads the
        // stored value; LoginCenter.clear sets it to 0.
        if(0==expireTime){
            expireTime =  SharePreferenceUtils.getLong(context,EXPIRE_TIME);
        }
        return expireTime;
    }

    public  void setExpireTime(long expireTime) {
        LocalInfoControlCenter.this.expireTime = expireTime;
        SharePreferenceUtils.setValueByApply(context,EXPIRE_TIME,expireTime);
    }

    public  long getMemberId() {
        if(0==memberId){
            memberId =  SharePreferenceUtils.getLong(context,MEMBER_ID);
        }
        return memberId;
    }

    public  void setMemberId(long memberId) {
        this.memberId = memberId;
        SharePreferenceUtils.setValueByApply(context,MEMBER_ID,memberId);
    }

}
