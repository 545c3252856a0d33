/*
 * Shows the stores returned by the GetStoreInfo call in a three-column grid and opens
 * AnalysisActivity for the store the user taps. loadData starts loadStoreInfo, which shows a
 * loading dialog and posts the request. On success it checks that the body is JSON, parses it into
 * StockHouseResult and passes its result list to the adapter. A tap hands both the chosen store
 * and the adapter's full list to the next screen. Pull-to-refresh is blocked, so the list loads
 * only once, when loadData runs.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.StockHouseAdapter;
import com.brarovia.tools.bean.StockHouseBean;
import com.brarovia.tools.bean.StockHouseResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class AnalysisStoreActivity extends BaseActivity {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private StockHouseAdapter adapter;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // The status bar is put in light mode and coloured white, and the root view fits system
        // windows so its content is laid out clear of the bar.
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        setTitleText("门店查询");
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // checkCanDoRefresh always returns false; should a refresh still begin, onRefreshBegin
        // ends it at once with refreshComplete.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                // 判断RecyclerView是否滑动到顶部
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = mLayoutManager.findFirstVisibleItemPosition();

                final View firstChildView = recyclerView.getChildAt(0);
                if (firstChildView != null && position == 0) {
                    firstChildView.getTop();
                }
                // 下拉刷新始终关闭
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.refreshComplete();
            }
        });
        refreshLayout.setPullToRefresh(false);
        // GridLayoutManager extends LinearLayoutManager, so the cast in checkCanDoRefresh still
        // holds; a span count of 3 puts three stores in each row.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StockHouseAdapter(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        adapter.setOnHouseClickListener(new StockHouseAdapter.OnHouseClickListener() {
            @Override
            public void onHouseClick(ArrayList<StockHouseBean> mHouses, StockHouseBean bean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_house",bean);
                bundle.putSerializable("extra_house_list",mHouses);
                openActivity(AnalysisActivity.class,bundle);
            }
        });
    }

    @Override
    public void loadData(Context mContext) {
        //加载门店信息
        loadStoreInfo();
    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis_store;
    }

/**
    * 门店查询信息
     */
    private void loadStoreInfo() {
        // The loading dialog is dismissed as the first step of both callbacks, so a failed or
        // malformed response still closes it.
        LoadingUtils.show(this);
        // GetStoreInfo is called with a one-element argument array holding an empty string.
        Object[] param = {""};
        ApiClient.request(ApiUrls.publicInterfaceUrl, "GetStoreInfo", param, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable e) {
                LoadingUtils.dismiss();
                LogUtils.debug("devtag", "GetStoreInfo:"+e);
                UiUtils.handleError(AnalysisStoreActivity.this,e);
            }
            @Override
            public void onSuccess(String json, Object[] param) {
                LoadingUtils.dismiss();
                Log.i("devtag", "GetStoreInfo: " + json);
                // A body that is not JSON stops here with the not_json toast; an exception thrown
                // while parsing below ends with the same toast.
                if (!new JsonValidator().isJson(json)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {

                    StockHouseResult houseResult = JsonUtils.fromJson(json, StockHouseResult.class);
                    // A null parse result shows "数据异常"; a non-success error code goes to
                    // handleCode with the code and message. The adapter is updated only when the
                    // code counts as success.
                    if (houseResult != null) {
                        if (UiUtils.isSuccess(houseResult.error)) {
                            adapter.setHouses(houseResult.result);
                        } else {
                            UiUtils.handleCode(AnalysisStoreActivity.this, houseResult.error, houseResult.err_msg);
                        }
                    } else {
                        showToast("数据异常");
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }
            }
        });
    }
}
