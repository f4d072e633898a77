/*
 * View contract giving the presenter the raw account and password text.
 */
package com.norvavel.merchantsmodel.login.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;

/**
 * 登录界面
 */

public interface ILoginView extends ICommonView {
    String getAccount();

    String getPassWork();
}
