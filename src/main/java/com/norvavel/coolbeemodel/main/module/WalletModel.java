package com.norvavel.coolbeemodel.main.module;

import java.util.List;

/**
 * 钱包：各账户、付款码种子（十六进制）及其生成时间（毫秒）
 */
public class WalletModel {
    private List<WalletArrayModel> list;
    private String payToken;
    private long createTime;
    private long memberId;

    public List<WalletArrayModel> getList() {
        return list;
    }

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

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
