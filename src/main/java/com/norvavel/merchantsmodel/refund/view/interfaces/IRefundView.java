package com.norvavel.merchantsmodel.refund.view.interfaces;

import com.norvavel.commonframework.common.refreshview.listener.IListCommonView;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;

import java.util.List;

public interface IRefundView extends IListCommonView {


    /**
     * Hands one page of rows, with its index and size, to the list adapter.
     */
    void updateUI(List<QueryTransModel> result, int pageIndex, int pageSize);
}
