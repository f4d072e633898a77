/*
 * Main wallet screen: it binds the balance, account and action views, sends taps to the presenter
 * as numeric item ids, and shows wallet data when callBack arrives. Module icons from the
 * presenter are paged four at a time into GridViews inside a ViewPager, and each grid routes taps
 * to the same item handler. When events are wired, it starts a camera permission request, whose
 * outcome is kept in a flag exposed through isPhotoPermission, then hands the fragment arguments
 * to the presenter. Refresh requests and activity results are delegated to the presenter.
 */
package com.norvavel.coolbeemodel.main.view.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.permission.PermissionHelper;
import com.norvavel.commonframework.common.permission.PermissionInterface;
import com.norvavel.commonframework.common.permission.PermissionUtil;
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.common.base.MainBaseFragment;
import com.norvavel.coolbeemodel.main.module.MainIndexDeptList;
import com.norvavel.coolbeemodel.main.module.WalletArrayModel;
import com.norvavel.coolbeemodel.main.presenter.MainFragmentPresenter;
import com.norvavel.coolbeemodel.main.view.adapter.MyGridViewAdpter;
import com.norvavel.coolbeemodel.main.view.adapter.MyViewPagerAdapter;
import com.norvavel.coolbeemodel.main.view.interfaces.IMainFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type comes from MainBaseFragment's generic parameter. The fragment is registered
 * as its own click listener and as the permission helper's callback.
 */
public class MainFragment extends MainBaseFragment<MainFragmentPresenter> implements IMainFragmentView,PermissionInterface {
    private LinearLayout lyLogout,lyStored,lyPay,lyTransfer,lyCollection;
    private ViewPager viewPager;
    private LinearLayout group;
    private RelativeLayout rlDepartment;
    private TextView tvMoney,tvMoneyCode,tvAccout,tvOperating;
    private List<View> viewPagerList;//GridView作为一个View对象添加到ViewPager集合中
    private ImageView[] ivPoints;//小圆点图片的集合
    private int totalPage; //总的页数
    private int mPageSize = 4; //每页显示的最大的数量

