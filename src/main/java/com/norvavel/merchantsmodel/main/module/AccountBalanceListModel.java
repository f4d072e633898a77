/*
 * Gson wrapper whose list is filled from the JSON array "accounts"; list stays null when that key
 * is absent.
 */
package com.norvavel.merchantsmodel.main.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 余额类
 */

public class AccountBalanceListModel {
    @SerializedName("accounts")
    private List<AccountBalanceModel> list;

    public List<AccountBalanceModel> getList() {
        return list;
    }

    public void setList(List<AccountBalanceModel> list) {
        this.list = list;
    }
}
