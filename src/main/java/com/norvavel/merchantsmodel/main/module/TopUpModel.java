/*
 * Top-up request pairing a scanned code with an order amount, both kept as strings exactly as
 * given.
 */
package com.norvavel.merchantsmodel.main.module;

/**
 * 充值
 */

public class TopUpModel {
    private String scancode;
    private String orderAmount;

    /**
     * The no-argument constructor leaves both fields null until they are set.
     */
    public TopUpModel() {
    }

    public TopUpModel(String scancode, String orderAmount) {
        this.scancode = scancode;
        this.orderAmount = orderAmount;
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
