package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.LuxuryCheckAmountDetailAdapter;
import com.brarovia.tools.bean.LuxuryCheckAmountDetailData;
import com.brarovia.tools.bean.LuxuryCheckAmountDetailResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.net.ApiClient;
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

import com.alibaba.fastjson.JSONException;

/**
 * Lists the detail records for one person and time range taken from the intent extras, with
 * pull-to-refresh and load-more paging. refresh() resets the page counter to 1, and both it and
 * onLoadMore call loadData(action), which requests "GetLuxuryBillDetail" eight records per page.
 * Each response is flattened so every record is followed by its goods in one list. showResult then
 * either replaces or appends that list and advances the page counter.
 */
public class LuxuryCheckAmountDetailActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    private String beginTime, endTime, personId, date;
    private LuxuryCheckAmountDetailAdapter adapter;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private View loadMoreView;

    @Override
    public void readArguments(Bundle bundle) {
        // With a null bundle, all four values stay null and go into the request map as null.
        if (bundle != null) {
            beginTime = bundle.getString("extra_start_time");
            endTime = bundle.getString("extra_end_time");
            personId = bundle.getString("extra_person_id");
            date = bundle.getString("extra_date");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luxury_check_amount_detail;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this,true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.sell_detail));
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the default check passes and the list is at
                // its very top. That means the first visible position is 0 with the first child's
                // top at 0, or there are no children at all, as with an empty list.
                boolean can = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                final View firstChild = recyclerView.getChildAt(0);
                boolean isFirstItemVisible = (position == 0 && firstChild != null && firstChild.getTop() == 0) ||
                        firstChild == null;
                return isFirstItemVisible && can;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Inflating against recyclerView without attaching gives the footer proper layout params
        // without adding it. showResult later decides whether the adapter uses it.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        adapter = new LuxuryCheckAmountDetailAdapter(this);
        // The RecyclerView is given the wrapper adapter, while items are still set and added
        // through adapter itself.
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        adapter.setLoadMoreListener(this);
    }

    @Override
    public void loadData(Context mApp) {
        refresh();
    }

    private void refresh() {
        // Resetting to 1 before the request means the first page is fetched. showResult's
        // increment then leaves the counter at 2 for the next load-more.
        page = 1;
        loadData("refresh");
    }

    @Override
    public void onLoadMore() {
        loadData("load_more");
    }

    public void loadData(final String action) {
        // The search map always carries beginTime, endTime and personId, and adds date only when
        // it is non-empty. The second map carries paging, for example page "3" with limit "8".
        Map<String, String> iserachParams = new HashMap<>();
        iserachParams.put("beginTime", beginTime);
        iserachParams.put("endTime", endTime);
        iserachParams.put("personId", personId);
        if (!TextUtils.isEmpty(date)) {
            iserachParams.put("date", date);
        }
        Map<String, String> commParams = new HashMap<>();
        commParams.put("page", String.valueOf(page));
        commParams.put("limit", "8");
        Object[] params = {iserachParams, commParams};
        LoadingUtils.show(LuxuryCheckAmountDetailActivity.this, true);
        ApiClient.request(ApiUrls.coverBoxUrl, "GetLuxuryBillDetail", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable err) {
                LoadingUtils.dismiss();
                // Both callbacks end the pull-to-refresh, so the header retracts after a failure
                // too, and after a load-more that no pull started.
                refreshLayout.refreshComplete();
                UiUtils.handleError(LuxuryCheckAmountDetailActivity.this, err);
            }

            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                try {
                    LuxuryCheckAmountDetailResult ret = JsonUtils.fromJson(response, LuxuryCheckAmountDetailResult.class);
                    if (ret != null) {
                        if (UiUtils.isSuccess(ret.error)) {
                            // Flattens the records into mixed rows, each record followed by its
                            // goods. For example, records A with goods g1 and g2 and B with none
                            // give [A, g1, g2, B], four rows. Null records are skipped.
                            List<Object> dataList = new ArrayList<>();
                            List<LuxuryCheckAmountDetailData> dataList1 = ret.getData();
                            if (!CollectionUtils.isEmpty(dataList1)) {
                                for (LuxuryCheckAmountDetailData data : dataList1) {
                                    if (data != null) {
                                        dataList.add(data);
                                        if (data.getGoods() != null) {
                                            dataList.addAll(data.getGoods());
                                        }
                                    }
                                }
                            }
                            showResult(dataList, action);
                        } else {
                            UiUtils.handleCode(LuxuryCheckAmountDetailActivity.this, ret.error, ret.err_msg);
                        }
                    }
                } catch (Exception e) {
                    // Only a JSONException shows the not_json toast; other exceptions are just
                    // printed. A null ret shows nothing at all.
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.not_json));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    private void showResult(List<Object> list, final String action) {
        // An empty page passes a null loading view to the adapter, and a non-empty one sets
        // loadMoreView again.
        if (CollectionUtils.isEmpty(list)) {
            adapter.addLoadingView((View) null);
        } else {
            adapter.addLoadingView(loadMoreView);
        }
        // A refresh replaces all rows, while a load-more appends to them. Any other action string
        // leaves the rows as they are.
        if ("refresh".equals(action)) {
            adapter.setItems(list);
        } else if ("load_more".equals(action)) {
            adapter.addItems(list);
        }
        // The counter advances after every successful response, including an empty one.
        page++;
    }

    @Override
    public void widgetClick(View v) {

    }

}
