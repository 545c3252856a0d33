package com.brarovia.tools.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarovia.tools.recycler.wrapper.HeaderFooterHelper;
import com.brarovia.tools.recycler.wrapper.HeaderHelper;
import com.brarovia.tools.recycler.wrapper.PagingContract;

/**
 * Base for list adapters. This adapter sits inside wrappers that add header, footer, empty and
 * loading views.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private PagingContract wrapperAdapter;
    private HeaderFooterHelper headerFooterHelper;
    private HeaderHelper headerHelper;

    /**
     * Each helper wraps the one built before it, so this order is required. The paging wrapper is
     * the outermost layer.
     */
    public BaseRecyclerAdapter() {
        headerHelper = new HeaderHelper(this);
        headerFooterHelper = new HeaderFooterHelper(headerHelper);
        wrapperAdapter = new PagingContract(headerFooterHelper);
    }
    /**
     * Add View into the header of recyclerView
     */
    public void addHeaderView(View headerView) {
        headerFooterHelper.addHeaderView(headerView);
    }

    /**
     * Add View into the footer of recyclerView
     */
    public void addFooterView(View footerView) {
        headerFooterHelper.addFooterView(footerView);
    }

    /**
     * Add View into the emptyView of recyclerView
     */
    public void addEmptyView(View emptyView) {
        headerHelper.setEmptyView(emptyView);
    }

    /**
     * Add View into the moreView of recyclerView
     */
    public void addLoadingView(View loadingView) {
        wrapperAdapter.setLoadingView(loadingView);
    }

    /**
     * Get the Wrapped recyclerView adapter
     */
    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapperAdapter;
    }

    /**
     * Refresh the used recyclerView adapter
     */
    public void refreshAdapter() {
        // Notifies the outermost wrapper rather than this adapter, so the RecyclerView is expected
        // to hold getWrappedAdapter().
        getWrappedAdapter().notifyDataSetChanged();
    }

    /**
     * Reset and clear the headFooterAdapter, then refresh the view
     */
    public void resetAndRefresh() {
        headerFooterHelper.reset();
        refreshAdapter();
    }

    /**
     * Sets the paging wrapper's load-more listener.
     */
    public void setLoadMoreListener(PagingContract.LoadMoreListener loadMoreListener) {
        wrapperAdapter.setLoadMoreListener(loadMoreListener);
    }

    public int getHeaderCount() {
        return headerFooterHelper.getHeaderCount();
    }

}
