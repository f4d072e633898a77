/*
 * Base Fragment that joins an MVP presenter, an RxLifecycle event stream, EventBus registration
 * and a shared shell layout. Attaching registers with EventBus, builds the presenter by reflection
 * from the subclass's generic argument and stores the host activity. Each lifecycle callback
 * pushes the matching FragmentEvent into one BehaviorSubject, which bindToLifecycle and
 * bindUntilEvent use to end Rx streams. onCreateView inflates the shell, puts the subclass content
 * into flBaseContainer, then runs initView and addEvents. The presenter gets onAttach once the
 * view exists, onResume on each resume and onDetach after the view is destroyed.
 */
package com.norvavel.coolbeemodel.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.ExitEvent;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.base.view.NetProgressBar;
import com.norvavel.commonframework.databinding.FragmentOhtCommonBinding;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类。
 * <p>
 * 实现了M-V-P架构模式的方法。
 *
 */
public abstract class MainBaseFragment<P extends BasePresenter> extends Fragment implements ICommonView , LifecycleProvider<FragmentEvent>, View.OnClickListener {
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so bindToLifecycle knows
     * the current state when a stream subscribes.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private FragmentOhtCommonBinding binding;
    protected P presenter;
    /**
     * Set in onAttach(Context); the ICommonView helpers below check it for null before use.
     */
    protected AppCompatActivity activity;
    private NetProgressBar progressBar;// 网络请求加载动画


