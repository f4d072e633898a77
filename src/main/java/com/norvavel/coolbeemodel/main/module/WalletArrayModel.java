/*
 * One account inside the wallet, with its id, availability status, balance and currency code.
 */
package com.norvavel.coolbeemodel.main.module;

/**
 * 钱包账户余额
 */
public class WalletArrayModel {
    private long accountId;
    //1.可用 0.不可用 2.锁定
    private int status;
    /**
     * Held as text, so no floating-point conversion happens in this model.
     */
    private String balance;
    private String currencyCode;

    public long getAccountId() {
        return accountId;
    }

    public int getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
