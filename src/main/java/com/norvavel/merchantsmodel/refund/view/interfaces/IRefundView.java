package com.norvavel.merchantsmodel.refund.view.interfaces;

import com.norvavel.commonframework.common.refreshview.listener.IListCommonView;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;

import java.util.List;

public interface IRefundView extends IListCommonView {


    /**
     * Hands one page of rows, with the status and merchant type they are shown for, to the list adapter.
     */
    void updateUI(List<QueryTransModel> result, int status, int merchantType);
}
