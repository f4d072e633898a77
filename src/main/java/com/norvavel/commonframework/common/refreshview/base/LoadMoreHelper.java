/*
 * Drives "load more" for a RecyclerView paired with a BaseLoadMoreAdapter. The constructor
 * registers this object as the view's scroll listener and as the adapter's click-to-load listener,
 * and tells the adapter which layout kind is in use. When scrolling stops at the end of the list,
 * or the adapter reports a click on its load item, mLoading is set, the adapter's load item is
 * switched on and the OnLoadMoreListener is called. The caller must call loadComplete when the
 * load ends, because until then both triggers are ignored.
 */
package com.norvavel.commonframework.common.refreshview.base;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.refreshview.listener.OnLoadMoreListener;

/**
 * Class:
 * 为recyclerview添加刷新时，必须有的辅助类
 */
public class LoadMoreHelper extends RecyclerView.OnScrollListener implements BaseLoadMoreAdapter.OnClickLoadMoreListener {

    /**
     * Set when a load starts and cleared only by loadComplete; while set, both the scroll trigger
     * and the click trigger do nothing.
     */
    private boolean mLoading = false;

    private OnLoadMoreListener mListener;

    private boolean mIsSwipeToLoadEnabled = true;//控制是否上拉加载更多

    private RecyclerView.LayoutManager mLayoutManager;
    private BaseLoadMoreAdapter mBaseLoadMoreAdapter;

    public LoadMoreHelper(RecyclerView recyclerView, BaseLoadMoreAdapter baseLoadMoreAdapter) {
        // The layout manager is read once here, so it must already be attached to the
        // RecyclerView; a null or other kind of manager sets no adapter type.
        mLayoutManager = recyclerView.getLayoutManager();
        mBaseLoadMoreAdapter = baseLoadMoreAdapter;
        mBaseLoadMoreAdapter.setClickLoadMoreListener(this);
        // GridLayoutManager is tested first because it extends LinearLayoutManager; the grid case
        // also passes the span count on to the adapter.
        if (mLayoutManager instanceof GridLayoutManager) {
            mBaseLoadMoreAdapter.setAdapterType(2);
            mBaseLoadMoreAdapter.setSpanCount(((GridLayoutManager) mLayoutManager).getSpanCount());
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            mBaseLoadMoreAdapter.setAdapterType(1);
        }
        recyclerView.addOnScrollListener(this);

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Work happens only once a scroll comes to rest, not on every frame.
        if (mIsSwipeToLoadEnabled && newState == RecyclerView.SCROLL_STATE_IDLE && !mLoading) {
            if (mLayoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
                // A new lookup is installed on each idle event; it gives the last adapter position
                // the full span count, so that item fills a row of its own.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (mIsSwipeToLoadEnabled && position == mLayoutManager.getItemCount() - 1) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
            // A GridLayoutManager passes this check too, so grids also run the end-of-list logic
            // below.
            if (mLayoutManager instanceof LinearLayoutManager) {

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;

                int lastVisibleItemIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                // Stopping with the second-to-last item fully shown and the last only partly shown
                // scrolls the list back so the last item is hidden again. With a visible bottom of
                // 1000 and an item bottom of 880, dy is 120, and smoothScrollBy(0, -120) lines the
                // item's bottom up with 1000. The first-item check skips this when the first item
                // is fully visible.
                if (lastVisibleItemIndex == mLayoutManager.getItemCount() - 2) { // 如果是倒数第二个条目完全显示
                    int firstVisibleItemIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                    View targetView = linearLayoutManager.findViewByPosition(lastVisibleItemIndex); //倒数第二个

                    if (targetView == null) { //有这种情况 临时处理
                        return;
                    }

                    int targetItemBottomY = targetView.getBottom();
                    int recyclerViewBottomY = recyclerView.getHeight() - recyclerView.getPaddingBottom();

                    // 计算倒数第二个条目底部与RecyclerView底部的差值
                    int dy = recyclerViewBottomY - targetItemBottomY;
                    if (dy > 0 && firstVisibleItemIndex != 0) { // 当最后一个条目底部超出 RecyclerView 底部时
                        // 让最倒数第二个条目底部与 RecyclerView 底部对齐
                        recyclerView.smoothScrollBy(0, -dy);
                    }
                } else if (lastVisibleItemIndex == mLayoutManager.getItemCount() - 1) { // 如果是最后一个条目完全显示
                    // Only a fully visible last item starts a load.
                    mLoading = true;
                    mBaseLoadMoreAdapter.setLoadItemState(true);
                    if (mListener != null) {
                        mListener.onLoadMore();
                    }
                }
            }

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }

    /**
     * Must be called after every load; otherwise mLoading stays set and no later load can start.
     */
    public void loadComplete() {
        mLoading = false;
        mBaseLoadMoreAdapter.setLoadItemState(false);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mListener = loadMoreListener;
    }

    @Override
    public void onClickLoad() {
        // A click from the adapter starts a load only when none is running and the adapter's
        // isLastView returns false.
        if (!mLoading) {
            if (!mBaseLoadMoreAdapter.isLastView()) {
                mLoading = true;
                mBaseLoadMoreAdapter.setLoadItemState(true);
                if (mListener != null) {
                    mListener.onClickLoadMore();
                }
            }
        }
    }
}