    @Override
    public void onAttach(Context context) {
        // In the androidx Fragment this super call invokes onAttach(Activity) when the host is an
        // activity, so ATTACH is emitted before the presenter exists.
        super.onAttach(context);
        EventBusUtils.register(this);
        // Runs before activity is assigned, so view helpers called during setView find activity
        // null and do nothing.
        generatePresenter();
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        activity = (AppCompatActivity) context;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (activity != null) {
            setDefaultTypeFace();//防止因控件大小都是适应android:units="sp"设置导致不同分辨率手机加载错乱。
        }
        super.onCreate(savedInstanceState);

        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    public void setDefaultTypeFace() {
        try {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            // Forcing fontScale to 1 and setting scaledDensity equal to density makes sp sizes
            // render like dp. For example, with a system font scale of 1.3 on density 2.0,
            // scaledDensity would be 2.6 but stays 2.0.
            configuration.fontScale = 1; //1 设置正常字体大小的倍数
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
            // The configuration is written into the resources of the activity's base context; any
            // exception is printed and ignored.
            activity.getBaseContext().getResources().updateConfiguration(configuration, displayMetrics);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is emitted once the view exists, and presenter.onAttach follows so the
        // presenter can reach views; presenter is null when generatePresenter failed.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        if (presenter != null) {
            presenter.onAttach();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oht_common,container,false);
        int layoutResID = getLayoutId();
        // With 0, the subclass inflates its content itself in initContentBinding, usually through
        // getContentBinding. initView only runs if that returns true, while addEvents below runs
        // either way.
        if(layoutResID==0){
            //存在布局方法，否则认为内容区域已经含自定义布局
            if (initContentBinding(inflater)) {
                initView(binding.flBaseContainer);
            }

        }else{
            // With attachToRoot true, inflate returns the root passed in, so initView receives
            // flBaseContainer in both branches and must look up child views inside it.
            View view = inflater.inflate(layoutResID, binding.flBaseContainer,true);
            initView(view);
        }
        addEvents();
        return binding.getRoot();
    }

    /**
     * 初始化内容区ViewData {@link ViewDataBinding}
     * <p>
     * 用于自定义内容区域的vdb处理。
     *
     * @param inflater
     * @return 是否继续初始化操作true:继续；false:停止；
     */
    protected boolean initContentBinding(LayoutInflater inflater) {
        // The default false means a subclass that returns 0 from getLayoutId without overriding
        // this gets an empty shell and no initView call.
        return false;
    }

    /**
     * Inflates and attaches the layout into the shell container; T is whatever binding type the
     * caller assigns.
     */
    public <T extends ViewDataBinding> T getContentBinding(LayoutInflater inflater, int layoutResID) {
        return DataBindingUtil.inflate(inflater, layoutResID, binding.flBaseContainer, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before the super call, so streams bound to them end before
        // the framework tears the fragment down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();

    }

    /**
     * 获取布局
     *
     * @return 返回onCreateView处理
     */
    protected abstract int getLayoutId();


    /**
     * 初始化VIEW
     */
    protected void initView(View view) {
    }

    /**
     * 添加事件
     */
    protected void addEvents() {
    }


    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        // The presenter is only detached, not dropped; if the view is recreated, onViewCreated
        // attaches it again.
        if (presenter != null) {
            presenter.onDetach();
        }

    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
        EventBusUtils.unregister(this);
    }

    @Override
    public void showToast(String tip) {
        if (activity != null) {
            MyToast.show(activity, tip);
        }
    }

    @Override
    public void showToast(int tipId) {
        if (activity != null) {
            MyToast.show(activity, tipId);
        }
    }

    @Override
    public void showLoading() {
        if (activity != null) {
            showLoading("加載中...");
        }
    }

    @Override
    public void showLoading(String tip) {
        if (activity != null) {
            if (progressBar == null) {
                // Built once with the first call's tip and reused afterwards, so a tip passed on
                // later calls does not change the existing bar.
                progressBar = new NetProgressBar(activity).netProgressBar(tip);
            }
            if (!progressBar.isShowing()) {
                progressBar.show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        if (activity != null) {
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.dismiss();
            }
        }
    }

    @Override
    public int color(int colorId) {
        return this.getResources().getColor(colorId);
    }

    @Override
    public void finish() {
        if (activity != null)
            activity.finish();
    }

    @Override
    public void setResult(int resultCode) {
        if (activity != null)
            activity.setResult(resultCode);
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        if (activity != null)
            activity.setResult(resultCode, data);
    }

    @Override
    public void setScreenColor(int colorId) {

    }

    @Override
    public void showLogOutDialog(String message) {

    }

    @Override
    public void showDialog(String message) {
        showDialog(message, false);
    }

    @Override
    public void showDialog(final String message, final boolean isHaveCancelBtn) {

    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe
    public void onEvent(ExitEvent event) {

    }

    @Override
    public Bundle getBundle() {
        // Returns null only when no activity is attached. Otherwise it returns the host activity's
        // Intent extras, or a new empty Bundle when the Intent or its extras are missing; fragment
        // arguments are not read.
        Bundle args = null;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                args = intent.getExtras();
                if (args != null) {
                    Logger.d("页面传入bundle参数：key = " + args.keySet() + "," + args.toString());
                } else {
                    args = new Bundle();
                }
            } else {
                args = new Bundle();
            }
        }
        return args;
    }

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events read-only, so subscribers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid ends the stream at the event opposite the latest one: a stream
        // subscribed while RESUME is latest completes at PAUSE, and one subscribed after START
        // completes at STOP.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * 利用范型，生成presenter。
     */
    private void generatePresenter() {
        try {
            Type genType = getClass().getGenericSuperclass();
            // Only the direct superclass is read, so this works when the concrete fragment extends
            // MainBaseFragment<SomePresenter> directly; an intermediate non-generic base leaves
            // presenter null.
            if (genType instanceof ParameterizedType) {
                Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                // For a fragment declared as extending MainBaseFragment<HomePresenter>, params[0]
                // is HomePresenter.class; a type variable here fails the cast and is caught below.
                Class<P> aClass = (Class<P>) params[0];
                // newInstance needs an accessible no-argument constructor; any failure is printed
                // and leaves presenter null, which the lifecycle callbacks check for.
                presenter = aClass.newInstance();
                presenter.setView(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
