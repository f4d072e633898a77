/*
 * Single load-more callback that returns a boolean to its caller.
 */
package com.norvavel.commonframework.common.refreshview.listener;

public interface OnLoadListener {
    boolean onLoadMore();
}
