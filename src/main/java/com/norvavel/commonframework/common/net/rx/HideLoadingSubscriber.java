/*
 * A subscriber base that closes the attached view's loading dialog when the stream completes or
 * fails. On error it then runs the parent's error mapping.
 */
package com.norvavel.commonframework.common.net.rx;

import com.norvavel.commonframework.common.base.ICommonView;

/**
 * 完成或出错时关闭 view 的加载框（没有 view 时不处理）
 */
public abstract class HideLoadingSubscriber<T> extends NotHideLoadingSubscriber<T> {

    public HideLoadingSubscriber() {
    }

    public HideLoadingSubscriber(ICommonView view) {
        super(view);
    }

    @Override
    public void onError(Throwable e) {
        // Dismissing first means the toast or log-out dialog from the parent appears after the
        // loading view has closed.
        dismissLoading();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (commonView() != null) {
            commonView().dismissLoading();
        }
    }
}
