/*
 * Holds the view that BaseActivity assigns right after reflective creation; the lifecycle
 * callbacks do nothing by default, and getContext, getBundle and finish delegate to that view.
 */
package com.norvavel.commonframework.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Presenter基类：持有View，生命周期由BaseActivity/MainBaseFragment转发。
 */
public class BasePresenter<V extends ICommonView> implements ILifeCycle {
    /**
     * Null until setView runs, so the delegating methods need it first.
     */
    protected V view;

    public void setView(V view) {
        this.view = view;
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDetach() {
    }

    /**
     * 页面返回结果，由宿主页面转发
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Context getContext() {
        return view.getContext();
    }

    public Bundle getBundle() {
        return view.getBundle();
    }

    public void finish() {
        view.finish();
    }
}
