/*
 * Drives a wallet home screen: it loads the wallet for a login token, shows and caches the
 * balance, and routes menu taps to QR code payment, to scanning for recharge or transfer, and to
 * help pages. getArguments starts the flow. getWallet fills accountId, status and walletModel,
 * which later taps and balance refreshes depend on, and stores a pay token in LoginCenter as a
 * fallback for the QR dialog. A scan returns through onActivityResult, where the type field picks
 * a recharge or a member lookup; the lookup leads to a transfer dialog whose confirm comes back
 * through itemClick. Optional polling refreshes the balance on a fixed interval through a 24-hour
 * CountDownTimer until stopPolling runs on detach.
 */
package com.norvavel.coolbeemodel.main.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.base.utils.DialogUtils;
import com.norvavel.commonframework.common.base.utils.JsonUtils;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.logincenter.LoginCenter;
import com.norvavel.commonframework.common.logincenter.TokenModel;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.commonframework.scan.view.ui.ScanActivity;
import com.norvavel.commonframework.webview.view.ui.WebActivity;
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.account.view.network.AccountNetWork;
import com.norvavel.coolbeemodel.account.view.ui.AccountActivity;
import com.norvavel.coolbeemodel.common.utils.AppConstant;
import com.norvavel.coolbeemodel.main.module.MainIndexDeptList;
import com.norvavel.coolbeemodel.main.module.MemberInfoModel;
import com.norvavel.coolbeemodel.main.module.RechargeModel;
import com.norvavel.coolbeemodel.main.module.RefreshPayTokenModel;
import com.norvavel.coolbeemodel.main.module.TopUpCoolModel;
import com.norvavel.coolbeemodel.main.module.WalletArrayModel;
import com.norvavel.coolbeemodel.main.module.WalletModel;
import com.norvavel.coolbeemodel.main.view.dialog.QRCodeDialog;
import com.norvavel.coolbeemodel.main.view.dialog.SuccessOrErrorDialog;
import com.norvavel.coolbeemodel.main.view.dialog.TopUpCoolDialog;
import com.norvavel.coolbeemodel.main.view.interfaces.IMainFragmentView;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for TopUpCoolDialog, so a confirmed transfer reaches itemClick and then
 * getTransfer.
 */
public class MainFragmentPresenter extends BasePresenter<IMainFragmentView> implements IOnItemClickList<TopUpCoolModel> {

    /**
     * Last wallet response from getWallet. It stays null until that call succeeds, and in that
     * case openQRCode falls back to the token saved in LoginCenter.
     */
    private WalletModel walletModel;
    /**
     * Account used for balance, recharge, the account screen and the transfer dialog. It is 0
     * until getWallet or getBalance sets it.
     */
    private long accountId;
    /**
     * getOnItem acts on taps only when this is 1. Values 0 and 2 show a toast, and any other value
     * does nothing.
     */
    private int status = 1;//1.可用 0.不可用 2.锁定
    /**
     * Starts at 1, and goToScanActivity is the only place that changes it, just before it opens
     * the scanner. onActivityResult reads it to choose between recharge and member lookup.
     */
    private int type = 1; //1.充值 3.转账
    /**
     * Interval in seconds read from the arguments. A value of 0 or below makes doPolling use
     * AppConstant.DO_POLLING_SECONDS.
     */
    private int doPollingSeconds;
    private CountDownTimer timer;//轮询器
    /**
     * Holds the delayed start so stopPolling can remove it. It stays null when polling was not
     * requested.
     */
    private Handler pollingHandler;

    @Override
    public void onAttach() {
        // Shows the last cached entry before the network answers. getWallet writes one
        // WalletArrayModel per list entry to this key, so the cache holds the last entry of the
        // latest response. An empty cache or a null parse result shows nothing.
        String balanceJson = SharePreferenceUtils.getString(getContext(), "cache_balance_key");
        if (!TextUtils.isEmpty(balanceJson)) {
            WalletArrayModel walletBean = JsonUtils.parseJson(balanceJson, WalletArrayModel.class);
            if (walletBean != null) view.callBack(walletBean);
        }
    }

