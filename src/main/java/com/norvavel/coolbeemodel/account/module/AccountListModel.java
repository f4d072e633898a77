/*
 * One page of wallet account entries: list holds only this page, while totalCount counts every
 * entry across pages.
 */
package com.norvavel.coolbeemodel.account.module;

import java.util.List;

/**
 * 一页账户流水和总条数
 */
public class AccountListModel {
    private List<AccountModel> list;
    private int totalCount;

    public List<AccountModel> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
