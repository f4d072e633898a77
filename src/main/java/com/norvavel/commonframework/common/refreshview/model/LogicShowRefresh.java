/*
 * Mutable holder of two flags: whether a refresh should be shown, and whether the show-refresh
 * call has been made. The empty constructor leaves both false; the other sets both at once, and
 * each flag has its own getter and setter.
 */
package com.norvavel.commonframework.common.refreshview.model;

public class LogicShowRefresh {
    private boolean isShowRefresh;
    private boolean isShowRefreshCalled;

    public LogicShowRefresh() {
    }

    public LogicShowRefresh(boolean isShowRefresh, boolean isShowRefreshCalled) {
        this.isShowRefresh = isShowRefresh;
        this.isShowRefreshCalled = isShowRefreshCalled;
    }

    public boolean isShowRefresh() {
        return isShowRefresh;
    }

    public void setIsShowRefresh(boolean isShowRefresh) {
        this.isShowRefresh = isShowRefresh;
    }

    public boolean isShowRefreshCalled() {
        return isShowRefreshCalled;
    }

    public void setIsShowRefreshCalled(boolean isShowRefreshCalled) {
        this.isShowRefreshCalled = isShowRefreshCalled;
    }
}
