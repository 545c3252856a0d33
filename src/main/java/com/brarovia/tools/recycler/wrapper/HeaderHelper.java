package com.brarovia.tools.recycler.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows the empty view as the only row while the inner adapter has no rows.
 * Rows, view types and change notifications of the inner adapter pass through unchanged.
 */
public class HeaderHelper extends WrapperAdapter {

    /**
     * View types of the empty row start here, far from the small view types of the app's adapters.
     * Each distinct view gets its own type, so a recycled holder never shows a replaced view.
     */
    private static final int TYPE_EMPTY = 100000;

    private final List<View> emptyViews = new ArrayList<>();
    private View emptyView;

    public HeaderHelper(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
        // Any change of the inner rows may show or hide the empty row, so all of them refresh.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The view shown while the inner adapter is empty; null shows nothing then.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (emptyView != null && !emptyViews.contains(emptyView)) {
            emptyViews.add(emptyView);
        }
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return emptyView != null && innerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? TYPE_EMPTY + emptyViews.indexOf(emptyView) : innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_EMPTY && viewType < TYPE_EMPTY + emptyViews.size()) {
            return new ViewHolder(emptyViews.get(viewType - TYPE_EMPTY));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    boolean isOwnRow(int position) {
        return isEmpty();
    }
}
