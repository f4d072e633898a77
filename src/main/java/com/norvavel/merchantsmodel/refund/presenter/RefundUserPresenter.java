/*
 * Loads the paged refund transactions of one scanned member within an account, filtered by a
 * selectable type. onAttach reads the account id and member from the bundle and stops if the
 * member is missing. Otherwise it reads status and merchant type, hands the member to the view and
 * starts a refresh. setType maps a tab index to the query type and reloads page 1. Paging, empty
 * and error handling and list merging follow the same steps as in RefundPresenter.
 */
package com.norvavel.merchantsmodel.refund.presenter;

import android.os.Bundle;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.commonframework.common.refreshview.listener.OnLoadMoreListener;
import com.norvavel.commonframework.common.refreshview.listener.OnRefreshListener;
import com.norvavel.commonframework.module.PageEntity;
import com.norvavel.merchantsmodel.main.module.QueryTransListModel;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;
import com.norvavel.merchantsmodel.main.view.network.MainNetWork;
import com.norvavel.merchantsmodel.refund.module.MemberByReceiveCodeModel;
import com.norvavel.merchantsmodel.refund.view.interfaces.IRefundUserView;
import com.norvavel.merchantsmodel.refund.view.utils.RefundUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 退款展示页面presenter
 */
public class RefundUserPresenter extends BasePresenter<IRefundUserView> implements OnRefreshListener, OnLoadMoreListener, IOnItemClickList<QueryTransModel> {

    /**
     * Set only in onAttach and sent with every list query.
     */
    private long accountId;

    /**
     * 页码实体类
     */
    private PageEntity pageEntity = new PageEntity();
    /**
     * 是否为最后一页
     */
    private boolean isLastPage;

    /**
     * 集合
     */
    private List<QueryTransModel> list = new ArrayList<>();

    /**
     * 账单类型
     */
    private int transType = 4;

    //当前查询用户
    private MemberByReceiveCodeModel model;

    /**
     * 查询类型，默认为 -1
     */
    private int type = -1;


    //退款类型
    private int status;
    //商户类型
    private int merchantType;

    @Override
    public void onAttach() {
        Bundle bundle = getBundle();
        accountId = bundle.getLong("ACCOUNTID_KEY");
        // Read before the null check, so a missing member still leaves accountId set.
        model = (MemberByReceiveCodeModel) bundle.getSerializable("refund_user_model_key");
        // Without a member the view gets no callback and no refresh starts, and status and
        // merchantType keep their default 0.
        if (model == null) {
            return;
        }
        status = bundle.getInt("STATUS_KEY");
        merchantType = bundle.getInt("MERCHANTTYPE_KEY");
        view.callBack(model);
        view.beginRefresh();
    }

    /**
     * Index 0 maps to -1, 1 to 0 and 2 to 1. Any other index keeps the previous type but still
     * reloads.
     */
    public void setType(int index) {
        if (index == 0) {
            type = -1;
        } else if (index == 1) {
            type = 0;
        } else if (index == 2) {
            type = 1;
        }
        // Uses the overload that shows the loading dialog and keeps the current list until page 1
        // arrives.
        onRefresh(true);
    }

    /**
     * 获取账单列表
     *
     * @param isShow 是否显示加载框
     */
    public void getListData(boolean isShow) {

        if (isShow) {
            view.showLoading();
        }

        // Unlike RefundPresenter, this query sends the member's id and the type chosen through
        // setType.
        MainNetWork.queryRefundTransList(accountId, model.getMemberId(), pageEntity.getPageNum(), transType, type)
                .compose(new LifecycleTransformer<QueryTransListModel>(view))
                .subscribe(new HideLoadingSubscriber<QueryTransListModel>(view) {

                    @Override
                    public void onNext(QueryTransListModel model) {
                        view.stopRefreshLayout();
                        // As in RefundPresenter, an empty page on any page number shows the empty
                        // state and leaves list and isLastPage untouched.
                        if (model == null || model.getList() == null || model.getList().size() == 0) {
                            //没有数据
                            view.visibilityPublic();
                            return;
                        }
                        //显示RecyclerView
                        view.visibilityRecyclerView();

                        onSuccess(model);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        view.stopRefreshLayout();
                        //显示Network
                        view.visibilityNetWork();
                    }
                });

    }

    private void onSuccess(QueryTransListModel model) {

        pageEntity.setTotal(model.getTotalCount());
        /**
         * 是否为最后一页
         */
        isLastPage = pageEntity.isLastPage();
        // Page 1 replaces the list and later pages append. This clearing also empties the list
        // kept by onRefresh(boolean).
        if (pageEntity.getPageNum() <= 1) {
            list.clear();
        }
        list.addAll(model.getList());
        view.updateUI(list,status,merchantType);
        view.onLastPage(isLastPage);

    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh path clears at once, while onRefresh(boolean) below leaves clearing
        // to onSuccess.
        list.clear();
        pageEntity.setPageNum(1);
        getListData(false);
    }

    public void onRefresh(boolean isShow) {
        pageEntity.setPageNum(1);
        getListData(isShow);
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
     * On the last page nothing is requested. Otherwise the page number is raised before the
     * request, so a failed page is not sent again at the same number.
     */
    private boolean onLoadMores() {
        if (isLastPage) {
            view.onLastPage(true);
            return false;
        }
        pageEntity.setPageNum(pageEntity.getPageNum() + 1);
        getListData(false);
        return true;
    }

    @Override
    public void itemClick(QueryTransModel queryTransModel) {
        // Row taps open the same refund dialog as on the account-wide list.
        RefundUtils.showRefundDialog(view,queryTransModel);
    }

}
