package com.brarovia.tools.recycler.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the list wrappers: holds the inner adapter and passes binding, recycling and attaching
 * through to it, shifted by the wrapper's own rows before the inner ones. The wrapper's own rows
 * span the whole grid width.
 */
abstract class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final RecyclerView.Adapter innerAdapter;

    WrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    /** Whether the row at the position is one of the wrapper's own views. */
    abstract boolean isOwnRow(int position);

    /** How many of the wrapper's own rows stand before the inner rows. */
    int rowsBefore() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isOwn(holder)) {
            innerAdapter.onBindViewHolder(holder, position - rowsBefore());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isOwn(holder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup innerLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isOwnRow(position) ? gridManager.getSpanCount() : innerLookup.getSpanSize(position - rowsBefore());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Whether the holder is of this wrapper's own views, not of a wrapper inside it. */
    boolean isOwn(RecyclerView.ViewHolder holder) {
        return holder instanceof ViewHolder && ((ViewHolder) holder).wrapper() == this;
    }

    /** Holder of one of the wrapper's own views. */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
            // A view taken over from a holder that was dropped is detached from its old parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        WrapperAdapter wrapper() {
            return WrapperAdapter.this;
        }
    }
}
