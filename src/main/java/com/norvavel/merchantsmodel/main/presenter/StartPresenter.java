/*
 * Decides where the app goes at launch. With a stored login it hands the view to AutoLoginModel
 * and stays open. Otherwise it opens LoginActivity and finishes, so back does not return to it.
 */
package com.norvavel.merchantsmodel.main.presenter;

import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.logincenter.LoginCenter;
import com.norvavel.merchantsmodel.login.module.AutoLoginModel;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.view.interfaces.IStartView;

public class StartPresenter extends BasePresenter<IStartView> {

    public void autoLogin() {
        if (LoginCenter.INSTANCE.hasLogin()) {
            /* 自动登录 */
            new AutoLoginModel(view);
        } else {
            JumpUtil.jump(getContext(), LoginActivity.class);
            finish();
        }
    }

}