    /**
     * A null bundle starts nothing. Otherwise the wallet is loaded for "login_token", and polling
     * is scheduled only when "open_polling_key" is true.
     */
    public void getArguments(Bundle bundle) {
        if (bundle != null) {
            getWallet(bundle.getString("login_token"));
            boolean openPolling = bundle.getBoolean("open_polling_key");
            if (openPolling) {
                openPolling(bundle, openPolling);
            }
        }
    }

    /**
     * Shows loading, fetches the wallet for the given token, pushes each account entry to the view
     * and hands the whole response to onSuccess.
     */
    private void getWallet(String token) {
        view.showLoading();
        AccountNetWork.getWallet(token)
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<WalletModel>(view) {
                    @Override
                    public void onNext(WalletModel bean) {
                        if (bean != null) {
                            // With several entries, each one is shown in turn, but accountId,
                            // status and the cached JSON end with the last one. An empty or
                            // missing list still reaches onSuccess.
                            if(bean.getList() != null && bean.getList().size() > 0){
                                List<WalletArrayModel> list = bean.getList();
                                for (int i = 0; i < list.size(); i++) {
                                    accountId = list.get(i).getAccountId();
                                    status = list.get(i).getStatus();
                                    view.callBack(list.get(i));
                                    String objRes = JsonUtils.toJson(list.get(i));
                                    SharePreferenceUtils.setValueByCommit(getContext(), "cache_balance_key", objRes);
                                }
                            }
                            onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Codes -10003 and -10004 skip the base error handling of
                        // HideLoadingSubscriber; any other code goes through it.
                        switch (code) {
                            case -10004:
                            case -10003:
                                break;
                            default:
                                super.onError(code, message);
                        }
                    }
                });
    }

