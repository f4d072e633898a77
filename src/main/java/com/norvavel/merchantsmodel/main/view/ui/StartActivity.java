/*
 * Splash screen: it resets the key_versionUpdate preference to 0 and fades the screen in from 30%
 * to full opacity over two seconds. When the animation ends, the presenter's autoLogin takes over
 * navigation, and the status bar is made transparent.
 */
package com.norvavel.merchantsmodel.main.view.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;
import com.norvavel.commonframework.common.base.utils.StatusBarUtil;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.presenter.StartPresenter;
import com.norvavel.merchantsmodel.main.view.interfaces.IStartView;

public class StartActivity extends BaseActivity<StartPresenter> implements IStartView {
    private View view ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        // The layout is inflated again here so that its root view can be kept in view and animated
        // as a whole.
        view = View.inflate(this, R.layout.activity_start, null);
        this.setContentView(view);
    }

    @Override
    protected void addEvents() {
        SharePreferenceUtils.setValueByApply(this, "key_versionUpdate", 0);
        showAlphaAnimation();
    }

    /**
     * 渐变动画
     */
    private void showAlphaAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
        // Duration in milliseconds, so the splash stays for 2 seconds before autoLogin runs.
        fadeIn.setDuration(2000);
        view.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.autoLogin();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentWindow(this);
    }
}
