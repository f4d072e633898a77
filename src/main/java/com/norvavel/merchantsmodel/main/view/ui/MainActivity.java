/*
 * Home screen that shows the account balance and a pull-to-refresh, load-more list of
 * transactions, with entry points for refund, scan or top-up, reconciliation, a web page and
 * logout. The presenter drives it: it listens for refresh, load-more and item clicks, and it calls
 * back with login data, the balance, list pages and which of three panes to show. Login data sets
 * status and merchantType, which control what is enabled and labelled and are passed to the
 * adapter with each page of data. EventBus events reload the account or route to login.
 */
package com.norvavel.merchantsmodel.main.view.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.base.utils.ExitUtil;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.refreshview.RefreshRecyclerView;
import com.norvavel.commonframework.common.refreshview.base.LoadMoreHelper;
import com.norvavel.commonframework.utils.LogOutEventBus;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.login.module.LoginModel;
import com.norvavel.merchantsmodel.main.module.AccountBalanceModel;
import com.norvavel.merchantsmodel.main.module.MainEventBus;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;
import com.norvavel.merchantsmodel.main.presenter.MainPresenter;
import com.norvavel.merchantsmodel.main.view.adapter.MainAccountAdapter;
import com.norvavel.merchantsmodel.main.view.interfaces.IMainView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 *
 *  主页面Activity
 *
 **/

