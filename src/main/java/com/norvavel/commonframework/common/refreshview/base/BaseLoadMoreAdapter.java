/*
 * A RecyclerView adapter base that adds a footer row after the subclass's items. The footer shows
 * the last-page, loading or load-more text and calls the listener when tapped, unless on the last
 * page or loading. The position getItemCount()-1 is always the footer, and subclass positions 0 to
 * getItemCounts()-1 pass through unchanged. Callers change the last-page and loading flags through
 * setters, each of which redraws only the footer. In grid mode setSpanCount makes the footer fill
 * a whole row.
 */
package com.norvavel.commonframework.common.refreshview.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.refreshview.constant.Constant;

/**
 * Adds one "load more" footer after the subclass's items. Subclasses implement the *s hooks and
 * count only their own items.
 */
public abstract class BaseLoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE marks the footer; a subclass view type with this value would be built as a
     * footer.
     */
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;

    /**
     * When true, taps on the footer are ignored and it shows the last-page text.
     */
    private boolean lastView;
    /**
     * When true, repeated taps are ignored while a load runs.
     */
    private boolean loading;
    //1.线性 2.网格
    private int adapterType = 1;
    private int spanCount = 1;
    private RecyclerView recyclerView;
    private OnClickLoadMoreListener clickLoadMoreListener;

    public abstract RecyclerView.ViewHolder onCreateViewHolders(ViewGroup parent, int viewType);

    public abstract void onBindViewHolders(VH holder, int position);

    public abstract int getItemCounts();

    @Override
    public int getItemCount() {
        // The +1 is the footer, which is present even when the subclass has no items, so an empty
        // list still shows one row.
        return getItemCounts() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 subclass items the count is 6 and position 5 is the footer. Other
        // positions get super's type, which is 0 unless a subclass overrides this method.
        return position == getItemCount() - 1 ? TYPE_LOAD_MORE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOAD_MORE) {
            return onCreateViewHolders(parent, viewType);
        }
        TextView tvLoad = new TextView(parent.getContext());
        // 12 dp turned into pixels; on a density-3.0 screen this is 36 px above and below.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tvLoad.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvLoad.setPadding(0, padding, 0, padding);
        tvLoad.setGravity(Gravity.CENTER);
        tvLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are read at click time, so a click after setLoadItemState(true) is
                // ignored even before the footer text has been redrawn.
                if (!lastView && !loading && clickLoadMoreListener != null) {
                    clickLoadMoreListener.onClickLoad();
                }
            }
        });
        return new RecyclerView.ViewHolder(tvLoad) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_LOAD_MORE) {
            // The cast assumes onCreateViewHolders returns a VH for every type other than the
            // footer.
            onBindViewHolders((VH) holder, position);
            return;
        }
        // The last page wins over loading, so a load refused on the last page still reads "all loaded".
        ((TextView) holder.itemView).setText(lastView ? Constant.LAST_PAGE_NOT_DATA : loading ? Constant.BEING_LOADED : Constant.LOAD_MORE);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that setSpanCount can reach the layout manager; it is null until the adapter is
        // attached.
        this.recyclerView = recyclerView;
    }

    public void setLastView(boolean lastView) {
        this.lastView = lastView;
        // notifyItemChanged on the last position rebinds only the footer text.
        notifyItemChanged(getItemCount() - 1);
    }

    public boolean isLastView() {
        return lastView;
    }

    public void setLoadItemState(boolean loading) {
        this.loading = loading;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Must be set to 2 before setSpanCount is called, since setSpanCount reads it.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * In a grid (type 2) the footer spans the whole row.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // Does nothing before the adapter is attached or when there is no GridLayoutManager, so it
        // should be called after the grid manager and the adapter are set.
        if (adapterType == 2 && recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The field is read at lookup time, so a later setSpanCount value applies. For
                    // example, with spanCount 3 and 7 items, positions 0 to 6 take 1 column and
                    // the footer at position 7 takes 3.
                    return position == getItemCount() - 1 ? BaseLoadMoreAdapter.this.spanCount : 1;
                }
            });
        }
    }

    public void setClickLoadMoreListener(OnClickLoadMoreListener clickLoadMoreListener) {
        this.clickLoadMoreListener = clickLoadMoreListener;
    }

    public interface OnClickLoadMoreListener {
        void onClickLoad();
    }
}
