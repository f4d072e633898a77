/*
 * Shows the result screen for refunds, pay orders and top-ups. onAttach reads success_type_key and
 * passes the matching serialized model to the view, and both buttons only close the screen.
 * Detaching always posts three EventBus events, one main and two refund events, for whatever
 * subscribers listen to them.
 */
package com.norvavel.merchantsmodel.main.presenter;

import android.os.Bundle;

import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;
import com.norvavel.merchantsmodel.main.module.CreateRechargeOrderModel;
import com.norvavel.merchantsmodel.main.module.MainEventBus;
import com.norvavel.merchantsmodel.main.module.RefundOrderModel;
import com.norvavel.merchantsmodel.main.view.interfaces.ISuccessView;
import com.norvavel.merchantsmodel.refund.module.RefundEventBus;
import com.norvavel.merchantsmodel.refund.module.RefundUserEventBus;

public class SuccessPresenter extends BasePresenter<ISuccessView> {

    private int type;

    @Override
    public void onAttach() {
        Bundle bundle = getBundle();

        // Bundle.getInt returns 0 when the key is absent, so a bundle without a type falls into
        // the refund branch. Types other than 0, 1 and 2 show nothing.
        type = bundle.getInt("success_type_key");
        if (type == 0) {
            RefundOrderModel refundOrderModel = (RefundOrderModel) bundle.getSerializable("refund_order_key");
            if (refundOrderModel != null) {
                view.callBackRefundOrder(refundOrderModel);
            }
        } else if (type == 1) {
            CreatePayOrderModel createPayOrderModel = (CreatePayOrderModel) bundle.getSerializable("create_pay_order_key");
            if (createPayOrderModel != null) {
                view.callBackCreatePayOrder(createPayOrderModel);
            }
        } else if (type == 2) {
            CreateRechargeOrderModel createRechargeOrderModel = (CreateRechargeOrderModel) bundle.getSerializable("top_up_key");
            // The recharge model is passed as read, null included.
            view.callBackRechargeOrderModel(createRechargeOrderModel);
        }
    }

    public void onClickSuccess() {
        finish();
    }

    public void onClickError() {
        finish();
    }

    @Override
    public void onDetach() {
        //EventBus Main Refund
        EventBusUtils.sendEvent(new MainEventBus());
        EventBusUtils.sendEvent(new RefundEventBus());
        EventBusUtils.sendEvent(new RefundUserEventBus());
    }
}
