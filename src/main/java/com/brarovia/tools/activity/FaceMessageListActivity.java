/*
 * Shows a paged, pull-to-refresh list of face messages from the remote "faceMessageList" call,
 * newest first, ten per page. pageNo is the shared cursor: refreshList resets it to 1, load-more
 * requests its current value, and showList moves it forward after each page it shows. The option
 * string passed through requestList decides whether a page replaces or extends the adapter's list.
 * Tapping an item opens FaceDetailActivity with that item's face id under "extra_id".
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
import com.brarovia.tools.adapter.FaceMessageAdapter;
import com.brarovia.tools.bean.FaceMessageBean;
import com.brarovia.tools.bean.FaceMessageResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceMessageListActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    public PtrClassicFrameLayout refreshLayout;
    public RecyclerView recyclerView;
    public FaceMessageAdapter adapter;

    private View loadMoreView;
    /**
     * Next page number to request; it starts at 1 and is moved forward only by showList.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_message;
    }

    @Override
    public void readArguments(Bundle arguments) {
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("通知");
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the library's own check passes and the list is
                // scrolled to its very top.
                final boolean defaultResult = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                boolean isFirstItemVisible = false;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                final View firstVisibleChild = recyclerView.getChildAt(0);
                if (firstVisibleChild != null) {
                    // The first item must be both at position 0 and flush with the top edge; a
                    // partly scrolled first item blocks the pull.
                    isFirstItemVisible = (firstVisiblePosition == 0 && firstVisibleChild.getTop() == 0);
                } else {
                    // With no children the list is empty and counts as being at the top, so an
                    // empty list can still be refreshed.
                    isFirstItemVisible = true;
                }
                return (isFirstItemVisible && defaultResult);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        });
        // With false, the refresh starts when the pull is released rather than while it is still
        // being dragged.
        refreshLayout.setPullToRefresh(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new FaceMessageAdapter(this);
        // The wrapped adapter is what the list shows, so the load-more footer set on the adapter
        // can be added or removed.
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // Inflated once and handed back to the adapter whenever a page arrives with items.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        adapter.setLoadMoreListener(this);

        adapter.setOnFaceMessageClickListener(new FaceMessageAdapter.OnFaceMessageClickListener() {

            @Override
            public void onFaceMessageClick(FaceMessageBean bean) {
                Bundle bundle = new Bundle();
                // The key matches the one FaceDetailActivity reads in readArguments.
                bundle.putString("extra_id", bean.getFaceid());
                openActivity(FaceDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadData(Context context) {
        refreshList();
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps pageNo, asking for the page after the last one shown.
        requestList("load_more");
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Reset before the request so the request asks for page 1.
        pageNo = 1;
        requestList("refresh");
    }

    private void requestList(final String option) {
        LoadingUtils.show(this);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pageno", String.valueOf(pageNo));
        paramsMap.put("pagesize", "10");
        paramsMap.put("sortby", "createtime");
        paramsMap.put("sortorder", "desc");
        Object[] params = {paramsMap};
        ApiClient.request(ApiUrls.faceInterfaceUrl, "faceMessageList", params, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                LogUtils.debug("ferro", "faceMessageList: " + response);
                // Called before any validation, in both callbacks, so the pull header always
                // retracts.
                refreshLayout.refreshComplete();
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    FaceMessageResult listResult = JsonUtils.fromJson(response, FaceMessageResult.class);
                    if (listResult != null) {
                        if (UiUtils.isSuccess(listResult.error)) {
                            ArrayList<FaceMessageBean> result = listResult.getResult();
                            // The option given to requestList travels through to showList to pick
                            // replace or append.
                            showList(result, option);
                        } else {
                            UiUtils.handleCode(FaceMessageListActivity.this, listResult.error, listResult.err_msg);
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
            public void onFailure(String method, Throwable err) {
                LoadingUtils.dismiss();
                LogUtils.debug("ferro", "faceMessageList:" + err);
                refreshLayout.refreshComplete();
                UiUtils.handleError(FaceMessageListActivity.this, err);
            }
        });
    }

    /**
     * 显示列表数据
     */
    private void showList(ArrayList<FaceMessageBean> result, String option) {
        // Tested on pageNo, not on the option: a null result while pageNo is still 1 clears the
        // list and leaves pageNo unchanged.
        if (pageNo == 1 && result == null) {
            ArrayList<FaceMessageBean> list = new ArrayList<>();
            adapter.setMessages(list);
        } else {
            // An empty or null page removes the footer, which ends load-more; a page with items
            // keeps it.
            if (CollectionUtils.isEmpty(result)) {
                adapter.addLoadingView((View) null);
            } else {
                adapter.addLoadingView(loadMoreView);
            }
            // A refresh replaces the list; a load-more appends to it.
            if ("refresh".equals(option)) {
                adapter.setMessages(result);
            } else {
                adapter.addMessages(result);
            }
            // Advances after every page handled here, empty ones included; a refresh that returns
            // ten items sets pageNo to 2 for the next load-more.
            pageNo++;
        }
    }

    @Override
    public void widgetClick(View v) {
    }

}
