/*
 * Serializable reply model of the pay-token refresh endpoint in ApiInterface, holding the token
 * string and its creation time as a long.
 */
package com.norvavel.coolbeemodel.main.module;

import java.io.Serializable;

public class RefreshPayTokenModel implements Serializable {
    private String payToken;
    private long createTime;

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
