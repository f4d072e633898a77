/*
 * One wallet transaction read from JSON, with the payer and receiver objects mapped onto nested
 * TransUser instances. There are only getters, so every value comes from deserialization.
 */
package com.norvavel.coolbeemodel.account.module;

import com.google.gson.annotations.SerializedName;

/**
 * 钱包账户流水
 */
public class AccountModel {
    private String transDesc;
    private String transTime;
    //1.收入 2.支出
    private int flowType;
    private String realAmount;
    private int transType;
    /**
     * The JSON key is payer, not the field name, so the field can be renamed freely but this
     * string must match the server.
     */
    @SerializedName("payer")
    private TransUser payerTransUser;
    @SerializedName("receiver")
    private TransUser receiverTransUser;

    public String getTransDesc() {
        return transDesc;
    }

    public String getTransTime() {
        return transTime;
    }

    public int getFlowType() {
        return flowType;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public int getTransType() {
        return transType;
    }

    public TransUser getPayerTransUser() {
        return payerTransUser;
    }

    public TransUser getReceiverTransUser() {
        return receiverTransUser;
    }

    /**
     * 付款方或收款方
     */
    public static class TransUser {
        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
