/*
 * Runs the merchant home screen. On attach it starts an update check, reads the login model and
 * loads the account balance, whose response then starts the first page of the transaction list.
 * Refresh and load-more share pageEntity, list and isLastPage to page through transactions. Scans
 * made from here return through onActivityResult, where convenience-store merchants get a top-up
 * dialog that creates a recharge order and opens SuccessActivity as type 2. Logout clears
 * LoginCenter, then opens the login screen and closes this one.
 */
package com.norvavel.merchantsmodel.main.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.base.utils.DialogUtils;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.logincenter.LoginCenter;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.commonframework.common.net.rx.NotHideLoadingSubscriber;
import com.norvavel.commonframework.common.refreshview.listener.OnLoadMoreListener;
import com.norvavel.commonframework.common.refreshview.listener.OnRefreshListener;
import com.norvavel.commonframework.module.PageEntity;
import com.norvavel.commonframework.scan.view.ui.ScanActivity;
import com.norvavel.commonframework.webview.view.ui.WebActivity;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.common.utils.AppConstant;
import com.norvavel.merchantsmodel.login.module.LoginModel;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.module.AccountBalanceListModel;
import com.norvavel.merchantsmodel.main.module.AccountBalanceModel;
import com.norvavel.merchantsmodel.main.module.CollectionEventBus;
import com.norvavel.merchantsmodel.main.module.CreateRechargeOrderModel;
import com.norvavel.merchantsmodel.main.module.QueryTransListModel;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;
import com.norvavel.merchantsmodel.main.module.TopUpModel;
import com.norvavel.merchantsmodel.main.view.dialog.TopUpDialog;
import com.norvavel.merchantsmodel.main.view.interfaces.IMainView;
import com.norvavel.merchantsmodel.main.view.network.MainNetWork;
import com.norvavel.merchantsmodel.main.view.ui.CollectionActivity;
import com.norvavel.merchantsmodel.main.view.ui.SuccessActivity;
import com.norvavel.merchantsmodel.refund.view.ui.RefundActivity;
import com.norvavel.merchantsmodel.refund.view.utils.RefundUtils;
import com.norvavel.merchantsmodel.versionupdate.CheckoutUpdateUtils;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<IMainView>
        implements OnRefreshListener, OnLoadMoreListener, IOnItemClickList<QueryTransModel> {

    /**
     * Tracks the current page number and the total. onSuccess derives isLastPage from it after
     * every page.
     */
    private PageEntity pageEntity = new PageEntity();
    /**
     * Holds transactions across all loaded pages. The whole list is handed to view.updateUI each
     * time, not just the new page.
     */
    private List<QueryTransModel> list = new ArrayList<>();
    private boolean isLastPage;
    /**
     * Set from the balance response and reused by the list query, the refund screen and the top-up
     * order. It stays 0 until a balance arrives.
     */
    private long accountId;
    private LoginModel loginModel;
    private AccountBalanceModel balanceModel;

    @Override
    public void onAttach() {
        // The update check runs before the login-model check, so it happens even when no login
        // data was passed.
        checkoutUpdate();
        //没有数据不允许往下走
        loginModel = (LoginModel) getBundle().getSerializable("login_model_key");
        if (loginModel == null) {
            return;
        }
        view.callBackLoginData(loginModel);
        getAccountData(true);
    }

    private void checkoutUpdate() {
        CheckoutUpdateUtils.checkoutUpdate(getContext(), view, false);
    }

    /*
       退出登录
     */
    public void logout() {
        showLogoutDialog();
    }

    /*
        商户类型:1商家；2便利店
     */
    public void scanOrAccount() {
        // Without a login model neither screen opens.
        if (loginModel != null) {
            // Type 1 opens the collection screen with the current balance; any other type scans
            // directly, and the result comes back through onActivityResult with RESULT_CODE_SCAN.
            if (loginModel.getMerchantType() == 1) {  //商家
                Bundle bundle = new Bundle();
                bundle.putSerializable("balance_model_key", balanceModel);
                JumpUtil.jump(getContext(), CollectionActivity.class, bundle);
            } else {  //便利店
                JumpUtil.jump(getContext(), AppConstant.RESULT_CODE_SCAN, ScanActivity.class);
            }
        }
    }

    /*
        退货
     */
    public void goToRefundActivity() {
        Bundle bundle = new Bundle();
        //用于退货搜索
        if (loginModel != null) {
            // Without a login model only the account id is passed, and it is 0 if no balance has
            // loaded yet.
            bundle.putInt("MERCHANTTYPE_KEY", loginModel.getMerchantType());
            bundle.putInt("STATUS_KEY", loginModel.getStatus());
        }
        bundle.putLong("ACCOUNTID_KEY", accountId);
        JumpUtil.jump(getContext(), RefundActivity.class, bundle);
    }

    /*
        对账
     */
    public void goToReconciliationActivity() {
        // Reconciliation only shows a toast; no screen opens.
        view.showToast(getContext().getString(R.string.reconciliation));
    }

    /*
        操作提示
     */
    public void goToWebView() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.store-guide.example/userguide.html");
        bundle.putString("title", getContext().getString(R.string.operating_hints));
        JumpUtil.jump(getContext(), WebActivity.class, bundle);
    }

    /*
        获取当前登录账户余额
     */
    public void getAccountData(boolean isShowLoading) {
        // Loading is shown here; the list request that follows uses HideLoadingSubscriber to
        // close it. With no account or on an error no list request follows, so it is closed here.
        if (isShowLoading) {
            view.showLoading();
        }
        MainNetWork.accountBalance()
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new NotHideLoadingSubscriber<AccountBalanceListModel>(view) {
                    @Override
                    public void onNext(AccountBalanceListModel accountBalanceListModel) {
                        if (accountBalanceListModel != null && accountBalanceListModel.getList() != null
                                && accountBalanceListModel.getList().size() != 0) {
                            // Each entry updates the view and posts a CollectionEventBus. Each
                            // entry also resets to page 1 and requests its transaction list. After
                            // the loop, balanceModel and accountId hold the last entry.
                            for (int i = 0; i < accountBalanceListModel.getList().size(); i++) {
                                balanceModel = accountBalanceListModel.getList().get(i);
                                view.callBackMoney(balanceModel);
                                accountId = balanceModel.getAccountId();
                                // Page 1 makes onSuccess clear the list, so the new account's
                                // transactions replace the old ones.
                                pageEntity.setPageNum(1);
                                getListData(false);
                                //将余额发送出去
                                EventBusUtils.sendEvent(new CollectionEventBus(balanceModel));
                            }
                        } else {
                            // No balance means no list request follows, so loading has to be
                            // closed here.
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        view.dismissLoading();
                    }
                });
    }

    /*
        获取账户流水列表
     */
    private void getListData(boolean isShowLoading) {
        if (isShowLoading) {
            view.showLoading();
        }
        MainNetWork.queryTransList(accountId, pageEntity.getPageNum())
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<QueryTransListModel>(view) {
                    @Override
                    public void onNext(QueryTransListModel queryTransListModel) {
                        // The refresh indicator stops on both the data and the empty branch, and
                        // also on error below.
                        view.stopRefreshLayout();
                        if (queryTransListModel != null && queryTransListModel.getList() != null
                                && queryTransListModel.getList().size() != 0) {
                            view.visibilityRecyclerView();
                            onSuccess(queryTransListModel);
                        } else {
                            // An empty page switches the view to its empty state whatever the page
                            // number.
                            view.visibilityPublic();
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        view.stopRefreshLayout();
                        // A failed request switches to the network-error state instead of keeping
                        // the list visible.
                        view.visibilityNetWork();
                    }
                });
    }

    private void onSuccess(QueryTransListModel queryTransListModel) {
        // Example: page 1 returns 10 items, and the list is cleared and then holds 10. onLoadMores
        // moves to page 2, and its items are appended, giving 20. isLastPage is recomputed from
        // the total each time.
        pageEntity.setTotal(queryTransListModel.getTotalCount());
        isLastPage = pageEntity.isLastPage();
        if (pageEntity.getPageNum() <= 1) {
            list.clear();
        }
        list.addAll(queryTransListModel.getList());
        view.updateUI(list);
        view.onLastPage(isLastPage);
    }

    @Override
    public void onRefresh() {
        // The list is cleared at once. onSuccess would also clear it for page 1, but only after a
        // successful response.
        list.clear();
        pageEntity.setPageNum(1);
        getListData(false);
    }

    @Override
    public boolean onLoadMore() {
        return onLoadMores();
    }

    @Override
    public boolean onClickLoadMore() {
        return onLoadMores();
    }

    private boolean onLoadMores() {
        // At the last page nothing is requested, and false goes back to the refresh view.
        // Otherwise the page number is advanced before the request that reads it.
        if (isLastPage) {
            view.onLastPage(true);
            return false;
        }

        pageEntity.setPageNum(pageEntity.getPageNum() + 1);
        getListData(false);
        return true;
    }

    /*
        退货
     */
    @Override
    public void itemClick(QueryTransModel queryTransModel) {
        // Tapping a transaction only opens the refund dialog; any refund handling is left to
        // RefundUtils with this view.
        RefundUtils.showRefundDialog(view, queryTransModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == AppConstant.RESULT_CODE_SCAN) {
            if (data.getExtras() != null) {
                String scanCode = data.getExtras().getString("result_scan_key");
                // Only merchant type 2 gets the top-up dialog. Scans with other types end here
                // with no action.
                if (loginModel.getMerchantType() == 2) {
                    // The dialog opens only when ClickUtils.isFastClick() returns true.
                    if (!ClickUtils.isFastClick()) return;
                    showTopUpDialog(scanCode);
                }
            }
        }
    }

    private void showTopUpDialog(String scanCode) {
        TopUpDialog topUpDialog = new TopUpDialog(getContext(), scanCode);
        topUpDialog.setOnItemClickList(onTopUpItemClickList);
        topUpDialog.show();
    }

    /**
     * The top-up dialog calls this with the scan code and amount it holds. The account comes from
     * this presenter's accountId field.
     */
    IOnItemClickList<TopUpModel> onTopUpItemClickList = new IOnItemClickList<TopUpModel>() {
        @Override
        public void itemClick(TopUpModel topUpModel) {
            getTopUp(topUpModel.getScancode(), accountId, topUpModel.getOrderAmount(),
                    getContext().getString(R.string.top_up_user_account));
        }
    };

    private void getTopUp(String scanCode, long accountId, String transAmount, String remark) {
        view.showLoading();
        MainNetWork.createRechargeOrder(scanCode, accountId, transAmount, remark)
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<CreateRechargeOrderModel>(view) {
                    @Override
                    public void onNext(CreateRechargeOrderModel createRechargeOrderModel) {
                        Bundle bundle = new Bundle();
                        // Type 2 and top_up_key match the branch SuccessPresenter.onAttach uses
                        // for recharge orders.
                        bundle.putInt("success_type_key", 2);
                        bundle.putSerializable("top_up_key", createRechargeOrderModel);
                        // The success screen opens for any emitted value, including null, without
                        // checking the response.
                        goToSuccessActivity(bundle);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                    }
                });
    }

    private void goToSuccessActivity(Bundle bundle) {
        JumpUtil.jump(getContext(), SuccessActivity.class, bundle);
    }

    private void showLogoutDialog() {
        // The cancel button has a null listener. Only confirm leads to goToLoginActivity.
        DialogUtils.showTwoBtnDialog(getContext(),
                getContext().getString(R.string.merchante_logout_title),
                getContext().getString(R.string.merchante_logout_content),
                new String[]{getContext().getString(R.string.cancel), getContext().getString(R.string.confirm)},
                new BaseDialog.OnClickListener[]{null, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToLoginActivity();
                    }
                }});
    }

    public void goToLoginActivity() {
        // Login state is cleared before the jump. finish() then removes this screen so back does
        // not return to it.
        LoginCenter.INSTANCE.logout();
        JumpUtil.jump(getContext(), LoginActivity.class);
        finish();
    }
}
