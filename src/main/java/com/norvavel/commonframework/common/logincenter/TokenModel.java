/*
 * Holds one login credential: the token string, its expiry as epoch milliseconds, the login name
 * and a numeric member id. Each field has a plain getter and setter.
 */
package com.norvavel.commonframework.common.logincenter;

import java.io.Serializable;

/**
 * 登录凭证。Serializable and Gson-friendly; JSON keys are the field names.
 */
public class TokenModel implements Serializable {
    private String token;
    /**
     * ms since epoch
     */
    private long expireTime;
    private String loginName;
    private long memberId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * No method here compares this value with the current time, so an expiry check must be done by
     * the caller.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
