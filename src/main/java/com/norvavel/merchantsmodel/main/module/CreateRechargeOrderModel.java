/*
 * Recharge order data: every AccountModel field plus a transaction status string, and
 * Serializable, so it can be put into a Bundle.
 */
package com.norvavel.merchantsmodel.main.module;

import java.io.Serializable;

/**
 * 充值订单
 */

public class CreateRechargeOrderModel extends AccountModel implements Serializable {
    private String transStatusStr;

    public String getTransStatusStr() {
        return transStatusStr;
    }

    public void setTransStatusStr(String transStatusStr) {
        this.transStatusStr = transStatusStr;
    }
}
