/*
 * A pull-to-refresh container whose content is a vertical RecyclerView. RefreshLayoutBase takes
 * the content view from setupContentView, and the overrides here tell it whether the list is at
 * its top or its bottom.
 */
package com.norvavel.commonframework.common.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.refreshview.base.RefreshLayoutBase;

/**
 * 下拉刷新的RecyclerView; load more is left to LoadMoreHelper and the adapter's footer.
 */
public class RefreshRecyclerView extends RefreshLayoutBase<RecyclerView> {

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the base constructor, before this class's fields are set.
     */
    @Override
    protected void setupContentView(Context context) {
        mContentView = new RecyclerView(context);
        // The list gets a LinearLayoutManager at creation, so callers only need to set an adapter;
        // a grid needs its layout manager replaced.
        mContentView.setLayoutManager(new LinearLayoutManager(context));
    }

    // 列表已滚到顶部时才可下拉刷新
    @Override
    protected boolean isTop() {
        // canScrollVertically(-1) is false when nothing lies above, so an empty or short list can
        // always be pulled to refresh.
        return !mContentView.canScrollVertically(-1);
    }

    @Override
    protected boolean isBottom() {
        // A list shorter than the view reports both top and bottom at the same time.
        return !mContentView.canScrollVertically(1);
    }
}
