/*
 * Wallet response that adds the account list and member id to the fields inherited from
 * RefreshPayTokenModel.
 */
package com.norvavel.coolbeemodel.main.module;

import java.util.List;

/**
 * 钱包：各账户、会员，及付款码种子（十六进制）与其生成时间（毫秒），同刷新付款码的结果
 */
public class WalletModel extends RefreshPayTokenModel {
    private List<WalletArrayModel> list;
    private long memberId;

    public List<WalletArrayModel> getList() {
        return list;
    }

    public long getMemberId() {
        return memberId;
    }

    /**
     * memberId is the only field with a setter, so callers can fill it after parsing.
     */
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
