/*
 * Shows stock-check batches fetched once through "GetCheckNotAudit" when loadData runs, with
 * pull-to-refresh turned off. The response is first checked by JsonValidator and then parsed into
 * StockResult. On success the batch list goes to batchAdapter; a server error code goes to
 * UiUtils.handleCode. A non-JSON body, a null parse result or a parse exception each end in a
 * toast.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.StockBatchAdapter;
import com.brarovia.tools.bean.StockBatchBean;
import com.brarovia.tools.bean.StockResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * Description: 盘点批次列表页面
 */
public class StockBatchListActivity extends BaseActivity {

    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private StockBatchAdapter batchAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_batch_list;
    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        setTitleText((CharSequence) "选择盘点批次");

        ptrLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        ptrLayout.setPtrHandler(new PtrHandler() {
            // This handler always answers false, whatever the scroll position, so the pull gesture
            // never starts a refresh on this screen.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean isRefreshPrepare = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstChildPosition = layoutManager.findFirstVisibleItemPosition();
                View firstChildView = recyclerView.getChildAt(0);
                int topOffset = 0;
                if ((firstChildView != null) && (firstChildPosition == 0))
                    topOffset = firstChildView.getTop();

                // 此页面不允许下拉刷新
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrLayout.refreshComplete();
            }
        });
        ptrLayout.setPullToRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The RecyclerView receives the wrapped adapter, while later data updates go through
        // batchAdapter.
        batchAdapter = new StockBatchAdapter(this);
        recyclerView.setAdapter(batchAdapter.getWrappedAdapter());
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void loadData(Context context) {
        loadBatches();
    }

    private void loadBatches() {
        // The dialog is dismissed at the start of both callbacks, so it closes on failure as well
        // as success.
        LoadingUtils.show(this);
        Object[] args = {2};
        ApiClient.request(ApiUrls.checkStockUrl, "GetCheckNotAudit", args, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                LogUtils.error("liang", "GetCheckNotAudit:" + error);
                UiUtils.handleError(StockBatchListActivity.this, error);
            }

            @Override
            public void onSuccess(String response, Object[] obj) {
                LoadingUtils.dismiss();
                Log.i("liang", "GetCheckNotAudit: " + response);
                // A body that is not JSON shows the not_json toast and stops before any parsing is
                // tried.
                JsonValidator validator = new JsonValidator();
                boolean isJson = validator.isJson(response);
                if (!isJson) {
                    showToast(getString(R.string.not_json));
                    return;
                }

                try {
                    StockResult result = JsonUtils.fromJson(response, StockResult.class);
                    if (result != null) {
                        // A success code replaces the adapter's contents with result.result; any
                        // other code is handled with the server's error message.
                        if (UiUtils.isSuccess(result.error)) {
                            // 设置盘点批次列表
                            ArrayList<StockBatchBean> batches = result.result;
                            batchAdapter.setBatches(batches);
                        } else {
                            UiUtils.handleCode(StockBatchListActivity.this, result.error, result.err_msg);
                        }
                        // Returning here skips the "数据异常" toast below, which is shown only when
                        // parsing yields null.
                        return;
                    }
                    showToast("数据异常");
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }
            }
        });
    }
}
