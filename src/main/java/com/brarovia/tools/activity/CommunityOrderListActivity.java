/*
 * Lists one user's community activities with a keyword search, the order count and total income on
 * top, pull-to-refresh and paged loading. Tapping a row opens CommunityOrderDetailActivity for
 * that activity. refreshData and onLoadMore share loadOrders, which sends the current searchKey,
 * the user id and the shared page counter. showOrders then sets the rows and the footer, and it
 * also chooses the empty-state image and tip and whether the search bar shows. The search action
 * updates searchKey and refreshes, so every later page request, including load-more, carries the
 * same keyword.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.CommunityOrderAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.CommunityOrderData;
import com.brarovia.tools.bean.CommunityOrderListResult;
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
 * 社区订单列表
 */
public class CommunityOrderListActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    private TextView orderCountView;
    private PriceTextView incomeView;
    private EditText searchInput;
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView recyclerView;
    private CommunityOrderAdapter adapter;

    private String userId;
    /**
     * emptyView is attached to the adapter once in initView; showOrders only changes its image,
     * tip text and visibility. searchLayout is the search bar, hidden only for an empty first page
     * with no keyword.
     */
    private View emptyView, loadingView, searchLayout;
    private ImageView emptyImage;
    private TextView emptyTipView;

    /**
     * Starts as an empty string, so the first load sends no keyword. It changes only when the
     * keyboard's search action fires.
     */
    private String searchKey = "";

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            userId = extras.getString("extra_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_order_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // 设置状态栏的颜色
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this,
                getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        setTitleText(getString(R.string.community_order_count));

        orderCountView = (TextView) findView(R.id.tvOrderCount);
        incomeView = (PriceTextView) findView(R.id.tvAllIncome);
        searchInput = (EditText) findView(R.id.etSearch);
        ptrFrame = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        searchLayout = findView(R.id.layoutSearch);

        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canPullDown = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                View firstChild;
                // Same top-of-list check as the detail screen. An empty list with no children
                // always allows pulling.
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

        adapter = new CommunityOrderAdapter(this);
        adapter.setLoadMoreListener(this);
        // The empty view and its image and tip are looked up once here so that showOrders can
        // change them for each result without inflating the layout again.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        emptyImage = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyTipView = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
        adapter.addEmptyView(emptyView);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
    }

    @Override
    public void setListeners() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the window token of the view that currently
                    // has focus.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    // Trimmed, so a query of only spaces becomes empty and counts as no search: an
                    // empty result then shows the not-joined state instead of the no-results
                    // state.
                    searchKey = searchInput.getText().toString().trim();
                    refreshData();
                    return true;
                }
                return false;
            }
        });

        // The extras use the same keys that CommunityOrderDetailActivity.readArguments reads: the
        // row name becomes the title, this screen's userId is passed through, and the row id
        // becomes the activity id.
        adapter.setItemClickListener(new CommunityOrderAdapter.OnOrderClickListener() {

            @Override
            public void onOrderClick(CommunityOrderData data) {
                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_title", data.getName());
                    bundle.putString("extra_id", userId);
                    bundle.putString("extra_active_id", data.getId());
                    openActivity(CommunityOrderDetailActivity.class,bundle);
                }
            }
        });
    }

    @Override
    public void loadData(Context context) {
        refreshData();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void refreshData() {
        // Resetting to 1 makes the reply replace the list, and makes an empty reply count as an
        // empty first page in showOrders.
        page = 1;
        loadOrders("refresh");
    }

    private void loadOrders(final String loadType) {
        LoadingUtils.show(this, true);

        Map<String, String> params = new HashMap<>();
        // Sent even when empty; the two maps go to the server as the filter and paging arguments.
        params.put("searchKey", searchKey);
        params.put("userId", userId);

        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("page", String.valueOf(page));
        pageMap.put("limit", "8");

        // Same callWSTFunc routing as the detail screen, calling the user's list function with the
        // filter map and the paging map.
        Object[] objects = {"shop/ImServer.php", "getUserCommunityCollageList",
                new Object[]{params, pageMap}};

        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", objects, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                // The loading dialog and the pull-to-refresh header are cleared on failure as well
                // as on success.
                LoadingUtils.dismiss();
                ptrFrame.refreshComplete();
                UiUtils.handleError(CommunityOrderListActivity.this, error);
            }

            @Override
            public void onSuccess(String content, Object[] params) {
                LoadingUtils.dismiss();
                ptrFrame.refreshComplete();

                try {
                    BaseBean baseBean = JsonUtils.fromJson(content, BaseBean.class);
                    // A non-success error code goes to handleCode with the server message; the
                    // header figures and rows are left unchanged.
                    if (UiUtils.isSuccess(baseBean.error)) {
                        String jsonData = JsonUtils.getString(content, "data");
                        CommunityOrderListResult result = JsonUtils.fromJson(jsonData, CommunityOrderListResult.class);
                        orderCountView.setText(result.getOrderCount());
                        incomeView.setPrice2(result.getTotalIncome());
                        showOrders(result.getList(), loadType);
                    } else {
                        UiUtils.handleCode(CommunityOrderListActivity.this, baseBean.error, baseBean.err_msg);
                    }
                } catch (Exception e) {
                    // Only JSON parse errors show the data-error toast; other exceptions are only
                    // printed.
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    private void showOrders(List<CommunityOrderData> list, String loadType) {
        if (CollectionUtils.isEmpty(list)) {
            adapter.addLoadingView(null);
            // An empty first page shows one of two empty states. With no keyword, the not-joined
            // tip and image show and the search bar is hidden. With a keyword, the bar stays
            // visible so the query can be changed, and the no-results tip and search image show.
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(searchKey)) {
                    emptyTipView.setText(getString(R.string.empty_not_join_active));
                    emptyImage.setImageResource(R.mipmap.empty_community_order);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    emptyTipView.setText(getString(R.string.empty_no_active));
                    emptyImage.setImageResource(R.mipmap.empty_search);
                }
                adapter.setOrders(list);
            } else {
                // A later page with no rows keeps the search bar and the rows already loaded, and
                // only drops the footer.
                searchLayout.setVisibility(View.VISIBLE);
                adapter.refreshAdapter();
            }
        } else {
            // Any page with rows brings back the search bar that an earlier empty first page may
            // have hidden, and attaches the loading footer.
            searchLayout.setVisibility(View.VISIBLE);
            adapter.addLoadingView(loadingView);

            // Only the "refresh" type replaces the rows; "load_more" appends them.
            if ("refresh".equals(loadType)) {
                adapter.setOrders(list);
            } else {
                adapter.addOrders(list);
            }
            // Advances only after rows arrive. Trace: a search returns 8 rows, so page becomes 2;
            // the next load-more asks for page 2 with the same searchKey.
            page++;
        }
    }


    @Override
    public void onLoadMore() {
        // Uses the counter that showOrders already advanced, together with the current searchKey.
        loadOrders("load_more");
    }
}
