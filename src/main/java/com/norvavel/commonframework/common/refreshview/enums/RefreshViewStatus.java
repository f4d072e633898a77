package com.norvavel.commonframework.common.refreshview.enums;

/**
 * 下拉刷新的状态：
 *      闲置状态，还没开始滑动的状态。
 *      下拉状态，滑动时的高度小于刷新支点的高度时的状态
 *      释放状态，滑动时高度大于释放时刷新状态
 *      刷新中状态，手指松开后的状态
 */
public enum RefreshViewStatus {
    /**
     * idle
     */
    STATUS_IDLE,

    /**
     * pull to refresh
     */
    STATUS_PULL_TO_REFRESH,

    /**
     * release to refresh
     */
    STATUS_RELEASE_TO_REFRESH,

    /**
     * refreshing and waiting for the callback of onRefreshFinished
     */
    STATUS_REFRESHING,

    /**
     * loading used for loading more.
     */
    STATUS_LOADING
}
