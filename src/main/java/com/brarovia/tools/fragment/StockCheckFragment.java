/*
 * Shows stock check records: the ones stored locally, read from StockCheckRepository on a
 * background AsyncTask, followed by any pending records the caller passes in. Each load rebuilds
 * allStocks from the newly read local list plus pendingStocks and hands it to the adapter.
 * addStockCheck puts a single record at the front without reloading. Pull-to-refresh is switched
 * off.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.StockCheckAdapter;
import com.brarovia.tools.dao.stock.StockCheckRepository;
import com.brarovia.tools.database.db.StockCheck;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class StockCheckFragment extends BaseFragment {

    public StockCheckAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * What the adapter shows. It is rebuilt on every load, so a record added only through
     * addStockCheck is gone after the next load.
     */
    private ArrayList<StockCheck> allStocks = new ArrayList<>();
    private ArrayList<StockCheck> localStocks = new ArrayList<>();
    private ArrayList<StockCheck> pendingStocks = new ArrayList<>();

    /**
     * Runs on the task's worker thread. The result is cast to ArrayList, so the repository's list
     * must be an ArrayList.
     */
    private ArrayList<StockCheck> loadLocalStocks() {
        StockCheckRepository repository = new StockCheckRepository(MyApplication.getInstance());
        return (ArrayList<StockCheck>) repository.getAllOrderedById();
    }

    public static StockCheckFragment newInstance(Bundle bundle) {
        StockCheckFragment fragment = new StockCheckFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setPtrHandler(new PtrHandler() {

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

            // If a refresh starts anyway, it is ended at once without loading anything.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.refreshComplete();
            }
        });
        refreshLayout.setPullToRefresh(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StockCheckAdapter(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void initData(Context context) {
        LoadStockTask task = new LoadStockTask();
        task.execute();
    }

    /**
     * Inserts at index 0 so the newest record comes first, then passes the same list to the
     * adapter.
     */
    public void addStockCheck(StockCheck check) {
        allStocks.add(0, check);
        adapter.setChecks(allStocks);
    }

    /**
     * Replaces the pending list and reloads the local records; onPostExecute then adds these
     * pending records after the local ones.
     */
    public void setPendingStocks(ArrayList<StockCheck> checks) {
        pendingStocks = checks;
        LoadStockTask task = new LoadStockTask();
        task.execute();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_check;
    }

    /**
     * Reads in the background and changes the fields and the adapter in onPostExecute on the main
     * thread, which is the only place allStocks is rebuilt.
     */
    private class LoadStockTask extends AsyncTask<Void, Void, ArrayList<StockCheck>> {

        @Override
        protected ArrayList<StockCheck> doInBackground(Void... params) {
            return loadLocalStocks();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<StockCheck> checks) {
            super.onPostExecute(checks);
            localStocks = checks;
            // Builds a new list instead of clearing the old one, so a list handed to the adapter
            // earlier is not changed in place.
            allStocks = new ArrayList<>();
            allStocks.addAll(localStocks);
            allStocks.addAll(pendingStocks);
            adapter.setChecks(allStocks);
        }

    }

}
