/*
 * Balance of one merchant account with its id and currency code, Serializable for Intent extras;
 * the balance stays text, so it is never converted to a float.
 */
package com.norvavel.merchantsmodel.main.module;

import java.io.Serializable;

/**
 * 账户余额
 */
public class AccountBalanceModel implements Serializable {
    private long accountId;
    private String balance;
    private String currencyCode;

    public long getAccountId() {
        return accountId;
    }

    public String getBalance() {
        return balance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