public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {
    private LinearLayout lyLogout;
    private LinearLayout lyMainDetails;
    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvMoneyCode;
    private LinearLayout lyRefund;
    private LinearLayout lyScans;
    private LinearLayout lyReconciliation;
    private TextView tvScan;
    private TextView tvOperating;
    private RefreshRecyclerView refreshRecyclerView;
    private MainAccountAdapter adapter ;
    private RecyclerView recyclerView;
    private LoadMoreHelper mLoadMoreHelper;
    private LinearLayout lyNetWork;
    private LinearLayout lyPublic;
    private ImageView ivPublic;
    private ImageView ivNetWork;
    private TextView tvContent;
    private TextView tvNetWorkRefresh;
    //准备数据
    private List<QueryTransModel> list = new ArrayList<>();
    /**
     * Login status from callBackLoginData; it stays 0 until that call. A value of 1 enables the
     * entry points.
     */
    private int status ;
    /**
     * Starts at 1 so that the list and labels use the type-1 form until login data says otherwise.
     */
    private int merchantType = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_merchantsmodel;
    }

    @Override
    protected void initView() {
        hideToolbar();
        lyLogout = (LinearLayout) findViewById(R.id.lyLogout);
        lyMainDetails = (LinearLayout) findViewById(R.id.lyMainDetails); //我的余额
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvMoneyCode = (TextView) findViewById(R.id.tvMoneyCode);
        lyRefund = (LinearLayout) findViewById(R.id.lyRefund);
        lyScans = (LinearLayout) findViewById(R.id.lyScans);
        lyReconciliation = (LinearLayout) findViewById(R.id.lyReconciliation);
        tvScan = (TextView) findViewById(R.id.tvScan);
        tvOperating = (TextView) findViewById(R.id.tvOperating);
        refreshRecyclerView = (RefreshRecyclerView) findViewById(R.id.refreshRecyclerView);
        lyNetWork = (LinearLayout) findViewById(R.id.lyNetWork);
        lyPublic = (LinearLayout) findViewById(R.id.lyPublic);
        ivPublic = (ImageView) findViewById(R.id.ivPublic);
        ivNetWork = (ImageView) findViewById(R.id.ivNetWork);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvNetWorkRefresh = (TextView) findViewById(R.id.tvNetWorkRefresh);
        //RefreshRecyclerView 上拉加载更多
        recyclerView = refreshRecyclerView.getContentView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // 检查权限
        checkPermissions();
    }

    @Override
    protected void addEvents() {
        lyMainDetails.setOnClickListener(this);
        lyLogout.setOnClickListener(this);
        tvOperating.setOnClickListener(this);
        lyRefund.setOnClickListener(this);
        lyScans.setOnClickListener(this);
        lyReconciliation.setOnClickListener(this);
        // The presenter is the listener for pull-to-refresh, for load-more and for item clicks.
        refreshRecyclerView.setOnRefreshListener(presenter);
        tvNetWorkRefresh.setOnClickListener(this);

        // adapter and mLoadMoreHelper exist only after addEvents has run, so updateUI, onLastPage
        // and stopRefreshLayout depend on that order.
        adapter = new MainAccountAdapter(getContext(),list);
        adapter.setOnItemClickList(presenter);
        recyclerView.setAdapter(adapter);

        mLoadMoreHelper = new LoadMoreHelper(recyclerView,adapter);
        ivPublic.setImageResource(R.drawable.ic_public);
        mLoadMoreHelper.setLoadMoreListener(presenter);
    }

    @Override
    public void onClick(View v) {
        if(v == tvNetWorkRefresh){
            // Each action below runs only when ClickUtils.isFastClick() returns true. The balance
            // tile is the one branch without this gate.
            if(ClickUtils.isFastClick()) {
                // This retry passes true, while a MainEventBus event reloads with false.
                presenter.getAccountData(true);
            }
        }else if(v == lyRefund){
            if(ClickUtils.isFastClick()) {
                presenter.goToRefundActivity();
            }
        }else if(v == lyScans){
            if(ClickUtils.isFastClick()) {
                presenter.scanOrAccount();
            }
        }else if(v == lyReconciliation){
            if(ClickUtils.isFastClick()) {
                presenter.goToReconciliationActivity();
            }
        }else if(v == tvOperating){
            if(ClickUtils.isFastClick()) {
                presenter.goToWebView();
            }
        }else if(v== lyLogout){
            if(ClickUtils.isFastClick()) {
                presenter.logout();
            }
        }else if(v == lyMainDetails){
            MyToast.show(this,"營業總額");
        }
    }

    @Override
    public void callBackLoginData(LoginModel model) {
        status = model.getStatus();
        merchantType = model.getMerchantType();
        // Type 1 shows the refund entry and the balance and collection labels; any other type
        // hides refund and uses the depositor and top-up labels. The balance details tile is
        // hidden in both cases.
        lyMainDetails.setVisibility(View.GONE);
        lyRefund.setVisibility(merchantType == 1? View.VISIBLE : View.GONE);
        tvTitle.setText(getString(merchantType == 1? R.string.my_balance : R.string.my_balance_depositors));
        tvScan.setText(getString(merchantType == 1? R.string.collection : R.string.top_up_user_account));
        // Status 1 enables the scan text and the three entry layouts; any other status greys them
        // out through enabledChange.
        tvScan.setEnabled(model.getStatus()== 1);
        enabledChange(model.getStatus()==1);
    }

    @Override
    public void callBackMoney(AccountBalanceModel model) {
        tvMoney.setText(model.getBalance());
        tvMoneyCode.setText(model.getCurrencyCode());
    }

    @Override
    public void updateUI(List<QueryTransModel> list) {
        // The adapter receives status and merchantType together with the rows, using the values
        // from the latest callBackLoginData.
        adapter.setData(list,status,merchantType);
    }

    /**
     * Each of the three visibility methods shows exactly one of the list, the network-error pane
     * and the empty-data pane, and hides the other two.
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
        tvContent.setText(getString(R.string.no_data));
    }

    @Override
    public void stopRefreshLayout() {
        // Ends both indicators, whether the load began as a pull-to-refresh or as a load-more.
        refreshRecyclerView.refreshComplete();
        mLoadMoreHelper.loadComplete();
    }

    @Override
    public void onLastPage(boolean lastPage) {
        adapter.setLastView(lastPage);
    }


    @Subscribe
    public void onEvent(MainEventBus event){
        presenter.getAccountData(false);
    }

    @Subscribe
    public void onEvent(LogOutEventBus event){
        presenter.goToLoginActivity();
    }

    @Override
    public void onBackPressed() {
        // Back goes through ExitUtil.exitApp instead of the default finish.
        ExitUtil.exitApp(this);
    }

    /**
     * 改变登录正常状态时候的功能状态
     * @param state
     */
    private void enabledChange(boolean state){
        lyRefund.setEnabled(state);
        // Enabled entries get the ffffff background and disabled ones the dadada background, so
        // the look always tracks the enabled state.
        lyRefund.setBackgroundResource(state? R.drawable.btn_19_ffffff_bg : R.drawable.btn_19_dadada_bg);
        lyScans.setEnabled(state);
        lyScans.setBackgroundResource(state? R.drawable.btn_19_ffffff_bg : R.drawable.btn_19_dadada_bg);
        lyReconciliation.setEnabled(state);
        lyReconciliation.setBackgroundResource(state? R.drawable.btn_19_ffffff_bg : R.drawable.btn_19_dadada_bg);
    }
}
