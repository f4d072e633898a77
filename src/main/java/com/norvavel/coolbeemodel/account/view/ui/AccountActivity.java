/*
 * Account detail screen that shows a paged list of AccountModel rows and leaves all loading to
 * AccountPresenter. The presenter is registered as both the pull-to-refresh listener and the
 * load-more listener. The IAccountView methods below fill the adapter, mark the last page, stop
 * the spinners, and switch between three mutually exclusive panels: list, network error and empty.
 */
package com.norvavel.coolbeemodel.account.view.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.refreshview.RefreshRecyclerView;
import com.norvavel.commonframework.common.refreshview.base.LoadMoreHelper;
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.account.module.AccountModel;
import com.norvavel.coolbeemodel.account.presenter.AccountPresenter;
import com.norvavel.coolbeemodel.account.view.adapter.AccountAdapter;
import com.norvavel.coolbeemodel.account.view.interfaces.IAccountView;

import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseActivity<AccountPresenter> implements IAccountView {

    private AccountAdapter adapter;
    private RefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    /**
     * This same list instance is handed to AccountAdapter in addEvents; rows are later replaced
     * through adapter.setData rather than through this field.
     */
    private List<AccountModel> list = new ArrayList<>();
    private LinearLayout lyNetWork, lyPublic;
    private TextView tvContent, tvNetWorkRefresh;
    private LoadMoreHelper mLoadMoreHelper;

    @Override
    protected void setToolbarTitle(ToolBarModel toolbarModel) {
        super.setToolbarTitle(toolbarModel);
        toolbarModel.setCenterText(getString(R.string.main_account_detail));
        toolbarModel.bottomLineVisible = false;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        refreshRecyclerView=findViewById(R.id.refreshRecyclerView);
        lyNetWork = findViewById(R.id.lyNetWork);
        lyPublic = findViewById(R.id.lyPublic);
        tvContent = findViewById(R.id.tvContent);
        tvNetWorkRefresh = findViewById(R.id.tvNetWorkRefresh);
        // The RecyclerView lives inside RefreshRecyclerView, so the layout manager and adapter are
        // set on the inner view returned by getContentView.
        recyclerView=refreshRecyclerView.getContentView();
        //设置RecyclerView布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void addEvents() {
        // Relies on the views found in initView; if those fields were still null, these calls
        // would throw.
        refreshRecyclerView.setOnRefreshListener(presenter);
        tvNetWorkRefresh.setOnClickListener(this);
        adapter=new AccountAdapter(getContext(),list);
        recyclerView.setAdapter(adapter);
        mLoadMoreHelper = new LoadMoreHelper(recyclerView, adapter);
        mLoadMoreHelper.setLoadMoreListener(presenter);
    }

    @Override
    public void onClick(View v) {
        // The retry reloads only when ClickUtils.isFastClick returns true for this tap; getData is
        // then called with true.
        if (v == tvNetWorkRefresh&& ClickUtils.isFastClick()) {
            presenter.getData(true);
        }
    }

    @Override
    public void updateUI(List<AccountModel> items) {
        adapter.setData(items);
    }

    @Override
    public void visibilityRecyclerView() {
        refreshRecyclerView.setVisibility(View.VISIBLE);
        lyNetWork.setVisibility(View.GONE);
        lyPublic.setVisibility(View.GONE);

    }

    @Override
    public void beginRefresh() {
        refreshRecyclerView.beginRefresh(true);
    }

    @Override
    public void visibilityNetWork() {
        refreshRecyclerView.setVisibility(View.GONE);
        lyNetWork.setVisibility(View.VISIBLE);
        lyPublic.setVisibility(View.GONE);
    }

    @Override
    public void visibilityPublic() {
        refreshRecyclerView.setVisibility(View.GONE);
        lyNetWork.setVisibility(View.GONE);
        lyPublic.setVisibility(View.VISIBLE);
        // The text is set each time the empty panel is shown, so tvContent always reads the
        // not_data string here.
        tvContent.setText(getString(R.string.not_data));
    }

    @Override
    public void stopRefreshLayout() {
        refreshRecyclerView.refreshComplete();
        // Ends both the pull-to-refresh indicator and the load-more state, so one call covers
        // whichever kind of load just finished.
        mLoadMoreHelper.loadComplete();
    }

    @Override
    public void onLastPage(boolean isLastPage) {
        // Passed straight to the adapter, which decides how the end of the list is drawn.
        adapter.setLastView(isLastPage);
    }
}
