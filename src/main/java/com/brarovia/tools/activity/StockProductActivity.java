/*
 * Lists the products of one stock check passed in through the arguments, and lets the user who
 * made that check clear it. readArguments takes the StockCheck and product list, then loadData
 * shows the check number and products. When the current user id matches the check's makerid,
 * loadData also adds a "清空" title button. Confirming the dialog runs ClearStockTask, which
 * rewrites the stored product rows for that check in the background and then empties the displayed
 * list. Every back press returns RESULT_OK to the caller.
 */
package com.brarovia.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.StockProductEditAdapter;
import com.brarovia.tools.bean.StockProduct;
import com.brarovia.tools.dao.stock.StockProductStore;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductSave;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.view.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class StockProductActivity extends BaseActivity {

    private PtrClassicFrameLayout pullFrame;
    private RecyclerView recyclerView;
    private StockProductEditAdapter adapter;
    private StockCheck stockCheck;
    private TextView crNoView;
    /**
     * Replaced by the list from the arguments when present; this same object is emptied after a
     * clear.
     */
    private ArrayList<StockProduct> productList = new ArrayList<>();
    private View parentLayout;

    @Override
    public void widgetClick(View v) {
    }

    /**
     * RESULT_OK is set on every back press, whether or not a clear happened.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Null arguments leave stockCheck null, so loadData shows no check number, no products and
        // no clear button.
        if (arguments != null){
            stockCheck = (StockCheck) arguments.getSerializable("stock_check_bean");
            productList = (ArrayList<StockProduct>) arguments.getSerializable("stock_product_list");
        }

    }

    @Override
    public void initView(Bundle state, View parent) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText("详细商品列表");

        // Tapping the title bar scrolls the list back to the top.
        getTitleBar().setTitleBarListener(new TitleBar.TitleBarListener() {
            @Override
            public void onTitleBarClick() {
                recyclerView.scrollToPosition(0);
            }
        });

        pullFrame = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        crNoView = (TextView) findView(R.id.tvCrNo);

        parentLayout = findView(R.id.layoutParent);

        // The handler finishes any refresh immediately and declines every pull, so pulling never
        // reloads this list.
        pullFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullFrame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View firstChild = recyclerView.getChildAt(0);
                if (firstChild != null && firstPos == 0) {
                    firstChild.getTop();
                }
                return false;
            }
        });
        pullFrame.setPullToRefresh(false);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        adapter = new StockProductEditAdapter(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // The adapter is told about the check only when one was passed in.
        if (stockCheck != null) {
            adapter.setStockCheck(stockCheck);
        }

        adapter.setAnchorView(parentLayout);
    }

    @Override
    public void loadData(Context context) {
        if (stockCheck != null) {
            crNoView.setText("盘点单号：" + stockCheck.crno);
            adapter.setProducts(productList);
            // Only the check's maker gets the clear button; other users see the list read-only
            // from this screen.
            if (AppPrefs.getUserId().equals(stockCheck.makerid)){
                getTitleBar().setRightButton("清空", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final TextDialog dialog = new TextDialog(StockProductActivity.this);
                        dialog.setContent("清空后提交会删除所有盘点单数据，是否继续？");
                        dialog.setLeftText("否");
                        // "否" only closes the dialog, and nothing is changed.
                        dialog.setLeftListener(new OnConfirmListener() {

                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightText("是");
                        // "是" closes the dialog and starts a new ClearStockTask; an AsyncTask
                        // instance can execute only once, so each confirmation builds a fresh one.
                        dialog.setRightListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                                ClearStockTask task = new ClearStockTask();
                                task.execute();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread to show and dismiss loading, while the
     * store work runs on a background thread.
     */
    private class ClearStockTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingUtils.show(StockProductActivity.this);
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                StockProductStore store = new StockProductStore(MyApplication.getInstance());
                // Loads every saved product row belonging to this check's crno.
                ArrayList<StockProductSave> saveList = (ArrayList<StockProductSave>) store.findByCrno(stockCheck.crno);
                if (!CollectionUtils.isEmpty(saveList)) {
                    for (StockProductSave productSave : saveList) {
                        // Rows whose local flag is "1" are deleted outright. All others stay in
                        // the store with editmark "3" and edittime set in whole seconds; for
                        // example, 1234567 ms becomes "1234".
                        if ("1".equals(productSave.getLocal())) {
                            store.deleteByCrnoAndProduct(productSave.getCrno(),productSave.getProductid());
                        } else {
                            productSave.setEditmark("3");
                            productSave.setEdittime(String.valueOf(System.currentTimeMillis() / 1000));

                            store.save(productSave);
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is only printed; onPostExecute still runs and empties the
                // displayed list.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Only the in-memory list is cleared here; the store keeps the rows marked "3" by
            // doInBackground.
            productList.clear();
            adapter.setProducts(productList);
            LoadingUtils.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_product;
    }

    @Override
    public void setListeners() {

    }


}
