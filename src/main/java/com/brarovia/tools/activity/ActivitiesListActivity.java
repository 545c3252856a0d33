/*
 * Shows a paged list of activities for one sub-web id. loadList sends that id plus a page map
 * through ApiClient, showList puts the result into ActivitiesListAdapter, and tapping a row opens
 * ActivitiesActivity with the row's id. The inherited page counter is shared state: refresh resets
 * it to 1, each non-empty page advances it, and onLoadMore and pull-to-refresh both use it when
 * building the next request. readArguments must supply subWebId before loadData triggers the first
 * refresh. initView must run before setListeners, because the adapter is created there.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.ActivitiesListAdapter;
import com.brarovia.tools.bean.ActivitiesListBean;
import com.brarovia.tools.bean.ActivitiesListResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动列表
 *
 */
public class ActivitiesListActivity extends BaseActivity implements View.OnClickListener,
        PagingContract.LoadMoreListener {

    private ImageView emptyImage;
    private RecyclerView recyclerView;
    private ActivitiesListAdapter adapter;
    /**
     * Footer inflated once and reused. showList attaches it while pages keep arriving and passes
     * null to remove it when a page comes back empty.
     */
    private View loadView;
    private View emptyView;
    private TextView emptyTip;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Read from the "extra_id" extra and sent as subweb_id on every page request; it stays null
     * when no arguments arrive.
     */
    private String subWebId;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Resetting to 1 before loading makes the next showList replace the items instead of appending
     * them.
     */
    private void refresh() {
        page = 1;
        loadList("refresh");
    }

    @Override
    public void setListeners() {
        // 子项点击事件监听
        adapter.setItemClickListener(new ActivitiesListAdapter.ActivityClickListener() {
            @Override
            public void onItemClick(ActivitiesListBean activity) {
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    // Passes the row's id under the same "extra_id" key that
                    // ActivitiesActivity.readArguments reads.
                    bundle.putString("extra_id", activity.getId());
                    openActivity(ActivitiesActivity.class, bundle);
                }
            }
        });

    }

    /**
     * type is "refresh" or "load_more" and only steers showList.
     */
    private void loadList(final String type) {
        LoadingUtils.show(this, true);
        HashMap<String, String> params = new HashMap<>();
        params.put("subweb_id", subWebId);

        HashMap<String, String> pageParams = new HashMap<>();
        pageParams.put("page", String.valueOf(page));
        // The page size is fixed at 8 rows. page is sent as the current counter in string form, so
        // the first request after a refresh asks for page 1.
        pageParams.put("limit", "8");

        // The argument array carries two maps in order, the filter and then the paging map, for
        // getActivityListByAgencyId.
        Object[] message = {"shop/ActivityApply.php", "getActivityListByAgencyId", new Object[]{params, pageParams}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", message, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable tr) {
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                UiUtils.handleError(ActivitiesListActivity.this, tr);
            }

            @Override
            public void onSuccess(String response, Object[] args) {
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                // An invalid payload only shows a toast and leaves both the list and the page
                // counter unchanged.
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    ActivitiesListResult result = JsonUtils.fromJson(response, ActivitiesListResult.class);
                    if (UiUtils.isSuccess(result.error)) {
                        ArrayList<ActivitiesListBean> list = result.getData();
                        showList(list, type);
                    } else {
                        // A failure code is handed to UiUtils.handleCode, and the page counter
                        // does not advance.
                        UiUtils.handleCode(ActivitiesListActivity.this, result.error, result.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.not_json));
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadList("load_more");
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            subWebId = arguments.getString("extra_id");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("活动选择");
        // 下拉刷新
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Same top-of-list rule as the details screen: pull only when no child exists, or
                // position 0 is first visible with its top at 0, and the library check also
                // passes.
                boolean flag = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChild = recyclerView.getChildAt(0);
                return (firstVisibleChild == null || (firstItem == 0 && firstVisibleChild.getTop() == 0)) && flag;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                refresh();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ActivitiesListAdapter(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        // 加载更多
        loadView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        // 空视图
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        emptyImage = emptyView.findViewById(R.id.ivEmpty);
        emptyImage.setImageResource(R.mipmap.empty_activities);
        emptyTip = emptyView.findViewById(R.id.tvEmptyTip);
        emptyTip.setText("暂无相关活动");
        adapter.addEmptyView(emptyView);
        // The activity itself is the load-more listener, so the adapter's paging trigger lands in
        // onLoadMore.
        adapter.setLoadMoreListener(this);
    }

    @Override
    public void loadData(Context context) {
        refresh();
    }

    /**
     * 显示列表
     */
    private void showList(ArrayList<ActivitiesListBean> beans, String type) {
        // Worked case with 8 rows per page. A refresh returning 8 rows sets them and moves page to
        // 2, and scrolling then requests page 2. If that returns none, the footer is removed, the
        // adapter just refreshes, and page stays at 2. An empty first page instead shows the empty
        // view. A short page of 3 rows still keeps the footer and advances page, so one more empty
        // request is made before the footer goes.
        if (CollectionUtils.isEmpty(beans)) {
            // 移除加载更多视图
            adapter.addLoadingView(null);
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setItems(beans);
            } else {
                adapter.refreshAdapter();
            }
        } else {
            adapter.addLoadingView(loadView);
            // "refresh" replaces the items; any other type appends them.
            if ("refresh".equals(type)) {
                adapter.setItems(beans);
            } else {
                adapter.addItems(beans);
            }
            page = page + 1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_list;
    }

}
