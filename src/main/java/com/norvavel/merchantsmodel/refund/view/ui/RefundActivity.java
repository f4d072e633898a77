/*
 * Shows the refund transaction list: a toolbar title, a pull-to-refresh list with load-more
 * paging, a scan entry row, and retry and empty panels. The presenter owns the data flow. It is
 * registered as the refresh, load-more and item-click listener, and it answers through the
 * IRefundView methods. Those methods fill the adapter, choose which panel shows, stop the loading
 * indicators and flag the last page. A RefundEventBus event makes the list reload.
 */
package com.norvavel.merchantsmodel.refund.view.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.refreshview.RefreshRecyclerView;
import com.norvavel.commonframework.common.refreshview.base.LoadMoreHelper;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;
import com.norvavel.merchantsmodel.main.view.adapter.MainAccountAdapter;
import com.norvavel.merchantsmodel.refund.module.RefundEventBus;
import com.norvavel.merchantsmodel.refund.presenter.RefundPresenter;
import com.norvavel.merchantsmodel.refund.view.interfaces.IRefundView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RefundActivity extends BaseActivity<RefundPresenter> implements IRefundView {
    private LinearLayout lyScans;
    private RefreshRecyclerView refreshRecyclerView;
    private LinearLayout lyNetWork, lyPublic;
    private ImageView ivPublic, ivNetWork;
    private TextView tvContent, tvNetWorkRefresh;
    private RecyclerView recyclerView;
    /**
     * This list is given to the adapter when it is built. This class never writes to it
     * afterwards; rows arrive through updateUI instead.
     */
    private List<QueryTransModel> list = new ArrayList<>();
    private MainAccountAdapter adapter;
    /**
     * This is only assigned in addEvents, so stopRefreshLayout depends on addEvents having run
     * first.
     */
    private LoadMoreHelper mLoadMoreHelper;

    @Override
    protected void setToolbarTitle(ToolBarModel model) {
        super.setToolbarTitle(model);
        model.setCenterText(getString(R.string.refund_text));
        model.bottomLineVisible = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }


    @Override
    protected void initView() {
        lyScans = findViewById(R.id.lyScans);
        refreshRecyclerView = findViewById(R.id.refreshRecyclerView);
        lyNetWork = findViewById(R.id.lyNetWork);
        lyPublic = findViewById(R.id.lyPublic);

        ivPublic = findViewById(R.id.ivPublic);
        ivNetWork = findViewById(R.id.ivNetWork);

        tvContent = findViewById(R.id.tvContent);
        tvNetWorkRefresh = findViewById(R.id.tvNetWorkRefresh);
        recyclerView = refreshRecyclerView.getContentView();
        // The layout manager is attached here, before addEvents sets the adapter, so the
        // RecyclerView can lay out rows as soon as data arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void addEvents() {
        lyScans.setOnClickListener(this);
        // The presenter also becomes the item-click and load-more listener below, so all list
        // input goes to it.
        refreshRecyclerView.setOnRefreshListener(presenter);
        tvNetWorkRefresh.setOnClickListener(this);
        // This relies on initView having already assigned recyclerView from refreshRecyclerView.
        adapter = new MainAccountAdapter(getContext(), list);
        adapter.setOnItemClickList(presenter);
        recyclerView.setAdapter(adapter);
        // The helper wraps the same recyclerView and adapter. It must exist before its listener is
        // set two lines down.
        mLoadMoreHelper = new LoadMoreHelper(recyclerView, adapter);
        ivPublic.setImageResource(R.drawable.ic_public);
        mLoadMoreHelper.setLoadMoreListener(presenter);
    }

    @Override
    public void onClick(View v) {
        // Each branch acts only when ClickUtils.isFastClick() returns true. The retry link
        // requests list data with true, and the scan row hands off to the presenter's
        // goToScanActivity.
        if (v == tvNetWorkRefresh) {
            if (ClickUtils.isFastClick()) {
                presenter.getListData(true);
            }
        } else if (v == lyScans) {
            if (ClickUtils.isFastClick()) {
                presenter.goToScanActivity();
            }
        }
    }

    @Override
    public void updateUI(List<QueryTransModel> result, int status, int merchantType) {
        adapter.setData(result, status, merchantType);

    }

    @Override
    public void beginRefresh() {
        refreshRecyclerView.beginRefresh(true);
    }

    /**
     * This method and the next two each show exactly one of the list, the network panel and the
     * empty panel, and hide the other two.
     */
    @Override
    public void visibilityRecyclerView() {
        refreshRecyclerView.setVisibility(View.VISIBLE);
        lyNetWork.setVisibility(View.GONE);
        lyPublic.setVisibility(View.GONE);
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
        // The empty text is set again each time the empty panel is shown.
        tvContent.setText(getString(R.string.no_data));
    }

    @Override
    public void stopRefreshLayout() {
        // Both the pull-to-refresh and the load-more indicators are ended here, so the presenter
        // can call this after either kind of request.
        refreshRecyclerView.refreshComplete();
        mLoadMoreHelper.loadComplete();
    }

    @Override
    public void onLastPage(boolean lastPage) {
        adapter.setLastView(lastPage);
    }

    /**
     * EventBus calls this on the posting thread for each RefundEventBus. It reloads from page 1.
     */
    @Subscribe
    public void onEvent(RefundEventBus event) {
        presenter.onRefresh();
    }
}
