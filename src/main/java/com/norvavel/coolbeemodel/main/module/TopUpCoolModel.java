/*
 * Plain data holder for a top-up request: an account id, an order amount kept as text and a scan
 * code.
 */
package com.norvavel.coolbeemodel.main.module;

public class TopUpCoolModel {

    private long accountId;
    private String orderAmount;
    private String scancode;
    /**
     * Leaves accountId at 0 and both strings null.
     */
    public TopUpCoolModel() {
    }

    /**
     * The parameter order is scancode, accountId, orderAmount, unlike the field order, so callers
     * must follow this signature.
     */
    public TopUpCoolModel(String scancode,long accountId, String orderAmount) {
        this.scancode = scancode;
        this.accountId = accountId;
        this.orderAmount = orderAmount;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getScancode() {
        return scancode;
    }

    public void setScancode(String scancode) {
        this.scancode = scancode;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
}
