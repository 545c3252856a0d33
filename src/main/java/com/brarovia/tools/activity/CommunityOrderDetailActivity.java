/*
 * Shows one user's paged orders for a single community activity, with the order count and total
 * income shown above the list. readArguments takes the title, user id and activity id from the
 * launching extras. loadData and pull-to-refresh both go through refreshData, which resets the
 * page counter to 1; the adapter's load-more callback requests the next page with the same
 * request. Each successful reply updates the two header figures and passes the rows to showOrders,
 * which replaces or appends rows, shows or removes the loading footer, and advances the page only
 * when rows arrived.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.CommunityOrderDetailAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.CommunityOrderDetailData;
import com.brarovia.tools.bean.CommunityOrderDetailListResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.PriceTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表详情
 */
public class CommunityOrderDetailActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    private PriceTextView incomeView;
    private TextView orderCountView;
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView recyclerView;
    private CommunityOrderDetailAdapter adapter;

    /**
     * Set only from the extras in readArguments. userId and activeId are sent unchanged as request
     * parameters, and title becomes the screen title.
     */
    private String title, userId, activeId;
    /**
     * Footer row shown while more pages may follow. showOrders attaches it after a page that has
     * rows and removes it, by passing null, after an empty page.
     */
    private View loadingView;

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            title = extras.getString("extra_title");
            userId = extras.getString("extra_id");
            activeId = extras.getString("extra_active_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // 设置状态栏的颜色
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this,
                getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        setTitleText(title);

        orderCountView = (TextView) findView(R.id.tvOrderCount);
        incomeView = (PriceTextView) findView(R.id.tvAllIncome);
        ptrFrame = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);

        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canPullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                View firstChild;
                // Refresh is allowed only when the list is at its very top: the first visible item
                // is position 0 and its top edge is at 0. With no child views, for example before
                // any rows have loaded, the list counts as being at the top, so pulling still
                // works on an empty screen.
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                firstChild = recyclerView.getChildAt(0);
                boolean topOfRecyclerView = true;
                if (firstChild != null) {
                    topOfRecyclerView = firstPosition == 0 && firstChild.getTop() == 0;
                }
                return topOfRecyclerView && canPullDown;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CommunityOrderDetailAdapter(this);
        adapter.setLoadMoreListener(this);
        // Inflated once with the RecyclerView as parent, which gives it layout params, but not
        // attached to it; the adapter is handed this view later, in showOrders.
        loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData(Context context) {
        refreshData();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void refreshData() {
        // Resetting the counter before the request makes an empty reply count as the first page in
        // showOrders, so stale rows are cleared instead of being kept.
        page = 1;
        loadOrders("refresh");
    }

    private void loadOrders(final String loadType) {
        LoadingUtils.show(this, true);

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("activeId", activeId);

        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("page", String.valueOf(page));
        // Page size is fixed at 8. The page number is read from the shared counter at call time,
        // so the counter must already point at the wanted page.
        pageMap.put("limit", "8");

        // Request routed through the generic callWSTFunc entry: script path, function name, then
        // an argument array holding the filter map and the paging map in that order.
        Object[] objects = {"shop/ImServer.php", "getCommunityCollageInfo",
                new Object[]{params, pageMap}};

        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", objects, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                // Both callbacks first dismiss the loading dialog and end the pull-to-refresh
                // state, so neither stays on screen whatever the outcome.
                LoadingUtils.dismiss();
                ptrFrame.refreshComplete();
                UiUtils.handleError(CommunityOrderDetailActivity.this, error);
            }

            @Override
            public void onSuccess(String content, Object[] params) {
                LoadingUtils.dismiss();
                ptrFrame.refreshComplete();

                try {
                    // The error code in the reply is checked before "data" is read. A non-success
                    // code goes to handleCode with the server message, and the rows already shown
                    // stay as they are.
                    BaseBean baseBean = JsonUtils.fromJson(content, BaseBean.class);
                    if (UiUtils.isSuccess(baseBean.error)) {
                        String jsonData = JsonUtils.getString(content, "data");
                        CommunityOrderDetailListResult result = JsonUtils.fromJson(jsonData, CommunityOrderDetailListResult.class);
                        orderCountView.setText(result.getOrderCount());
                        incomeView.setPrice2(result.getTotalIncome());
                        showOrders(result.getList(), loadType);
                    } else {
                        UiUtils.handleCode(CommunityOrderDetailActivity.this, baseBean.error, baseBean.err_msg);
                    }
                } catch (Exception e) {
                    // Only JSON parse failures get a data-error toast; any other exception is only
                    // printed.
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    private void showOrders(List<CommunityOrderDetailData> list, String loadType) {
        if (CollectionUtils.isEmpty(list)) {
            // An empty page ends paging: the footer is removed. On page 1 the adapter is given the
            // empty result so old rows disappear; on later pages the loaded rows are kept and only
            // redrawn. Trace: a refresh returns 8 rows and page becomes 2; a load-more then
            // returns 0 rows, so the footer goes and page stays 2.
            adapter.addLoadingView(null);
            if (page == 1) {
                adapter.setOrders(list);
            } else {
                adapter.refreshAdapter();
            }
        } else {
            adapter.addLoadingView(loadingView);

            if ("refresh".equals(loadType)) {
                adapter.setOrders(list);
            } else {
                adapter.addOrders(list);
            }
            // Advances only after a page with rows. A failed or empty load leaves the counter
            // unchanged, so the next request asks for the same page number again.
            page++;
        }
    }


    @Override
    public void onLoadMore() {
        // Sends the current counter, which showOrders has already advanced past the last page that
        // returned rows.
        loadOrders("load_more");
    }
}
