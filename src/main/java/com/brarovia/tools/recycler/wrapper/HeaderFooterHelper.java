package com.brarovia.tools.recycler.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts header views before its rows and footer views after them. Rows, view
 * types and change notifications of the inner adapter pass through, shifted by the header count.
 */
public class HeaderFooterHelper extends WrapperAdapter {

    /**
     * View types of headers and footers start here, above those of {@link HeaderHelper}. Each
     * distinct view gets its own type, so a recycled holder never shows a replaced view.
     */
    private static final int TYPE_VIEW = 200000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /** Every header or footer view ever added; the index gives the view type. */
    private final List<View> knownViews = new ArrayList<>();

    public HeaderFooterHelper(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only single moves exist, so this moves one row.
                notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
            }
        });
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        remember(headerView);
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        remember(footerView);
        notifyDataSetChanged();
    }

    private void remember(View view) {
        if (!knownViews.contains(view)) {
            knownViews.add(view);
        }
    }

    /**
     * Removes all headers and footers. The caller refreshes the list.
     */
    public void reset() {
        headerViews.clear();
        footerViews.clear();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    private boolean isHeader(int position) {
        return position < headerViews.size();
    }

    private boolean isFooter(int position) {
        return position >= headerViews.size() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_VIEW + knownViews.indexOf(headerViews.get(position));
        }
        if (isFooter(position)) {
            View footerView = footerViews.get(position - headerViews.size() - innerAdapter.getItemCount());
            return TYPE_VIEW + knownViews.indexOf(footerView);
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_VIEW && viewType < TYPE_VIEW + knownViews.size()) {
            return new ViewHolder(knownViews.get(viewType - TYPE_VIEW));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    boolean isOwnRow(int position) {
        return isHeader(position) || isFooter(position);
    }

    @Override
    int rowsBefore() {
        return headerViews.size();
    }
}