    /**
     * Fetches the balance for the current accountId without calling showLoading first, and takes
     * accountId from the answer. Polling uses it, and so does a successful result dialog.
     */
    private void getBalance() {
        AccountNetWork.getBalance(accountId)
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<WalletArrayModel>(view) {
                    @Override
                    public void onNext(WalletArrayModel bean) {
                        if (bean != null) {
                            accountId = bean.getAccountId();
                            view.callBack(bean);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    /**
     * Keeps the response for QR payments and publishes its pay token and member id to LoginCenter,
     * so openQRCode can still build a wallet when walletModel is null.
     */
    private void onSuccess(WalletModel model) {
        walletModel = model;
        TokenModel tokenModel = new TokenModel();
        tokenModel.setToken(model.getPayToken());
        // The create time is stored as the expire time. openQRCode reverses this same mapping when it
        // rebuilds a WalletModel from LoginCenter.
        tokenModel.setExpireTime(model.getCreateTime());
        tokenModel.setMemberId(model.getMemberId());
        LoginCenter.INSTANCE.setTokenModel(tokenModel);
    }

    public void refreshWallet() {
        getBalance();
    }

    private void openPolling(Bundle bundle, boolean isOpenPolling) {
        // The flag is checked again here, so only true schedules anything.
        if (isOpenPolling) {
            doPollingSeconds = bundle.getInt("open_polling_time_key");
            // Polling starts 8000 ms after the arguments are read, not at once. The interval comes
            // from "open_polling_time_key", and a missing key reads as 0, which falls back to 20
            // s. stopPolling removes this start while it is still pending.
            pollingHandler = new Handler();
            pollingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPolling();
                }
            }, 8000);
        }
    }

    public void getRefreshPayToken() {
        view.showLoading();
        AccountNetWork.getRefreshPayToken()
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<RefreshPayTokenModel>(view) {
                    @Override
                    public void onNext(RefreshPayTokenModel bean) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    public List<MainIndexDeptList.MainIndexDeptBean> getIconList() {
        return MainIndexDeptList.getIconList();
    }

    /**
     * Passes the accountId from the last wallet or balance answer, or 0 if none has arrived yet.
     */
    public void goToAccount() {
        Bundle bundle = new Bundle();
        bundle.putLong("accountId", accountId);
        JumpUtil.jump(getContext(), AccountActivity.class, bundle);
    }

    public void goToWebView() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.guide.example/Spring_Userguide.html");
        bundle.putString("title", getContext().getString(R.string.operating_hints));
        JumpUtil.jump(getContext(), WebActivity.class, bundle);
    }

    /**
     * Menu taps are handled only when ClickUtils.isFastClick returns true and status is 1. Indexes
     * 0 and 2 open the QR dialog with payment 0 or 2, 1 shows the not-opened notice and 3 starts a
     * transfer scan; any other index is ignored.
     */
    public void getOnItem(int listItemClickIndex) {
        if (ClickUtils.isFastClick()) {
            if (status == 1) {
                switch (listItemClickIndex) {
                    case 0:
                        openQRCode(0, walletModel);
                        break;
                    case 1:
                        showTemporarilyNotOpenedDialog();
                        break;
                    case 2:
                        openQRCode(2, walletModel);
                        break;
                    case 3:
                        goToScanActivity(3);
                        break;
                }
            } else if (status == 0) {
                MyToast.show(getContext(), R.string.account_is_disabled);
            } else if (status == 2) {
                MyToast.show(getContext(), R.string.account_is_lock);
            }
        }
    }

    /**
     * Uses the wallet from getWallet when present. Otherwise it rebuilds one from the LoginCenter
     * token, and with neither it shows a network error toast. Any exception from building or
     * showing the dialog is printed and swallowed.
     */
    private void openQRCode(int payment, WalletModel bean) {
        try {
            if (bean != null) {
                showQRCodeDialog(payment, bean);
            } else {
                TokenModel tokenModel = LoginCenter.INSTANCE.getTokenModel();
                if (tokenModel != null) {
                    WalletModel walletBean = new WalletModel();
                    walletBean.setMemberId(tokenModel.getMemberId());
                    walletBean.setPayToken(tokenModel.getToken());
                    walletBean.setCreateTime(tokenModel.getExpireTime());
                    showQRCodeDialog(payment, walletBean);
                } else {
                    MyToast.show(getContext(), R.string.network_error);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scanning needs both network and photo permission. Without permission it calls
     * view.checkPermissions, leaves type unchanged and does not open the scanner.
     */
    private void goToScanActivity(int type) {
        if (Platform.isNetworkAvailable(getContext())) {
            if (view.isPhotoPermission()) {
                // Recorded before the jump, so onActivityResult can pick the follow-up step by
                // type.
                this.type = type;
                JumpUtil.jump(getContext(), AppConstant.RESULT_CODE_SCAN, ScanActivity.class);
            } else {
                view.checkPermissions();
            }
        } else {
            MyToast.show(getContext(), R.string.network_error);
        }
    }

    private void showQRCodeDialog(int payment, WalletModel bean) {
        new QRCodeDialog(getContext()).show(payment, bean);
    }

    /**
     * Uses an empty title and a single confirm button whose listener is null.
     */
    private void showTemporarilyNotOpenedDialog() {
        DialogUtils.showOneBtnDialog(getContext(), "", getContext().getString(R.string.main_temporarily_not_opened),
                new String[]{getContext().getString(R.string.confirm)}, new BaseDialog.OnClickListener[]{null});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched against RESULT_CODE_SCAN, the same code passed to the scanner jump. requestCode
        // is not checked.
        if (resultCode == AppConstant.RESULT_CODE_SCAN && data.getExtras() != null) {
            String scancode = data.getExtras().getString("result_scan_key");
            // Example: a scan started from index 3 has set type to 3, so the code goes to
            // getMemberInfo. While type is still 1, the code is used for a recharge on accountId.
            if (type == 1) {
                getRecharge(scancode);
            } else if (type == 3) {
                getMemberInfo(scancode);
            }
        }
    }

    /**
     * Looks up the member behind the scanned code. A non-null answer opens the transfer dialog
     * with that member's nick name.
     */
    private void getMemberInfo(String scancode) {
        view.showLoading();
        AccountNetWork.getMemberInfo(scancode)
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<MemberInfoModel>(view) {
                    @Override
                    public void onNext(MemberInfoModel bean) {
                        if (bean != null) {
                            showTopUpCoolDialog(scancode, bean.getNickName());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    /**
     * The dialog gets the scanned code, accountId and nick name, and this presenter as its
     * listener.
     */
    private void showTopUpCoolDialog(String scancode, String nickName) {
        TopUpCoolDialog dialog = new TopUpCoolDialog(getContext(), scancode, accountId, nickName);
        dialog.setOnItemClickList(this);
        dialog.show();
    }

    @Override
    public void itemClick(TopUpCoolModel bean) {
        getTransfer(bean);
    }

    /**
     * Sends the transfer with the scan code, account and amount taken from the dialog model, not
     * from this presenter's fields. Success shows a type 0 dialog, whose 0 click refreshes the
     * balance. An error runs the base handling first and then shows a type 1 dialog.
     */
    private void getTransfer(TopUpCoolModel model) {
        view.showLoading();
        AccountNetWork.getTransfer(model.getScancode(), model.getAccountId(), model.getOrderAmount())
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<JSONObject>(view) {
                    @Override
                    public void onNext(JSONObject bean) {
                        showSuccessOrErrorDialog("轉賬成功", 0);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        showSuccessOrErrorDialog("轉賬失敗", 1);
                    }
                });
    }

    /**
     * Recharges accountId with the scanned code. A transStatus of 1 shows the success dialog as
     * type 0, any other value shows the error dialog as type 1, and a null answer shows nothing.
     */
    private void getRecharge(String scancode) {
        view.showLoading();
        AccountNetWork.getRecharge(scancode, accountId)
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<RechargeModel>(view) {
                    @Override
                    public void onNext(RechargeModel bean) {
                        if (bean != null) {
                            if (bean.getTransStatus() == 1) {//成功
                                showSuccessOrErrorDialog(getContext().getString(R.string.stored_value_success), 0);
                            } else {//失败
                                showSuccessOrErrorDialog(getContext().getString(R.string.stored_value_error), 1);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    /**
     * The dialog is built 500 ms later on a Handler bound to the calling thread's Looper. Every
     * dialog shares the one onItemClickList.
     */
    private void showSuccessOrErrorDialog(String title, int type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SuccessOrErrorDialog confirmDialog = new SuccessOrErrorDialog(getContext());
                confirmDialog.setOnItemClickList(onItemClickList);
                confirmDialog.show(title, type);
            }
        }, 500);
    }

    /**
     * Reloads the balance only when SuccessOrErrorDialog reports 0; other values are ignored.
     */
    IOnItemClickList<Integer> onItemClickList = new IOnItemClickList<Integer>() {
        @Override
        public void itemClick(Integer bean) {
            if (bean == 0) {
                refreshWallet();
            }
        }
    };

    /**
     * Calls refreshWallet on each tick of a 24-hour CountDownTimer. Example: doPollingSeconds 30
     * gives a 30000 ms interval, about 2880 refreshes in all. onFinish does nothing, so polling
     * ends after a day.
     */
    private void doPolling() {
        timer = new CountDownTimer(86400000L, (doPollingSeconds <= 0 ? AppConstant.DO_POLLING_SECONDS : doPollingSeconds) * 1000) {
            public void onTick(long millisUntilFinished) {
                refreshWallet();
            }

            public void onFinish() {
            }
        }.start();
    }

    /**
     * Cancels any running timer first, so two timers never refresh side by side.
     */
    private void startPolling() {
        if (timer != null) {
            timer.cancel();
        }
        doPolling();
    }

    /**
     * Can be called repeatedly or before polling starts; a start still pending is removed. The
     * timer is cleared so the next startPolling creates a new one.
     */
    public void stopPolling() {
        if (pollingHandler != null) {
            pollingHandler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void onResume() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);
    }

    /**
     * Removes a pending start and cancels the timer when the view detaches, so the timer no longer
     * fires.
     */
    @Override
    public void onDetach() {
        stopPolling();
    }
}
