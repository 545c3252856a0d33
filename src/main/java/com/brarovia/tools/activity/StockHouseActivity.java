/*
 * Shows the stock screen: a warehouse list and two cost amounts, each filled by its own remote
 * request started from loadData. The warehouse response gets a synthetic "all warehouses" entry at
 * index 0 and is then handed to StockHouseAdapter. The flow-quantity response fills the outbound
 * and inbound cost text views. Tapping a warehouse opens StockQueryListActivity with the chosen
 * house and the whole list. Both loaders use the adapter and views created in initView, so those
 * must exist before loadData runs.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.StockHouseAdapter;
import com.brarovia.tools.bean.CostAmountBean;
import com.brarovia.tools.bean.CostAmountResult;
import com.brarovia.tools.bean.StockHouseBean;
import com.brarovia.tools.bean.StockHouseResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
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
 * 库房查询页
 */
public class StockHouseActivity extends BaseActivity {

    /**
     * Pull-to-refresh container around the list; its handler ends any refresh at once and reports
     * that a pull cannot begin.
     */
    private PtrClassicFrameLayout pullFrame;

    private RecyclerView recyclerView;

    private StockHouseAdapter adapter;

    /**
     * Outbound and inbound cost amounts, taken only from the first record of the flow-quantity
     * response.
     */
    private TextView costOutView,costInView;

    @Override
    public void widgetClick(View v) {
        v.getId();
    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public void initView(Bundle state, View parent) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText("库存查询");

        pullFrame = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);

        costOutView = (TextView) findView(R.id.tvCostAmountOut);
        costInView = (TextView) findView(R.id.tvCostAmountIn);

        // onRefreshBegin completes immediately and checkCanDoRefresh returns false, so this
        // handler starts no reload.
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

        // With false, the library triggers a refresh on release rather than as soon as the pull
        // reaches the refresh height.
        pullFrame.setPullToRefresh(false);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        adapter = new StockHouseAdapter(this);
        // The RecyclerView holds the adapter's wrapped adapter, so list updates go through the
        // StockHouseAdapter object via setHouses.
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // Both the tapped house and the full list, including the synthetic entry with id "0", are
        // sent. StockQueryListActivity must read them under the same "extra_house" and
        // "extra_house_list" keys.
        adapter.setOnHouseClickListener(new StockHouseAdapter.OnHouseClickListener() {
            @Override
            public void onHouseClick(ArrayList<StockHouseBean> houses, StockHouseBean house) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_house", house);
                bundle.putSerializable("extra_house_list", houses);
                openActivity(StockQueryListActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadData(Context context) {
        // The two requests run independently and may answer in either order; each callback updates
        // only its own views.
        loadFlowQuantity();
        loadWarehouses();
    }

    /**
     * 库房列表查询
     */
    private void loadWarehouses() {
        LoadingUtils.show(this);
        // The remote method is called with a single empty-string argument.
        Object[] args = {""};
        ApiClient.request(ApiUrls.WAREHOUSE_INFO_URL, "GetWarehouseInfoInRights", args, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response, Object[] args) {
                LoadingUtils.dismiss();
                Log.i("robin", "GetWarehouseInfoInRights: " + response);
                // A non-JSON body stops here with the not_json message; the loading dialog was
                // already dismissed one line up.
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    StockHouseResult result = JsonUtils.fromJson(response, StockHouseResult.class);
                    if (result != null) {
                        // A success code leads to the list update; any other code and its message
                        // go to UiUtils.handleCode instead.
                        if (UiUtils.isSuccess(result.error)) {
                            ArrayList<StockHouseBean> list = result.result;
                            // A null list is replaced with an empty one so the synthetic entry can
                            // still be inserted. If the server returns no warehouses, the adapter
                            // gets a one-item list holding only that entry.
                            if (list == null) {
                                list = new ArrayList<StockHouseBean>();
                                result.result = list;
                            }
                            // Prepended entry with id "0" standing for all warehouses; with 3
                            // warehouses returned, the adapter receives 4 and index 0 is this one.
                            StockHouseBean house = new StockHouseBean();
                            house.id = "0";
                            house.name = "所有库房";
                            list.add(0, house);
                            adapter.setHouses(result.result);
                        } else {
                            UiUtils.handleCode(StockHouseActivity.this, result.error, result.err_msg);
                        }

                    } else {
                        showToast("数据异常");
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String method, Throwable t) {
                LoadingUtils.dismiss();
                LogUtils.error("robin", "GetWarehouseInfoInRights:" + t);
                UiUtils.handleError(StockHouseActivity.this, t);
            }
        });
    }

    /**
     * 进销存/成本金额查询
     */
    private void loadFlowQuantity() {
        LoadingUtils.show(this);

        // This request passes the single argument "1".
        Object[] args = {"1"};
        ApiClient.request(ApiUrls.WAREHOUSE_FLOW_URL, "GetWarehouseflowQuantity", args, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response, Object[] args) {
                LoadingUtils.dismiss();
                Log.i("robin", "GetWarehouseflowQuantity: " + response);
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    CostAmountResult result = JsonUtils.fromJson(response, CostAmountResult.class);
                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            ArrayList<CostAmountBean> list = result.result;
                            // A null or empty list, or a null first record, leaves both cost views
                            // showing whatever they held before.
                            if (!CollectionUtils.isEmpty(list)) {
                                CostAmountBean record = list.get(0);
                                if (record != null) {
                                    costOutView.setText(record.outcostamount);
                                    costInView.setText(record.incostamount);
                                }
                            }
                        } else {
                            UiUtils.handleCode(StockHouseActivity.this, result.error, result.err_msg);
                        }

                    } else {
                        showToast("数据异常");
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String method, Throwable t) {
                LoadingUtils.dismiss();
                LogUtils.error("robin", "GetWarehouseflowQuantity:" + t);
                UiUtils.handleError(StockHouseActivity.this, t);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_house;
    }

    @Override
    public void setListeners() {

    }


}
