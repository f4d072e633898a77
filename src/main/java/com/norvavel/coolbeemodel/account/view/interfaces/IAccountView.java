/*
 * Callbacks a presenter uses to drive the account list screen: deliver rows, switch between list,
 * network-error and empty panels, and end refresh or paging.
 */
package com.norvavel.coolbeemodel.account.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.coolbeemodel.account.module.AccountModel;

import java.util.List;

public interface IAccountView extends ICommonView {

    void updateUI(List<AccountModel> list);

    void visibilityRecyclerView();

    void beginRefresh();

    void visibilityNetWork();

    void visibilityPublic();

    void stopRefreshLayout();

    void onLastPage(boolean isLastPage);
}
