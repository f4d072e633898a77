/*
 * An RxJava subscriber base that leaves the loading view alone and turns every error into a code
 * and a message. Server and empty-result exceptions keep their own codes, and anything else
 * becomes -1. The two-argument onError then shows either a toast or, for the two log-out codes
 * when a view is present, a log-out dialog. Subclasses implement onNext and may override either
 * onError.
 */
package com.norvavel.commonframework.common.net.rx;

import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.valmelia.net.exception.EmptyException;
import com.valmelia.net.exception.ServerException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 不关闭加载框的订阅者：错误统一转成 onError(code, message)
 */
public abstract class NotHideLoadingSubscriber<T> extends ResourceSubscriber<T> {
    /**
     * Private (with a package accessor) so it does not hide the callers' own view field inside
     * their anonymous subclasses.
     */
    private ICommonView view;

    public NotHideLoadingSubscriber() {
    }

    public NotHideLoadingSubscriber(ICommonView view) {
        this.view = view;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        if (e instanceof ServerException) {
            // ServerException and EmptyException are separate types, each with its own getCode, so
            // each needs its own branch.
            onError(((ServerException) e).getCode(), e.getMessage());
        } else if (e instanceof EmptyException) {
            onError(((EmptyException) e).getCode(), e.getMessage());
        } else {
            // 本地网络等异常
            onError(-1, e.getMessage());
        }
    }

    /**
     * 默认错误处理：登录失效（-10003 token 无效，-10004 token 过期）弹下线框，其余提示 message
     */
    public void onError(int code, String message) {
        // Without a view, even the log-out codes only produce a global toast through
        // MyToast.getContext.
        if (view == null) {
            MyToast.show(MyToast.getContext(), message);
        } else if (code == -10003 || code == -10004) {
            view.showLogOutDialog(message);
        } else {
            view.showToast(message);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Package-private, so HideLoadingSubscriber in the same package can reach the view to dismiss
     * its loading dialog.
     */
    ICommonView commonView() {
        return view;
    }
}
