/*
 * View contract that receives the results of creating a pay order, a refund order and a recharge
 * order, each through its own callback.
 */
package com.norvavel.merchantsmodel.main.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;
import com.norvavel.merchantsmodel.main.module.CreateRechargeOrderModel;
import com.norvavel.merchantsmodel.main.module.RefundOrderModel;

public interface ISuccessView extends ICommonView {
    void callBackCreatePayOrder(CreatePayOrderModel model);

    void callBackRefundOrder(RefundOrderModel model);

    void callBackRechargeOrderModel(CreateRechargeOrderModel model);
}
