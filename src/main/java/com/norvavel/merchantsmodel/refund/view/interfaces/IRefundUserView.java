package com.norvavel.merchantsmodel.refund.view.interfaces;

import com.norvavel.commonframework.common.refreshview.listener.IListCommonView;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;
import com.norvavel.merchantsmodel.refund.module.MemberByReceiveCodeModel;

import java.util.List;

public interface IRefundUserView extends IListCommonView {
    /**
     * Receives the member model. RefundUserActivity shows its user name.
     */
    void callBack(MemberByReceiveCodeModel model);

    /**
     * Hands one page of rows, with the status and merchant type they are shown for, to the list adapter.
     */
    void updateUI(List<QueryTransModel> result, int status, int merchantType);
}
