/*
 * Refund answer for one transaction, Serializable for passing in a Bundle. userName is the only
 * field a caller can change after parsing.
 */
package com.norvavel.merchantsmodel.main.module;

import java.io.Serializable;

/**
 * 退款单
 */
public class RefundOrderModel implements Serializable {
    //退款状态:1成功
    private int refundStatus;
    /**
     * Kept as text, like the amounts in AccountModel.
     */
    private String refundAmount;
    //The app sets it from the refunded row.
    private String userName;
    private long transId;
    private String refundTime;

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Called after parsing to copy in the name, replacing whatever the response held.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getTransId() {
        return transId;
    }

    public String getRefundTime() {
        return refundTime;
    }
}
