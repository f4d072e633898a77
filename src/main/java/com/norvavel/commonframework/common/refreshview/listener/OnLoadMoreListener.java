/*
 * Load-more callbacks, one for a click and one otherwise, each returning a boolean.
 */
package com.norvavel.commonframework.common.refreshview.listener;

public interface OnLoadMoreListener {
    boolean onClickLoadMore();
    boolean onLoadMore();
}
