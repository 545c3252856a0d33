/*
 * Lists the current user's blocked IM contacts page by page, with pull-to-refresh and load-more,
 * and lets each row unblock its user. requestList sends the current IM id and page to getBlackList
 * and passes the result to showList, which replaces or appends rows and advances page. An unblock
 * tap calls removeFromBlackList, which on success removes the user from the given list and resets
 * the adapter without asking the server again. reload resets page to 1 for pull-to-refresh.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.BlackListAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.bean.UserDataListResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.rong.RongManager;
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
import java.util.List;
import java.util.Map;

public class BlackListActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private View loadMoreView;

    private BlackListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("黑名单");
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View child = recyclerView.getChildAt(0);
                // A pull is allowed only while the first visible item is position 0 and its top
                // sits exactly at 0; any scroll offset turns refresh off so the gesture scrolls
                // the list instead.
                if (child != null && (firstPosition != 0 || child.getTop() != 0)) canRefresh = false;
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }

        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new BlackListAdapter(this);
        // Footer row for paging; showList attaches it after a non-empty page and removes it after
        // an empty or null one.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        adapter.setLoadMoreListener(BlackListActivity.this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        adapter.setListener(new BlackListAdapter.BlackListener() {
            @Override
            public void onBlackClick(List<UserData> data, UserData userData) {
                // A null user is ignored; data is the list the adapter passes in, and
                // removeFromBlackList edits it in place on success.
                if(userData == null) return;
                removeFromBlackList(data, userData);
            }

            @Override
            public void onItemClick(UserData userData) {
            }
        });
    }

    @Override
    public void readArguments(Bundle arguments) {
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void loadData(Context context) {
        requestList("refresh");
    }

    private void requestList(final String type) {
        LoadingUtils.show(this, true);
        // The user's IM id is the first server argument, followed by the paging map with 8 rows
        // per page.
        String imId = RongManager.getInstance().getCurrentUserId2();
        Map<String, String> dParams = new HashMap<>();
        dParams.put("page", String.valueOf(page));
        dParams.put("limit", String.valueOf(8));
        Object[] params = {"shop/ImServer.php", "getBlackList", new Object[]{imId, dParams}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable e) {
                LoadingUtils.dismiss();
                // refreshComplete runs on both outcomes, so the pull header is released even for
                // load-more requests.
                refreshLayout.refreshComplete();
                UiUtils.handleError(BlackListActivity.this, e);
            }

            @Override
            public void onSuccess(String response, Object[] objects) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                JsonValidator validator = new JsonValidator();
                if (validator.isJson(response)) {
                    try {
                        UserDataListResult result = JsonUtils.fromJson(response, UserDataListResult.class);
                        // A success code passes the data on even when it is null; showList handles
                        // that case.
                        if (UiUtils.isSuccess(result.error)) {
                            ArrayList<UserData> userDatas = result.getData();
                            showList(userDatas, type);
                        } else {
                            UiUtils.handleCode(BlackListActivity.this, result.error, result.err_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(BlackListActivity.this.getString(R.string.not_json));
                    }
                } else {
                    showToast(BlackListActivity.this.getString(R.string.not_json));
                }
            }
        });
    }

    private void removeFromBlackList(final List<UserData> data, final UserData userData) {
        LoadingUtils.show(this, true);
        String imId = RongManager.getInstance().getCurrentUserId2();
        Map<String, Object> dParams = new HashMap<>();
        dParams.put("myImUid", imId);
        // Both IM ids go in one map argument, with targetImUid taken from the tapped user.
        dParams.put("targetImUid", userData.getId());
        Object[] params = {"shop/ImServer.php", "removeBlackList", new Object[]{dParams}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable e) {
                LoadingUtils.dismiss();
                UiUtils.handleError(BlackListActivity.this, e);
            }

            @Override
            public void onSuccess(String response, Object[] objects) {
                LoadingUtils.dismiss();
                // The reply is parsed directly; any exception while parsing it or updating the
                // list ends in the not_json toast.
                try {
                    BaseBean result = JsonUtils.fromJson(response, BaseBean.class);
                    if (UiUtils.isSuccess(result.error)) {
                        BlackListActivity.this.showToast("取消屏蔽成功");
                        // On success the user is removed from the passed list and the adapter is
                        // reset with it, so the row disappears without a reload; page is left
                        // unchanged.
                        data.remove(userData);
                        adapter.setData(data);
                    } else {
                        UiUtils.handleCode(BlackListActivity.this, result.error, result.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(BlackListActivity.this.getString(R.string.not_json));
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks for the current page value, which showList has already moved past the last loaded
        // page.
        requestList("load_more");
    }

    private void reload() {
        // page goes back to 1 before the request reads it, so pull-to-refresh always reloads from
        // the first page.
        page = 1;
        requestList("refresh");
    }

    private void showList(ArrayList<UserData> userDatas, String type) {
        // A null result on page 1 clears the adapter with an empty list and returns without
        // advancing page; this is the only path in showList that leaves page unchanged.
        if (page == 1 && userDatas == null) {
            ArrayList<UserData> datas = new ArrayList<>();
            adapter.setData(datas);
            return;
        }
        // An empty or null page removes the footer, and a non-empty page keeps it so load-more
        // stays available.
        if (CollectionUtils.isEmpty(userDatas)) {
            adapter.addLoadingView(null);
        } else {
            adapter.addLoadingView(loadMoreView);
        }
        // Rows are replaced on refresh and appended otherwise, and page advances even after an
        // empty page, e.g. an empty page 3 still moves page to 4.
        if ("refresh".equals(type)) {
            adapter.setData(userDatas);
        } else {
            adapter.appendData(userDatas);
        }
        page++;
    }
}
