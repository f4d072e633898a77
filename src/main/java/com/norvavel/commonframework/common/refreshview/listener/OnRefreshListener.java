/*
 * No-argument callback for a refresh request, with no result returned.
 */
package com.norvavel.commonframework.common.refreshview.listener;

public interface OnRefreshListener {
    void onRefresh();
}
