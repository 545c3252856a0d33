/*
 * Searches the products of one stock check in a local repository and lists the matches. The check
 * and an optional code arrive as arguments. With a code, loadData runs the search at once using
 * the code as the search text, the adapter is set to finish on submit, and an empty result closes
 * the screen after 200 ms. Without one, the search runs when the keyboard's search action submits
 * non-blank text. SearchTask reads the shared keyword field in the background, wrapped in % on
 * both sides, and every way out reports RESULT_OK.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.StockSearchAdapter;
import com.brarovia.tools.dao.stock.StockProductInfoRepository;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductInfo;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class StockSearchActivity extends BaseActivity{
    private View parentLayout;
    private TextView cancelView;
    private EditText searchEdit;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private StockSearchAdapter searchAdapter;
    /**
     * Required: search returns without doing anything while it is null.
     */
    private StockCheck checkBean;
    /**
     * When non-empty, drives the automatic search at load and the automatic close on no result.
     */
    private String code;
    /**
     * Written by search on the main thread and read by SearchTask in the background, always
     * holding the % wrapping.
     */
    private String keyword = "";

    public StockSearchActivity() {
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back, including the cancel button and the automatic close
        // after an empty code search.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The soft keyboard is hidden whenever the screen stops being visible.
        UiUtils.hideSoftInput(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                onBackPressed();
                break;
        }
    }

    /**
     * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it and
     * may touch views.
     */
    private class SearchTask extends AsyncTask<Void, Void,  List<StockProductInfo>> {

        @Override protected List<StockProductInfo> doInBackground(Void... params) {
            // If the repository throws, infos stays null and onPostExecute handles it like an
            // empty result.
            List<StockProductInfo> infos = null;
            try {
                StockProductInfoRepository infoRepository = new StockProductInfoRepository(MyApplication.getInstance());
                infos = infoRepository.searchProducts(checkBean, keyword);
            } catch (Exception e) {
                LoadingUtils.dismiss();
                e.printStackTrace();
            }
            return infos;
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            LoadingUtils.show(StockSearchActivity.this);
        }

        @Override protected void onPostExecute(List<StockProductInfo> infos) {
            super.onPostExecute(infos);
            if (!CollectionUtils.isEmpty(infos)) {
                Log.i("db", "" + infos.size());
                searchAdapter.setProducts(infos);
            } else {
                showToast("无商品，重新输入");
                // Only a search started from a code closes the screen, 200 ms after the toast; a
                // typed search stays open for another try.
                if (!TextUtils.isEmpty(code)) parentLayout.postDelayed(new Runnable() {
                    @Override public void run() {
                        onBackPressed();
                    }
                }, 200);
            }
            // The loading dialog is dismissed after both branches.
            LoadingUtils.dismiss();
        }
    }

    private void search() {
        if (checkBean == null) return;
        // The code overwrites the field's text, so the keyword below is built from the code.
        if (!TextUtils.isEmpty(code)) {
            searchEdit.setText(code);
            searchAdapter.setFinishOnSubmit(true);
        }
        // The untrimmed text is wrapped, e.g. "ab" becomes "%ab%".
        keyword = "%" + searchEdit.getText().toString() + "%";
        new SearchTask().execute();
    }

    @Override
    public void setListeners() {
        cancelView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_search;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            checkBean = (StockCheck) arguments.getSerializable("stock_check_bean");
            code = arguments.getString("code");
        }
    }

    @Override
    public void initView(Bundle saveInstanceState, View rootView) {
        parentLayout = findView(R.id.layoutParent);
        cancelView = findView(R.id.tvCancel);
        searchEdit = findView(R.id.etSearch);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    // Trimming is used only for the blank check; search() reads the untrimmed
                    // text.
                    String search = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(search)) {
                        showToast("请输入搜索内容");
                        return false;
                    }
                    search();
                    return true;
                }
                return false;
            }
        });
        refreshLayout = findView(R.id.ptrFrameLayout);
        recyclerView = findView(R.id.recyclerView);
        refreshLayout.setPtrHandler(new PtrHandler() {
            // Always false, so no pull refresh is started here; results come only from search.
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChild = recyclerView.getChildAt(0);
                if (firstVisibleChild != null && position == 0) {
                    firstVisibleChild.getTop();
                }
                return false;
            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.refreshComplete();
            }
        });
        refreshLayout.setPullToRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        searchAdapter = new StockSearchAdapter(this);
        searchAdapter.setAnchorView(parentLayout);
        searchAdapter.setStockCheck(checkBean);
        recyclerView.setAdapter(searchAdapter.getWrappedAdapter());
        // After the adapter reports completion the field and the list are cleared for the next
        // search.
        searchAdapter.setOnCompleteListener(new StockSearchAdapter.OnCompleteListener() {
            @Override public void onComplete() {
                searchEdit.getText().clear();
                searchAdapter.setProducts(new ArrayList<StockProductInfo>());
            }
        });
    }


    @Override
    public void loadData(Context context) {
        // Without a code the screen waits for typed input.
        if (!TextUtils.isEmpty(code)) {
            search();
        }
    }


}
