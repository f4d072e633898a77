/*
 * Gives each subclass screen a common frame: a data-bound toolbar above a container holding the
 * layout from getLayoutId, plus a presenter created by reflection from the class's type argument.
 * onCreate fixes the order: CREATE event, EventBus registration, presenter creation, content and
 * toolbar setup, then setStatusBar, setToolbarTitle, initView, addEvents and finally
 * presenter.onAttach, so the hooks run once views exist. Lifecycle callbacks push ActivityEvent
 * values into one BehaviorSubject that backs the RxLifecycle methods, and resume, destroy and
 * activity results are forwarded to the presenter. As ICommonView it gives presenters toasts, a
 * loading dialog and prompt dialogs, and an ExitEvent on the default EventBus finishes it.
 */
package com.norvavel.commonframework.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.utils.DialogUtils;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.base.view.NetProgressBar;
import com.norvavel.commonframework.common.permission.PermissionHelper;
import com.norvavel.commonframework.common.permission.PermissionInterface;
import com.norvavel.commonframework.common.permission.PermissionUtil;
import com.norvavel.commonframework.databinding.ActivityBaseToolbarBinding;
import com.norvavel.commonframework.databinding.ActivityOhtCommonBinding;
import com.norvavel.commonframework.utils.LogOutEventBus;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valmelia.net.utils.ActivityManager;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Activity基类。
 * <p>
 * 实现了M-V-P架构模式的方法：标题栏 + 内容区（getLayoutId），presenter由泛型生成。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements ICommonView,
        View.OnClickListener, LifecycleProvider<ActivityEvent>, PermissionInterface {
    /**
     * App storage root without a trailing separator. CoolBeeApplication sets it to the app's files
     * directory; the external path is only the default before that.
     */
    public static String DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "merchants";

    /**
     * A BehaviorSubject replays the latest event to late subscribers, so bindToLifecycle called
     * during onResume sees RESUME and ends the stream at PAUSE.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Stays null when the type argument cannot be read or instantiated, which is why every use
     * checks for null.
     */
    protected P presenter;
    private ActivityOhtCommonBinding binding;
    private ActivityBaseToolbarBinding toolbarBinding;
    private NetProgressBar progressBar;// 网络请求加载动画
    /**
     * Set by checkPermissions; while it is null, permission results go straight to the superclass.
     */
    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // Paired with the unregister in onDestroy, so ExitEvent posts reach this activity only
        // between the two.
        EventBusUtils.register(this);
        // Runs before any view exists, so the presenter has its view reference but should wait for
        // onAttach, called at the end of onCreate, before touching views.
        generatePresenter();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oht_common);
        toolbarBinding = ActivityBaseToolbarBinding.inflate(getLayoutInflater(), binding.toolbarHead, true);
        // Defaults every subclass gets: white background, a visible back arrow on the left, dark
        // gray 0xFF333333 text and a bottom line; setToolbarTitle can change them.
        ToolBarModel model = new ToolBarModel();
        model.background = Color.WHITE;
        model.leftToolBarVisible = true;
        model.leftImageRes = androidx.appcompat.R.drawable.abc_ic_ab_back_material;
        model.centerTextColor = 0xFF333333;
        model.bottomLineVisible = true;
        toolbarBinding.setToolbar(model);
        toolbarBinding.rlLeftToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftToolBarViewClick(v);
            }
        });
        // Attaching the subclass layout into the container here lets initView find its views.
        getLayoutInflater().inflate(getLayoutId(), binding.flLayoutContainer, true);
        setStatusBar();
        // Subclasses write model fields directly without notification, so this call has to come
        // before the pending bindings are executed below, or the values would not reach the views
        // then.
        setToolbarTitle(model);
        // Fields set directly in setToolbarTitle are written to the views here.
        toolbarBinding.executePendingBindings();
        initView();
        addEvents();
        if (presenter != null) {
            // Last step, so the presenter starts with views, toolbar and listeners in place.
            presenter.onAttach();
        }
    }

    /**
     * 获取布局，加载到内容区
     */
    protected abstract int getLayoutId();

    /**
     * 初始化VIEW
     */
    protected void initView() {
    }

    /**
     * 添加事件
     */
    protected void addEvents() {
    }

    /**
     * 设置标题栏，在initView之前调用
     */
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
    }

    /**
     * 设置状态栏，默认使用主题的状态栏
     */
    protected void setStatusBar() {
    }

    /**
     * 标题栏左侧点击，默认关闭页面
     */
    protected void onLeftToolBarViewClick(View v) {
        finish();
    }

    /**
     * 隐藏标题栏
     */
    public void hideToolbar() {
        binding.toolbarHead.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        ActivityManager.INSTANCE.setCurrentActivity(this);
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Events are emitted before super here, so streams bound to end at PAUSE, STOP or DESTROY
        // finish before the framework's own teardown.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (presenter != null) {
            // The presenter is detached while views still exist, then the EventBus registration is
            // undone before super.onDestroy.
            presenter.onDetach();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Any ExitEvent posted on the default bus finishes each BaseActivity registered at that
     * moment.
     */
    @Subscribe
    public void onEvent(ExitEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    //权限检测
    public void checkPermissions() {
        // Each call builds a new helper that uses this activity both as the context and as the
        // PermissionInterface supplying the permissions, request code and result callbacks.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If the helper reports the result as handled, the superclass never sees it.
        if (mPermissionHelper != null && mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code 0x1000 (4096) returned through PermissionInterface; subclasses may override
        // it and getPermissions, which defaults to the camera set.
        return 0x1000;
    }

    @Override
    public String[] getPermissions() {
        return PermissionUtil.getCameraPermissions();
    }

    @Override
    public void requestPermissionsSuccess() {
    }

    @Override
    public void requestPermissionsFail() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Never null: the intent extras, or an empty Bundle.
     */
    @Override
    public Bundle getBundle() {
        Bundle args = getIntent() != null ? getIntent().getExtras() : null;
        return args != null ? args : new Bundle();
    }

    @Override
    public int color(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    @Override
    public void setScreenColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void showToast(int tipId) {
        MyToast.show(this, tipId);
    }

    @Override
    public void showToast(String tip) {
        MyToast.show(this, tip);
    }

    @Override
    public void showLoading() {
        showLoading("加載中...");
    }

    /**
     * The bar is created once with the first tip and then reused.
     */
    @Override
    public void showLoading(String tip) {
        if (progressBar == null) {
            progressBar = new NetProgressBar(this).netProgressBar(tip);
        }
        // Showing is skipped when the bar is already visible or the activity is finishing, so
        // repeated calls do not stack.
        if (!progressBar.isShowing() && !isFinishing()) {
            progressBar.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showDialog(String notice) {
        showDialog(notice, true);
    }

    /**
     * 提示对话框，按钮只关闭对话框
     */
    @Override
    public void showDialog(String notice, boolean isHaveCancelBtn) {
        if (isHaveCancelBtn) {
            DialogUtils.showTwoBtnDialog(this, notice, new String[]{getString(R.string.cancel), getString(R.string.confirm)},
                    new BaseDialog.OnClickListener[]{null, null});
        } else {
            DialogUtils.showOneBtnDialog(this, "", notice, new String[]{getString(R.string.confirm)},
                    new BaseDialog.OnClickListener[]{null});
        }
    }

    /**
     * 被挤下线提示框，确认后发出LogOutEventBus
     */
    @Override
    public void showLogOutDialog(String notice) {
        DialogUtils.showOneBtnDialog(this, "", notice, new String[]{getString(R.string.confirm)},
                new BaseDialog.OnClickListener[]{new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout event is posted from the confirm button's click listener
                        // only.
                        EventBusUtils.sendEvent(new LogOutEventBus());
                    }
                }});
    }

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events without the Subject interface, so callers can observe but not
        // emit.
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid ends the stream at the event opposite the latest one: CREATE at
        // DESTROY, START at STOP, RESUME at PAUSE, PAUSE at STOP, STOP at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * 利用范型，生成presenter。失败时presenter为null。
     */
    private void generatePresenter() {
        try {
            // Only the direct superclass is read: for A extends BaseActivity<APresenter> the
            // presenter is an APresenter, but for B extends A the superclass A is not
            // parameterized and the presenter stays null.
            Type genType = getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                // A type variable as the argument fails this cast; the ClassCastException is
                // caught and presenter stays null.
                Class<P> aClass = (Class<P>) params[0];
                // Needs an accessible no-argument constructor; any failure is printed and
                // swallowed.
                presenter = aClass.newInstance();
                presenter.setView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
