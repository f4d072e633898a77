/*
 * One page of merchant transactions; list holds only this page, while totalCount counts every
 * matching entry.
 */
package com.norvavel.merchantsmodel.main.module;

import java.util.List;

/**
 * 一页交易流水和总条数
 */
public class QueryTransListModel {
    private List<QueryTransModel> list;
    private int totalCount;

    public List<QueryTransModel> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
