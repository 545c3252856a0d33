/*
 * Shows a paged, pull-to-refresh list of sale details for one sn and type taken from the launching
 * extras. refresh resets the inherited page to 1, and loadDetails requests that page with sn, type
 * and a paging map. The adapter's load-more callback requests the current page. On success each
 * record is flattened together with its goods into one mixed list, onDataLoaded replaces or
 * appends the rows with it, and then page advances.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.SaleDetailAdapter;
import com.brarovia.tools.bean.SaleDetailData;
import com.brarovia.tools.bean.SaleDetailResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged sale details: each record is followed by its goods in one flat list.
 */
public class SaleDetailActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    private PtrClassicFrameLayout refreshLayout;

    private SaleDetailAdapter saleAdapter;

    private RecyclerView recyclerView;

    private View loadingView;

    private String sn;

    /**
     * Read from extra_type and 0 when the extra is absent. It selects the title, is handed to the
     * adapter, and is sent with every request.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_detail;
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("extra_type");
            sn = bundle.getString("extra_sn");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        // This relies on readArguments having set type before initView runs. A value of 2 or 1
        // chooses one of the two titles, and any other value leaves the title unchanged.
        if (type == 2) {
            setTitleText(getString(R.string.sale_online_goods_detail));
        } else if (type == 1) {
            setTitleText(getString(R.string.retail_goods_detail));
        }

        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the default check passes and the list is
                // either empty or already at its top.
                boolean defaultCheck = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                View firstChild = recyclerView.getChildAt(0);
                boolean childTop = !recyclerView.canScrollVertically(-1);
                boolean childCheck = firstChild == null || childTop;
                return childCheck && defaultCheck;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        saleAdapter = new SaleDetailAdapter(this);
        // The load-more listener and the sale type are set on the adapter before its wrapped form
        // is attached to the list.
        saleAdapter.setLoadMoreListener(this);
        saleAdapter.setSaleType(type);
        recyclerView.setAdapter(saleAdapter.getWrappedAdapter());
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData(Context ctx) {
        refresh();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void refresh() {
        page = 1;
        loadDetails("refresh");
    }

    @Override
    public void onLoadMore() {
        loadDetails("load_more");
    }

    private void loadDetails(final String action) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", "8");
        // Positional parameters in this order: sn, the boxed type, then the map holding page and a
        // fixed limit of 8.
        Object[] params = new Object[]{sn, type, map};
        LoadingUtils.show(this, true);

        ApiClient.request(ApiUrls.storeSpecialUrl, "specialStoreForApp", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable e) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(SaleDetailActivity.this, e);
            }

            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();

                try {
                    SaleDetailResult result = JsonUtils.fromJson(response, SaleDetailResult.class);

                    if (result != null) {
                        int code = result.error;
                        if (UiUtils.isSuccess(code)) {
                            // Flattens the records into one List<Object>, with each non-null
                            // record followed by its goods. For example, record A with goods g1
                            // and g2 plus record B with none gives A, g1, g2, B. One page can
                            // therefore produce more than 8 rows, and the adapter has to handle
                            // both element types.
                            List<Object> records = new ArrayList<>();
                            List<SaleDetailData> data = result.getData();
                            if (!CollectionUtils.isEmpty(data)) {
                                for (SaleDetailData datum : data) {
                                    if (datum != null) {
                                        records.add(datum);
                                        if (!CollectionUtils.isEmpty(datum.getGoods())) {
                                            records.addAll(datum.getGoods());
                                        }

                                    }
                                }
                            }

                            onDataLoaded(action, records);
                        } else {
                            UiUtils.handleCode(SaleDetailActivity.this, code, result.err_msg);
                        }
                    }

                } catch (Exception e) {
                    // Only a JSONException shows the data-error toast. Other exceptions, including
                    // ones thrown from onDataLoaded, are only printed.
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty flattened list replaces the footer with null. There is no empty view here, so an
     * empty refresh just passes the empty list to setItems. page advances after every successful
     * response, so a refresh leaves it at 2 for the next load-more.
     */
    public void onDataLoaded(String action, List<Object> records) {
        if (CollectionUtils.isEmpty(records)) {
            saleAdapter.addLoadingView(null);
        } else {
            saleAdapter.addLoadingView(loadingView);
        }

        if ("refresh".equals(action)) {
            saleAdapter.setItems(records);
        } else if ("load_more".equals(action)) {
            saleAdapter.addItems(records);
        }

        page += 1;
    }
}
