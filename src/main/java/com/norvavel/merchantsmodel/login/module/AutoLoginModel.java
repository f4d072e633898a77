/*
 * Performs a silent login: creating the object immediately calls MainNetWork.refreshToken, bound
 * to the given view's lifecycle. On a non-null LoginModel it stores the token in LoginCenter,
 * opens MainActivity with the model in a Bundle and finishes the view 200 ms later. On an error it
 * clears LoginCenter, opens LoginActivity and finishes the view at once. A null result does
 * nothing, so the view stays open.
 */
package com.norvavel.merchantsmodel.login.module;

import android.os.Bundle;
import android.os.Handler;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.logincenter.LoginCenter;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.merchantsmodel.common.utils.AppConstant;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.view.network.MainNetWork;
import com.norvavel.merchantsmodel.main.view.ui.MainActivity;

public class AutoLoginModel {
    private ICommonView view;

    /**
     * The request starts here, so there is no separate start call, and constructing the object
     * twice sends two refresh requests.
     */
    public AutoLoginModel(ICommonView view) {
        this.view = view;
        autoLogin();
    }

    private void autoLogin() {
        MainNetWork.refreshToken().compose(new LifecycleTransformer<>(view)).subscribe(new HideLoadingSubscriber<LoginModel>() {
            @Override
            public void onNext(LoginModel loginModel) {
                // A null model takes neither path: no jump happens and the view is not finished.
                if (loginModel != null) {
                    loginOperation(loginModel);
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                //清理登录相关数据
                LoginCenter.INSTANCE.clear();
                startLoginActivity();
            }
        });
    }

    private void startLoginActivity() {
        JumpUtil.jump(MyToast.getContext(), LoginActivity.class);
        // The view is finished right after the jump, so the user cannot go back to it from the
        // login screen.
        view.finish();
    }

    private void loginOperation(LoginModel model) {
        LoginCenter.INSTANCE.setTokenModel(model);
        startMainActivity(model);
    }

    private void startMainActivity(LoginModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.LOGIN_MODEL_KEY, model);
        JumpUtil.jump(MyToast.getContext(), MainActivity.class, bundle);
        // The Handler binds to the Looper of the thread running this callback, and the view is
        // finished 200 ms after the jump rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.finish();
            }
        }, 200);
    }
}
