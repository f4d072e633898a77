/*
 * Shared fields of one merchant transaction: id, amounts, status, time, type and fee, with amounts
 * kept as text. Setters exist only for id, amount, status and time. realAmount, type and fee can
 * only come from deserialization.
 */
package com.norvavel.merchantsmodel.main.module;

import java.io.Serializable;

/**
 * 交易流水的公共字段。Serializable, so the subclasses keep these fields when passed in a Bundle.
 */
public class AccountModel implements Serializable {
    private long transId;
    //金额，两位小数
    private String transAmount;
    //交易状态:1成功
    private int transStatus;
    //yyyy-MM-dd HH:mm:ss
    private String transTime;
    private int transType;
    /**
     * realAmount has no setter, so a copied or hand-built row keeps it null unless it was parsed
     * from a response.
     */
    private String realAmount;
    //手续费
    private String fee;

    public long getTransId() {
        return transId;
    }

    public void setTransId(long transId) {
        this.transId = transId;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public int getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(int transStatus) {
        this.transStatus = transStatus;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public int getTransType() {
        return transType;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public String getFee() {
        return fee;
    }
}
