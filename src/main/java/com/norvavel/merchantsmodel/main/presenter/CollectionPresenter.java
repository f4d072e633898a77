/*
 * Drives the merchant collection screen. onAttach reads the balance passed in the bundle and shows
 * it, and goToScan checks the entered amount before opening the scanner. The scan result comes
 * back through onActivityResult and becomes a pay order request. A successful order opens
 * SuccessActivity as type 1, which SuccessPresenter uses to pick its pay order branch. accountId
 * comes only from the bundle's balance model, so it stays 0 when none was passed.
 */
package com.norvavel.merchantsmodel.main.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.commonframework.scan.view.ui.ScanActivity;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.common.utils.AppConstant;
import com.norvavel.merchantsmodel.main.module.AccountBalanceModel;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;
import com.norvavel.merchantsmodel.main.view.interfaces.ICollectionView;
import com.norvavel.merchantsmodel.main.view.network.MainNetWork;
import com.norvavel.merchantsmodel.main.view.ui.SuccessActivity;

public class CollectionPresenter extends BasePresenter<ICollectionView> {

    private long accountId;
    private AccountBalanceModel balanceModel;

    @Override
    public void onAttach() {
        // MainPresenter.scanOrAccount writes the balance under this same key. If it is missing,
        // accountId keeps its default 0 and the view is never filled.
        balanceModel = (AccountBalanceModel) getBundle().getSerializable("balance_model_key");
        if (balanceModel == null) {
            return;
        }

        // accountId is the only part of the balance that later requests use, and createPayOrder
        // sends it with every order.
        accountId = balanceModel.getAccountId();
        view.callBackData(balanceModel);
    }

    public void goToScan() {
        if (judge()) {
            // RESULT_CODE_SCAN must match the resultCode checked in onActivityResult below, or the
            // scan result is ignored.
            JumpUtil.jump(getContext(), AppConstant.RESULT_CODE_SCAN, ScanActivity.class);
        }
    }

    /**
     * Rejects an empty amount and any amount that parses to zero or less, showing the same toast
     * for both. For example "0" parses to 0.0 and is rejected, while "0.5" passes. The text must
     * parse as a float for the second check to run.
     */
    private boolean judge() {
        if (TextUtils.isEmpty(view.getMoney())) {
            MyToast.show(getContext(), getContext().getString(R.string.please_edit_collection_money));
            return false;
        }

        if (Float.valueOf(view.getMoney()) <= 0) {
            MyToast.show(getContext(), getContext().getString(R.string.please_edit_collection_money));
            return false;
        }

        return true;
    }

    private void createPayOrder(String payCode) {
        view.showLoading();
        // The amount goes out as the raw text from the view, not the parsed float. It is sent with
        // the scanned code, the account id from onAttach and the localized collection remark.
        MainNetWork.createPayOrder(payCode, accountId, view.getMoney(), getContext().getString(R.string.collection))
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<CreatePayOrderModel>(view) {
                    @Override
                    public void onNext(CreatePayOrderModel createPayOrderModel) {
                        // A null result neither updates the view nor navigates. The subscriber
                        // type still closes the loading shown above.
                        if (createPayOrderModel != null) {
                            view.updateMsg(createPayOrderModel);
                            Bundle bundle = new Bundle();
                            // Type 1 and create_pay_order_key are what SuccessPresenter.onAttach
                            // reads to show a pay order.
                            bundle.putInt("success_type_key", 1);
                            bundle.putSerializable("create_pay_order_key", createPayOrderModel);
                            JumpUtil.jump(getContext(), SuccessActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, not requestCode. If the intent carries no extras, no
        // order is created.
        if (resultCode == AppConstant.RESULT_CODE_SCAN) {
            if (data.getExtras() != null) {
                String payCode = data.getExtras().getString("result_scan_key");
                createPayOrder(payCode);
            }
        }
    }

    private void testCode(String amount) {
        Bundle bundle = new Bundle();
        CreatePayOrderModel createPayOrderModel = new CreatePayOrderModel();
        createPayOrderModel.setTransId(12345645353L);
        createPayOrderModel.setTransAmount(amount);
        createPayOrderModel.setTransStatus(1);
        createPayOrderModel.setTransTime(Platform.getTime2String(Platform.getCurrentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        bundle.putInt("success_type_key", 1);
        bundle.putSerializable("create_pay_order_key", createPayOrderModel);
        JumpUtil.jump(getContext(), SuccessActivity.class, bundle);
        finish();
    }
}