    /**
     * Ignored while the presenter is null, so a refresh that comes too early is dropped rather
     * than throwing.
     */
    public void refreshWallet(){
        if(presenter != null){
            presenter.refreshWallet();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_layout;
    }

    @Override
    protected void initView(View rootView) {
        lyLogout = (LinearLayout) rootView.findViewById(R.id.lyLogout);
        tvMoney = (TextView) rootView.findViewById(R.id.tvMoney);
        tvMoneyCode = (TextView) rootView.findViewById(R.id.tvMoneyCode);
        tvAccout = (TextView) rootView.findViewById(R.id.tvAccout);
        tvOperating = (TextView) rootView.findViewById(R.id.tvOperating);
        lyStored = (LinearLayout) rootView.findViewById(R.id.lyStored);
        lyPay = (LinearLayout) rootView.findViewById(R.id.lyPay);
        lyTransfer = (LinearLayout) rootView.findViewById(R.id.lyTransfer);
        lyCollection = (LinearLayout) rootView.findViewById(R.id.lyCollection);
        viewPager = (ViewPager) rootView.findViewById(R.id.mainItemViewPager);
        group = (LinearLayout) rootView.findViewById(R.id.points);
        rlDepartment = (RelativeLayout) rootView.findViewById(R.id.rlDepartment);
        // initGridView reads icons from the presenter without a null check, so the presenter must
        // already exist when initView runs.
        initGridView();
    }

    @Override
    protected void addEvents() {
        lyLogout.setOnClickListener(this);
        tvAccout.setOnClickListener(this);
        tvOperating.setOnClickListener(this);
        lyStored.setOnClickListener(this);
        lyPay.setOnClickListener(this);
        lyTransfer.setOnClickListener(this);
        lyCollection.setOnClickListener(this);

        // The permission request starts before the arguments reach the presenter. The arguments
        // are passed only when the presenter is non-null.
        checkPermissions();
        if(presenter !=null){
            presenter.getArguments(getArguments());
        }
    }

    @Override
    public void onClick(View v) {
        // Account and web view navigation run only when ClickUtils.isFastClick() returns true. The
        // four action rows call getOnItem directly with fixed ids: pay 0, stored 1, collection 2,
        // transfer 3.
        if(v == lyLogout ){
            finish();
        }else if(v == tvAccout ){
            if(ClickUtils.isFastClick()){
                presenter.goToAccount();
            }
        }else if(v == tvOperating ){
            if(ClickUtils.isFastClick()){
                presenter.goToWebView();
            }
        }else if(v == lyStored ){//充值
            presenter.getOnItem(1);
        }else if(v == lyPay ){//支出
            presenter.getOnItem(0);
        }else if(v == lyTransfer ){//转账
            presenter.getOnItem(3);
        }else if(v == lyCollection ){
            presenter.getOnItem(2);
        }
    }

    @Override
    public void callBack(WalletArrayModel data) {
        // data must not be null. The balance is shown as given, and a null or empty currency code
        // falls back to the money_code string resource.
        tvMoney.setText(data.getBalance());
        tvMoneyCode.setText(!TextUtils.isEmpty(data.getCurrencyCode())?data.getCurrencyCode():getString(R.string.money_code));
    }

    //权限检测
    private PermissionHelper mPermissionHelper;
    /**
     * Starts false and is changed only by the two permission callbacks, so it reads false until a
     * request succeeds.
     */
    private boolean isPhotoPermission;

    @Override
    public void checkPermissions() {
        // A new helper is created on every call. It replaces the one that
        // onRequestPermissionsResult consults.
        mPermissionHelper = new PermissionHelper(getActivity(), this);
        mPermissionHelper.requestPermissions();
    }

    /**
     * Relies on checkPermissions having created mPermissionHelper. When the helper returns true,
     * the result stops here; otherwise it goes on to the superclass handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //请求权限回调
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String[] getPermissions() {
        // The helper requests whatever this returns, here the camera permission set.
        return PermissionUtil.getCameraPermissions();
    }

    @Override
    public void requestPermissionsSuccess() {
        isPhotoPermission = true;
    }

    @Override
    public void requestPermissionsFail() {
        isPhotoPermission = false;
    }

    @Override
    public boolean isPhotoPermission() {
        return isPhotoPermission;
    }



    //初始化GridView视图
    private void initGridView() {

        // getIconList must not return null. An empty list leaves the pager, the grids and the dot
        // row untouched.
        List<MainIndexDeptList.MainIndexDeptBean> iconList = presenter.getIconList();

        if(iconList.size()>0){
            if(getContext()!=null){
                // With one or two icons, and only when a context is attached, the department area
                // is stretched to match its parent and the dot row is hidden.
                if(iconList.size()<=2){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlDepartment.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    rlDepartment.setLayoutParams(layoutParams);
                    group.setVisibility(View.GONE);
                }
            }

            // Example: 9 icons with mPageSize 4 gives ceil(9 * 1.0 / 4) = ceil(2.25) = 3 pages.
            // The 1.0 forces floating division so that a partial last page is counted; integer
            // division would give 2.
            totalPage = (int) Math.ceil(iconList.size() * 1.0 / mPageSize);
            viewPagerList = new ArrayList<>();
            for (int i = 0; i < totalPage; i++) {
                //每个页面都是inflate出一个新实例
                final GridView gridView = (GridView) View.inflate(getContext(), R.layout.item_gridview, null);
                // Each grid's adapter gets the full icon list together with its own page index and
                // the page size.
                gridView.setAdapter(new MyGridViewAdpter(getContext(), iconList, i, mPageSize));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item is looked up through the grid's adapter. Only MainIndexDeptBean
                        // items trigger getOnItem, using their id, which is the same handler the
                        // action rows use.
                        Object object = gridView.getItemAtPosition(position);
                        if(object instanceof MainIndexDeptList.MainIndexDeptBean){
                            presenter.getOnItem(((MainIndexDeptList.MainIndexDeptBean) object).getId());
                        }
                    }
                });
                //添加到ViewPager适配器中的View集合
                viewPagerList.add(gridView);
            }
            MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(viewPagerList);
            viewPager.setAdapter(pagerAdapter);
            //生成总页数小圆点
            ivPoints = new ImageView[totalPage];
            // One ImageView with 8 pixels of padding on each side is added to the dot row for each
            // page, even when that row was hidden above.
            for (int i = 0; i < ivPoints.length; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setPadding(8, 8, 8, 8);
                ivPoints[i] = imageView;
                group.addView(ivPoints[i]);
            }
            //页面切换监听
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < totalPage; i++) {
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Base handling runs first, then the presenter receives the result the hosting activity
        // forwarded.
        presenter.onActivityResult(requestCode, resultCode,data);
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code given to the permission helper (0x1000 is 4096). onRequestPermissionsResult
        // leaves it to the helper to match it.
        return 0x1000;
    }
}
