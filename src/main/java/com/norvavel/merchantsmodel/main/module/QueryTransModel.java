/*
 * Order detail data built on AccountModel, adding refund, flow, description, merchant type and
 * party fields, and Serializable for passing in a Bundle. Gson fills the JSON objects "payer" and
 * "receiver" into payerTransUser and receiverTransUser, and fills the other fields under their own
 * names.
 */
package com.norvavel.merchantsmodel.main.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单详情
 */

public class QueryTransModel extends AccountModel implements Serializable {
    //退款id
    private long orginTransId;
    /**
     * Primitive fields default to 0 or false when the JSON omits them, so a missing flowType,
     * refundStatus, canRefund or orginTransId cannot be told apart from a real zero or false.
     */
    private int flowType;
    private String transDesc;

    //退款状态
    private int refundStatus;
    //是否可以退款
    private boolean canRefund;
    /**
     * The annotation values must match the JSON keys "payer" and "receiver"; renaming the Java
     * fields keeps the mapping, but changing these values breaks it.
     */
    @SerializedName("payer")
    private TransUser payerTransUser;
    /**
     * Java serialization of this model also writes any non-null TransUser, so TransUser must be
     * Serializable too, or serialization throws NotSerializableException.
     */
    @SerializedName("receiver")
    private TransUser receiverTransUser;
    private int merchantType;

    public long getOrginTransId() {
        return orginTransId;
    }

    public void setOrginTransId(long orginTransId) {
        this.orginTransId = orginTransId;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public boolean isCanRefund() {
        return canRefund;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    public TransUser getPayerTransUser() {
        return payerTransUser;
    }

    public void setPayerTransUser(TransUser payerTransUser) {
        this.payerTransUser = payerTransUser;
    }

    public TransUser getReceiverTransUser() {
        return receiverTransUser;
    }

    public void setReceiverTransUser(TransUser receiverTransUser) {
        this.receiverTransUser = receiverTransUser;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }
}
