/*
 * Shows stock check records that the caller pushes in through addStocks; it loads nothing itself,
 * initData is empty, and pull-to-refresh is switched off. It uses the same fragment_stock_check
 * layout and StockCheckAdapter as StockCheckFragment.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.StockCheckAdapter;
import com.brarovia.tools.database.db.StockCheck;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class StockCheckListFragment extends BaseFragment {

    private StockCheckAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Collects every record passed to addStocks over all calls.
     */
    private ArrayList<StockCheck> stocks = new ArrayList<>();

    public static StockCheckListFragment newInstance(Bundle bundle) {
        StockCheckListFragment fragment = new StockCheckListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setPtrHandler(new PtrHandler() {

            // Returns false in every case, so a pull never makes the library start a refresh.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                if (firstView != null && firstPos == 0) {
                    firstView.getTop();
                }
                // pull-to-refresh is disabled for this list
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh that starts anyway is ended at once without loading.
                refreshLayout.refreshComplete();
            }
        });
        refreshLayout.setPullToRefresh(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Like StockCheckFragment, builds the adapter with this fragment and gives the
        // RecyclerView its wrapped form.
        adapter = new StockCheckAdapter(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void initData(Context context) {
    }

    /**
     * Adds the new records to stocks, but hands the adapter only the newStocks list from this
     * call.
     */
    public void addStocks(ArrayList<StockCheck> newStocks) {
        stocks.addAll(newStocks);
        adapter.setChecks(newStocks);
    }

    public void setListener(StockListener listener) {

    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_check;
    }

    public interface StockListener {

    }

}
