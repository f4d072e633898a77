/*
 * Shows a paged list of refund transactions for one account and lets the user find a member by
 * scanning a code. onAttach reads the account id, status and merchant type from the bundle and
 * asks the view to start a refresh. A refresh goes back to page 1. Load-more moves to the next
 * page unless the last response marked the final page. Each response either switches the view to
 * its empty or network state, or is merged into the shared list, which is passed to the view with
 * status and merchantType. A scan result looks up the member by the scanned code, and a found
 * member opens the per-user refund page with the same three values.
 */
package com.norvavel.merchantsmodel.refund.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.norvavel.commonframework.common.refreshview.listener.OnLoadMoreListener;
import com.norvavel.commonframework.common.refreshview.listener.OnRefreshListener;
import com.norvavel.commonframework.module.PageEntity;
import com.norvavel.commonframework.scan.view.ui.ScanActivity;
import com.norvavel.merchantsmodel.common.utils.AppConstant;
import com.norvavel.merchantsmodel.main.module.QueryTransListModel;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;
import com.norvavel.merchantsmodel.main.view.network.MainNetWork;
import com.norvavel.merchantsmodel.refund.module.MemberByReceiveCodeModel;
import com.norvavel.merchantsmodel.refund.view.interfaces.IRefundView;
import com.norvavel.merchantsmodel.refund.view.ui.RefundUserActivity;
import com.norvavel.merchantsmodel.refund.view.utils.RefundUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 退款页面presenter
 */
public class RefundPresenter extends BasePresenter<IRefundView> implements OnRefreshListener, OnLoadMoreListener, IOnItemClickList<QueryTransModel> {

    /**
     * Set only in onAttach, so both queries and the forwarded bundle depend on onAttach having run
     * first.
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


    //退款类型
    private int status;
    //商户类型
    private int merchantType;

    @Override
    public void onAttach() {
        Bundle bundle = getBundle();
        // Bundle getters return 0 for a missing key, so a caller that omits these keys queries
        // with account 0 and status or merchant type 0.
        accountId = bundle.getLong("ACCOUNTID_KEY");
        status = bundle.getInt("STATUS_KEY");
        merchantType = bundle.getInt("MERCHANTTYPE_KEY");
        //加载数据
        view.beginRefresh();
    }

    /**
     * 跳转到扫码页面
     */
    public void goToScanActivity() {
        // RESULT_CODE_SCAN must match the case in onActivityResult, which compares it with the
        // returned result code.
        JumpUtil.jump(getContext(), AppConstant.RESULT_CODE_SCAN, ScanActivity.class);
    }

    /**
     * 获取退款列表
     *
     * @param isShow 是否显示加载框
     */
    public void getListData(boolean isShow) {

        // Refresh and load-more pass false, so the loading dialog appears only when a caller
        // passes true.
        if (isShow) {
            view.showLoading();
        }

        // Passes -1L where RefundUserPresenter passes the scanned member's id, and a fixed 1 where
        // that class passes its selectable type.
        MainNetWork.queryRefundTransList(accountId, -1L, pageEntity.getPageNum(), transType, 1)
                .compose(new LifecycleTransformer<QueryTransListModel>(view))
                .subscribe(new HideLoadingSubscriber<QueryTransListModel>(view) {

                    @Override
                    public void onNext(QueryTransListModel model) {

                        view.stopRefreshLayout();
                        // An empty page, even page 2 or later, switches the view to the empty
                        // state and returns before onSuccess. The list, total and isLastPage stay
                        // as they were.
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
                        // The refresh animation is stopped on failure as well as on success, so
                        // the pull-to-refresh indicator never stays spinning.
                        view.stopRefreshLayout();
                        //显示Network
                        view.visibilityNetWork();
                    }
                });

    }

    private void onSuccess(QueryTransListModel model) {

        // The total must be stored before isLastPage is read, because the last-page check uses it
        // together with the current page number.
        pageEntity.setTotal(model.getTotalCount());
        /**
         * 是否为最后一页
         */
        isLastPage = pageEntity.isLastPage();
        // Page 1 replaces the list and later pages append to it. For example, page 1 with 10 items
        // followed by page 2 with 10 items leaves 20 entries.
        if (pageEntity.getPageNum() <= 1) {
            list.clear();
        }
        list.addAll(model.getList());
        // The same list instance is handed to the view on every page.
        view.updateUI(list,status,merchantType);
        view.onLastPage(isLastPage);

    }

    @Override
    public void onRefresh() {
        // The list is emptied at once and the page is reset before the request, so the next
        // response is treated as page 1.
        list.clear();
        pageEntity.setPageNum(1);
        getListData(false);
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
     * On the last page no request is sent and the view is told again that it is the last page.
     * Otherwise the page number is raised first, so getListData sends the new page, for example 2
     * becomes 3.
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
        // Tapping a row opens the refund dialog through RefundUtils, using this presenter's view.
        RefundUtils.showRefundDialog(view,queryTransModel);
    }


    /**
     * 扫码返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The switch is on the result code, not the request code, so any screen that returns
        // RESULT_CODE_SCAN reaches the member lookup.
        switch (resultCode) {
            case AppConstant.RESULT_CODE_SCAN:
                Bundle extras = intent.getExtras();
                // A result without extras is ignored, and no lookup starts.
                if (extras == null) {
                    return;
                }
                //扫码得到的数据
                String encryptCode = extras.getString("result_scan_key");
                getUserDetails(encryptCode);
                break;
        }
    }

    private void getUserDetails(String encryptCode) {
        view.showLoading();
        MainNetWork.getMemberByReceiveCode(accountId,encryptCode)
                .compose(new LifecycleTransformer<MemberByReceiveCodeModel>(view))
                .subscribe(new HideLoadingSubscriber<MemberByReceiveCodeModel>(view) {

                    @Override
                    public void onNext(MemberByReceiveCodeModel model) {
                        // A null member gives no navigation and no message from this code.
                        if (model == null) {
                            return;
                        }
                        goToRefundUserActivity(model);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                    }
                });
    }

    private void goToRefundUserActivity(MemberByReceiveCodeModel model) {
        // These keys and types match those that RefundUserPresenter.onAttach reads, so both sides
        // must change together.
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_KEY",status);
        bundle.putInt("MERCHANTTYPE_KEY",merchantType);
        bundle.putLong("ACCOUNTID_KEY",accountId);
        bundle.putSerializable("refund_user_model_key", model);
        JumpUtil.jump(getContext(), RefundUserActivity.class,bundle);
    }
}
