/*
 * Asks the user to confirm a refund for a queried transaction, then creates the refund order and
 * opens the success screen. showRefundDialog builds the message from the amount and a counterpart
 * user name, and the confirm button calls createRefundOrder. createRefundOrder shows loading and
 * ties the network stream to the view's lifecycle. On a non-null result it attaches that same user
 * name to the response and passes it in a bundle to goToSuccessActivity.
 */
package com.norvavel.merchantsmodel.refund.view.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.utils.DialogUtils;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;
import com.norvavel.merchantsmodel.main.module.RefundOrderModel;
import com.norvavel.merchantsmodel.main.view.network.MainNetWork;
import com.norvavel.merchantsmodel.main.view.ui.CollectionActivity;
import com.norvavel.merchantsmodel.main.view.ui.SuccessActivity;

public class RefundUtils {
    /**
     * The name is taken only when a payer user exists. If the merchant type is not 1, the
     * receiver's name is used. If it is 1, the payer's name is used for trans type 2 and the
     * receiver's for trans type 4. Any other type leaves it empty, and the message then has no
     * recipient line.
     */
    public static void showRefundDialog(ICommonView view, QueryTransModel model) {
        //用户
        String userId = "";
        if (model.getPayerTransUser() != null) {
            if (model.getMerchantType() != 1) {
                userId = model.getReceiverTransUser().getUserName();
            } else {
                if (model.getTransType() == 2) {
                    userId = model.getPayerTransUser().getUserName();
                } else if (model.getTransType() == 4) {
                    userId = model.getReceiverTransUser().getUserName();
                }
            }
        }
        // For an amount of "300.8" the message is refund_dialog_money + "300.8 " + money_code,
        // followed by a newline, refund_dialog_to and the name when one was found.
        String message = view.getContext().getString(R.string.refund_dialog_money)
                + model.getTransAmount() + " " + view.getContext().getString(R.string.money_code);
        message += TextUtils.isEmpty(userId) ? "" : ("\n" + view.getContext().getString(R.string.refund_dialog_to) + userId);

        // userId is reassigned above, so the anonymous listener needs this effectively final copy
        // to capture it.
        String finalUserId = userId;
        // Button labels and listeners pair up by position: cancel has a null listener, and confirm
        // starts the refund order.
        DialogUtils.showTwoBtnDialog(view.getContext(), view.getContext().getString(R.string.confirm_application_for_refund), message, new String[]{view.getContext().getString(R.string.cancel), view.getContext().getString(R.string.confirm)},
                new BaseDialog.OnClickListener[]{null, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createRefundOrder(view, model, finalUserId);
                    }
                }});
    }

    private static void createRefundOrder(ICommonView view, QueryTransModel model, String finalUserId) {
        view.showLoading();
        // The transaction id is turned into a string by concatenation, and the transaction
        // description is sent with it.
        MainNetWork.createRefundOrder(model.getTransId() + "", model.getTransDesc()).compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<RefundOrderModel>(view) {
                    @Override
                    public void onNext(RefundOrderModel refundOrderModel) {
                        // A null response opens no screen.
                        if (refundOrderModel != null) {
                            // The name is not part of the response, so it is stored on the order
                            // here for SuccessActivity to receive.
                            refundOrderModel.setUserName(finalUserId);
                            Bundle bundle = new Bundle();
                            // Success type 0 goes with "refund_order_key"; the sample method below
                            // uses type 1 with "create_pay_order_key".
                            bundle.putInt("success_type_key", 0);
                            bundle.putSerializable("refund_order_key", refundOrderModel);
                            goToSuccessActivity(view, bundle);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                    }
                });
    }

    private static void goToSuccessActivity(ICommonView view, Bundle bundle) {
        JumpUtil.jump(view.getContext(), SuccessActivity.class, bundle);
    }

    /**
     * Builds a pay order with fixed sample values and opens CollectionActivity with success type 1
     * and the given account id.
     */
    private void createRefundOrderTest(long accountId, Context context){
        Bundle bundle = new Bundle();
        CreatePayOrderModel model = new CreatePayOrderModel();
        model.setTransId(12345645353L);
        model.setTransAmount("300.8");
        model.setTransStatus(1);
        model.setTransTime("2021/04/01 12:40");
        bundle.putInt("success_type_key", 1);
        bundle.putSerializable("create_pay_order_key", model);
        bundle.putLong("ACCOUNTID_KEY", accountId);
        JumpUtil.jump(context, CollectionActivity.class,bundle);
    }
}
