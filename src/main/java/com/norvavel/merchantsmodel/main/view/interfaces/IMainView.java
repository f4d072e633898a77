/*
 * View contract for the main screen. It receives transaction pages for the list, signals the last
 * page and the end of refreshing, switches which content area is visible, and takes balance and
 * login results.
 */
package com.norvavel.merchantsmodel.main.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.merchantsmodel.login.module.LoginModel;
import com.norvavel.merchantsmodel.main.module.AccountBalanceModel;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;

import java.util.List;

public interface IMainView extends ICommonView {
    void updateUI(List<QueryTransModel> models);

    void onLastPage(boolean isRefresh);

    void stopRefreshLayout();

    void visibilityRecyclerView();

    void visibilityNetWork();

    void visibilityPublic();

    void callBackMoney(AccountBalanceModel model);

    void callBackLoginData(LoginModel model);
}
