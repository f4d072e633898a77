/*
 * Loads an account's transaction list page by page for IAccountView and passes the growing list
 * back to it. onAttach reads the account id from the bundle and asks the view to start refreshing.
 * onRefresh resets to page 1, while onLoadMore and onClickLoadMore move to the next page; all of
 * them fetch through getData. Each response updates the page total, works out whether the last
 * page has been reached, and then shows the list, an empty state or a network error state.
 */
package com.norvavel.coolbeemodel.account.presenter;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.commonframework.common.refreshview.listener.OnLoadMoreListener;
import com.norvavel.commonframework.common.refreshview.listener.OnRefreshListener;
import com.norvavel.commonframework.module.PageEntity;
import com.norvavel.coolbeemodel.account.module.AccountListModel;
import com.norvavel.coolbeemodel.account.module.AccountModel;
import com.norvavel.coolbeemodel.account.view.interfaces.IAccountView;
import com.norvavel.coolbeemodel.account.view.network.AccountNetWork;

import java.util.ArrayList;
import java.util.List;

public class AccountPresenter extends BasePresenter<IAccountView> implements OnRefreshListener, OnLoadMoreListener {

    private PageEntity pageEntity;

    private long accountId;
    private List<AccountModel> list;
    /**
     * Set from pageEntity after each successful page; once it is true, further load-more calls
     * fetch nothing.
     */
    private boolean isLastPage;

    public AccountPresenter() {
        pageEntity = new PageEntity();
        list = new ArrayList<>();
    }

    @Override
    public void onAttach() {
        accountId = getBundle().getLong("accountId");
        view.beginRefresh();
    }

    public void getData(boolean isShowLoading) {
        if (isShowLoading) {
            view.showLoading();
        }
        AccountNetWork.getAccount(accountId, pageEntity.getPageNum())
                .compose(new LifecycleTransformer<>(view))
                .subscribe(new HideLoadingSubscriber<AccountListModel>(view) {
                    @Override
                    public void onNext(AccountListModel accountListModel) {
                        view.stopRefreshLayout();
                        // A null model, a null list or an empty list counts as no data and shows
                        // the empty state instead of the list.
                        if (null != accountListModel && null != accountListModel.getList() && accountListModel.getList().size() != 0) {
                            view.visibilityRecyclerView();
                            AccountPresenter.this.onSuccess(accountListModel);
                        } else {
                            view.visibilityPublic();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        view.stopRefreshLayout();
                        view.visibilityNetWork();
                    }
                });
    }

    private void onSuccess(AccountListModel accountListModel) {
        pageEntity.setTotal(accountListModel.getTotalCount());
        isLastPage = pageEntity.isLastPage();
        // Page 1 replaces the shown rows and later pages are appended: after pages 1 and 2 of 10
        // rows each, list holds 20.
        if (pageEntity.getPageNum() <= 1) {
            list.clear();
        }
        list.addAll(accountListModel.getList());
        view.updateUI(list);
        view.onLastPage(isLastPage);
    }

    @Override
    public void onRefresh() {
        list.clear();
        pageEntity.setPageNum(1);
        getData(false);
    }

    @Override
    public boolean onLoadMore() {
        return onLoadMores();
    }

    @Override
    public boolean onClickLoadMore() {
        return onLoadMores();
    }

    /**
     * Example: on page 3 with more pages left, the page becomes 4 and true is returned; on the
     * last page the view is told again and false is returned.
     */
    private boolean onLoadMores() {
        if (isLastPage) {
            view.onLastPage(true);
            return false;
        }
        pageEntity.setPageNum(pageEntity.getPageNum() + 1);
        getData(false);
        return true;
    }

}
