/*
 * Extends ICommonView with calls for a list screen: begin or stop the refresh indicator, report
 * whether the last page is reached, and three visibility switches.
 */
package com.norvavel.commonframework.common.refreshview.listener;

import com.norvavel.commonframework.common.base.ICommonView;

public interface IListCommonView extends ICommonView{
    void beginRefresh();//显示刷新
    void stopRefreshLayout();//暂停刷新

    void onLastPage(boolean isLastPage);
    void visibilityNetWork();
    void visibilityRecyclerView();
    void visibilityPublic();
}
