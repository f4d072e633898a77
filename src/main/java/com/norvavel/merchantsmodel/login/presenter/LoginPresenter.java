/*
 * Drives the login screen. Attaching runs a version update check. login validates the account and
 * password read from the ILoginView, shows loading, and calls MainNetWork.login bound to the
 * view's lifecycle. A result is stored in LoginCenter before moving to MainActivity. On failure
 * LoginCenter is cleared and the user stays on this screen.
 */
package com.norvavel.merchantsmodel.login.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.logincenter.LoginCenter;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.common.utils.AppConstant;
import com.norvavel.merchantsmodel.login.module.LoginModel;
import com.norvavel.merchantsmodel.login.view.interfaces.ILoginView;
import com.norvavel.merchantsmodel.main.view.network.MainNetWork;
import com.norvavel.merchantsmodel.main.view.ui.MainActivity;
import com.norvavel.merchantsmodel.versionupdate.CheckoutUpdateUtils;

public class LoginPresenter extends BasePresenter<ILoginView> {
    @Override
    public void onAttach() {
        checkoutUpdate();
    }

    private void checkoutUpdate() {
        // The false argument is passed through to CheckoutUpdateUtils unchanged.
        CheckoutUpdateUtils.checkoutUpdate(getContext(), view, false);
    }

    /**
     * 登录
     */
    public void login() {
        // When judge fails, no request is sent and loading is never shown, so no later hide is
        // needed; judge has already shown the matching toast.
        if (judge()) {
            view.showLoading();
            // The view is handed to HideLoadingSubscriber, and the override calls the base onError
            // before clearing LoginCenter.
            MainNetWork.login(view.getAccount(), view.getPassWork()).compose(new LifecycleTransformer<>(view)).subscribe(new HideLoadingSubscriber<LoginModel>(view) {
                @Override
                public void onNext(LoginModel loginModel) {
                    // A null model ends the call without a jump, leaving the user on the login
                    // screen.
                    if (loginModel != null) {
                        loginOperation(loginModel);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    super.onError(code, error);
                    //清理登录相关数据
                    LoginCenter.INSTANCE.clear();
                }
            });
        }
    }

    private void loginOperation(LoginModel model) {
        // The login name is read again from the text field, not from the response, so an edit made
        // while the request was in flight is what gets stored.
        model.setLoginName(view.getAccount());
        LoginCenter.INSTANCE.setTokenModel(model);
        goToMain(model);
    }

    /**
     * Checks the account first, then the password, and shows at most one toast. For example, with
     * both fields empty only the account prompt appears and false is returned.
     */
    public boolean judge() {
        if (TextUtils.isEmpty(view.getAccount())) {
            MyToast.show(getContext(), getContext().getString(R.string.et_account));
            return false;
        } else if (TextUtils.isEmpty(view.getPassWork())) {
            MyToast.show(getContext(), getContext().getString(R.string.et_pws));
            return false;
        }
        return true;
    }

    private void goToMain(LoginModel loginModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.LOGIN_MODEL_KEY, loginModel);
        JumpUtil.jump(getContext(), MainActivity.class, bundle);
        // The login screen closes after MainActivity is started.
        finish();
    }
}
