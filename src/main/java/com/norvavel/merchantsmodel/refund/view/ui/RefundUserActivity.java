/*
 * Shows one user's refund transactions in a paged, pull-to-refresh list. A name header above the
 * list is filled through callBack from a MemberByReceiveCodeModel. A three-tab bar sends the
 * chosen index to presenter.setType. The presenter acts as refresh, load-more and item-click
 * listener, and answers through the IRefundUserView methods. Those methods fill the adapter,
 * switch between the list, network and empty panels, stop the indicators and flag the last page. A
 * RefundUserEventBus event reloads the list.
 */
package com.norvavel.merchantsmodel.refund.view.ui;

import android.view.View;
import android.view.ViewGroup;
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
import com.norvavel.merchantsmodel.refund.module.MemberByReceiveCodeModel;
import com.norvavel.merchantsmodel.refund.module.RefundUserEventBus;
import com.norvavel.merchantsmodel.refund.presenter.RefundUserPresenter;
import com.norvavel.merchantsmodel.refund.view.interfaces.IRefundUserView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RefundUserActivity extends BaseActivity<RefundUserPresenter> implements IRefundUserView {
    private TextView tvUserName;
    private RefreshRecyclerView refreshRecyclerView;
    private LinearLayout lyNetWork, lyPublic;
    private ImageView ivPublic, ivNetWork;
    private TextView tvContent, tvNetWorkRefresh;
    private RecyclerView recyclerView;
    private List<QueryTransModel> list = new ArrayList<>();
    private MainAccountAdapter adapter;
    private LoadMoreHelper mLoadMoreHelper;
    /**
     * The array has one slot per tab. initTOP fills it from bottom_menu, and switchSelect reads
     * every slot.
     */
    private final View[] mBottomTabs = new View[3];

    @Override
    protected void setToolbarTitle(ToolBarModel model) {
        super.setToolbarTitle(model);
        model.setCenterText(getString(R.string.refund_user_refund));
        model.bottomLineVisible = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_user;
    }

    @Override
    protected void initView() {
        tvUserName = findViewById(R.id.tvUserName);
        refreshRecyclerView = findViewById(R.id.refreshRecyclerView);
        lyNetWork = findViewById(R.id.lyNetWork);
        lyPublic = findViewById(R.id.lyPublic);

        ivPublic = findViewById(R.id.ivPublic);
        ivNetWork = findViewById(R.id.ivNetWork);

        tvContent = findViewById(R.id.tvContent);
        tvNetWorkRefresh = findViewById(R.id.tvNetWorkRefresh);
        recyclerView = refreshRecyclerView.getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // initTOP needs the content view already inflated, since it looks up bottom_menu and wires
        // each child's clicks to onClick.
        initTOP();
    }

    @Override
    protected void addEvents() {
        refreshRecyclerView.setOnRefreshListener(presenter);
        tvNetWorkRefresh.setOnClickListener(this);
        adapter = new MainAccountAdapter(getContext(), list);
        adapter.setOnItemClickList(presenter);
        recyclerView.setAdapter(adapter);
        mLoadMoreHelper = new LoadMoreHelper(recyclerView, adapter);
        ivPublic.setImageResource(R.drawable.ic_public);
        mLoadMoreHelper.setLoadMoreListener(presenter);
    }

    /**
     * bottom_menu must have exactly three children. With more, the loop writes past the three-slot
     * array. With fewer, some slots stay null and switchSelect would fail on them.
     */
    private void initTOP() {
        ViewGroup bottomMenu = findViewById(R.id.bottom_menu);
        int size = bottomMenu.getChildCount();
        for (int i = 0; i < size; i++) {
            View v = bottomMenu.getChildAt(i);
            v.setOnClickListener(this);
            mBottomTabs[i] = v;
        }
        // Only the look of tab 0 is set here. The presenter is not told about this starting
        // choice; setType runs only when a tab is clicked.
        mBottomTabs[0].setSelected(true);
    }

    /**
     * The tab at index is marked selected and the others are cleared, then index goes to the
     * presenter. For example, index 1 selects tab 1, deselects tabs 0 and 2, and calls setType(1).
     */
    private void switchSelect(int index) {
        for (int i = 0; i < mBottomTabs.length; i++) {
            mBottomTabs[i].setSelected(i == index);
        }
        presenter.setType(index);
    }

    @Override
    public void onClick(View v) {
        if (v == tvNetWorkRefresh) {
            if (ClickUtils.isFastClick()) {
                presenter.getListData(true);
            }
        } else if (v.getId() == R.id.rl1) {
            if (ClickUtils.isFastClick()) {
                switchSelect(0);
            }
        } else if (v.getId() == R.id.rl2) {
            if (ClickUtils.isFastClick()) {
                switchSelect(1);
            }
        } else if (v.getId() == R.id.rl3) {
            if (ClickUtils.isFastClick()) {
                switchSelect(2);
            }
        }
    }

    @Override
    public void callBack(MemberByReceiveCodeModel data) {
        // Only the user name is shown from the model. data must not be null.
        tvUserName.setText(data.getUserName());
    }

    @Override
    public void updateUI(List<QueryTransModel> result, int status, int merchantType) {
        adapter.setData(result, status, merchantType);
    }

    @Override
    public void beginRefresh() {
        refreshRecyclerView.beginRefresh(true);
    }

    @Override
    public void visibilityRecyclerView() {
        // This method and the next two each show exactly one of the list, the network panel and
        // the empty panel.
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
        tvContent.setText(getString(R.string.no_data));
    }

    @Override
    public void stopRefreshLayout() {
        // Both indicators are ended, whether the request came from pull-to-refresh or load-more.
        refreshRecyclerView.refreshComplete();
        mLoadMoreHelper.loadComplete();
    }

    @Override
    public void onLastPage(boolean lastPage) {
        adapter.setLastView(lastPage);
    }

    @Subscribe
    public void onEvent(RefundUserEventBus event) {
        // EventBus delivers each RefundUserEventBus here on the posting thread. The list then
        // reloads from page 1.
        presenter.onRefresh(false);
    }
}
