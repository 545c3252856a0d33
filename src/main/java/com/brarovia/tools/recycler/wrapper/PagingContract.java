package com.brarovia.tools.recycler.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts the loading view after its last row. Binding that view, i.e. scrolling
 * to the end of the list, calls the {@link LoadMoreListener}. Rows, view types and change
 * notifications of the inner adapter pass through unchanged.
 */
public class PagingContract extends WrapperAdapter {

    /**
     * View types of the loading row start here, above those of {@link HeaderFooterHelper}. Each
     * distinct view gets its own type, so a recycled holder never shows a replaced view.
     */
    private static final int TYPE_LOADING = 300000;

    private final List<View> loadingViews = new ArrayList<>();
    private View loadingView;
    private LoadMoreListener loadMoreListener;

    /**
     * Asked for the next page when the loading view at the end of the list is shown.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public PagingContract(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only single moves exist, so this moves one row.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /**
     * The view shown after the last row; null removes the loading row, which ends paging.
     */
    public void setLoadingView(View loadingView) {
        if (this.loadingView == loadingView) {
            return;
        }
        this.loadingView = loadingView;
        if (loadingView != null && !loadingViews.contains(loadingView)) {
            loadingViews.add(loadingView);
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private boolean isLoading(int position) {
        return loadingView != null && position == innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (loadingView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoading(position)) {
            return TYPE_LOADING + loadingViews.indexOf(loadingView);
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_LOADING && viewType < TYPE_LOADING + loadingViews.size()) {
            return new ViewHolder(loadingViews.get(viewType - TYPE_LOADING));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isOwn(holder)) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    boolean isOwnRow(int position) {
        return isLoading(position);
    }
}
