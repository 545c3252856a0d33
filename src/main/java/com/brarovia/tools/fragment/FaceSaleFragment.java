/*
 * Shows one face id's sales history as a paged list, fetched with the getFaceSaleAnalysis remote
 * method at 10 rows a page, sorted by lastbuydate descending. initData takes the id from the
 * arguments, and initView builds the list and registers for load-more. lazyLoad begins a refresh
 * when the list exists and is empty. Both refresh and onLoadMore call requestData, whose callback
 * validates and parses the reply before showResult replaces or appends rows and moves page
 * forward. Pulling the header down is refused by its handler.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.FaceHistoryAdapter;
import com.brarovia.tools.bean.FaceHistoryBean;
import com.brarovia.tools.bean.FaceHistoryResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Acts as the adapter's load-more listener, so scrolling to the end of the list leads to
 * onLoadMore.
 */
public class FaceSaleFragment extends BaseFragment implements PagingContract.LoadMoreListener{

    public PtrClassicFrameLayout ptrLayout;
    public RecyclerView recyclerView;

    public FaceHistoryAdapter adapter;
    private View loadingView;

    private String faceId;
    /**
     * Set false by requestData at the start of each request. loadOnStart refreshes only while it
     * is still true.
     */
    private  boolean idle = true;
    /**
     * The 1-based page number sent as "pageno". refresh resets it to 1, and showResult
     * advances it. A failed or unparsable response leaves it unchanged, so the same page is asked
     * for again.
     */
    private int page = 1;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Called after the base lazy-load step, so the first fetch waits until the fragment
        // reaches that point.
        loadOnStart();
    }

    private void loadOnStart() {
        // adapter is null before initView, so a lazyLoad that comes earlier does nothing instead
        // of failing.
        if (adapter != null && adapter.isEmpty() && idle) {
            refresh();
        }
    }


    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void initData(Context context) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If no arguments were set, faceId stays null and the request carries null as its
            // first argument.
            faceId = bundle.getString("extra_id");
        }
    }

    public void refresh(){
        // Reset before requestData reads it, so every refresh sends pageno 1.
        page = 1;
        requestData("refresh");
    }

    public void requestData(final String operType){
        // Cleared before sending, so a lazyLoad during this request does not start a second
        // first-page load.
        idle = false;
        int pageSize = 10;
        // The dialog shown here is dismissed in both callbacks.
        LoadingUtils.show(getActivity(), true);
        HashMap<String,String> params = new HashMap<>();
        params.put("pageno",String.valueOf(page));
        params.put("pagesize",String.valueOf(pageSize));
        params.put("sortby","lastbuydate");
        params.put("sortorder","desc");
        // Positional arguments for the remote method: the face id, then the map of paging and sort
        // options.
        Object[] args = new Object[2];
        args[0] = faceId;
        args[1] = params;
        ApiClient.request(ApiUrls.faceInterfaceUrl, "getFaceSaleAnalysis", args, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable t) {
                LogUtils.debug("liang", "getFaceSaleAnalysis: " + t);
                LoadingUtils.dismiss();

                // Releases the pull header on failure too, so it never stays in its refreshing
                // state.
                ptrLayout.refreshComplete();

                UiUtils.handleError(getActivity(),t);
            }

            @Override
            public void onSuccess(String response, Object[] params) {
                LogUtils.debug("liang", "getFaceSaleAnalysis: " + response);
                ptrLayout.refreshComplete();
                LoadingUtils.dismiss();

                JsonValidator jsonValidator = new JsonValidator();
                // Non-JSON text shows the tip and returns before parsing, so rows and page are not
                // touched.
                if (!jsonValidator.isJson(response)){
                    showToast(R.string.not_json);
                    return;
                }

                // Any exception while parsing or showing the page shows the not_json tip. The list and
                // page counter keep their previous state.
                try {
                    FaceHistoryResult faceHistoryResult = JsonUtils.fromJson(response,FaceHistoryResult.class);
                    // A non-success error code sends the server's code and message to handleCode,
                    // and the list is left alone.
                    if (UiUtils.isSuccess(faceHistoryResult.error)) {
                        ArrayList<FaceHistoryBean> beans =  faceHistoryResult.getResult();
                        showResult(beans,operType);
                    } else {
                        UiUtils.handleCode(getActivity(),faceHistoryResult.error,faceHistoryResult.err_msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.not_json);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_history;
    }

    public static FaceSaleFragment newInstance(Bundle bundle) {
        FaceSaleFragment fragment = new FaceSaleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptr, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(ptr, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View childAt = recyclerView.getChildAt(0);
                if (childAt != null && firstVisibleItem == 0) {
                    childAt.getTop();
                }
                // pulling down never starts a refresh on this list
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        ptrLayout.setPullToRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FaceHistoryAdapter(getActivity());
        // The wrapped adapter goes to the RecyclerView, while rows and the footer view are set
        // through adapter.
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // Inflated with recyclerView only for layout params and left detached. showResult offers
        // it to the adapter whenever a page has rows.
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.load_layout, recyclerView, false);

        adapter.setLoadMoreListener(this);

    }

    @Override
    public void onLoadMore() {
        // Sends the current page, which the last successful showResult advanced. A 10-row refresh
        // leaves it at 2.
        requestData("load_more");
    }


    private void showResult(List<FaceHistoryBean> beans,String operType){
        // A null first page gives the adapter an empty list and returns before page++, so page 1
        // is asked for again next time.
        if (page == 1 && beans == null) {
            List<FaceHistoryBean> list = new ArrayList<>();
            adapter.setBeans(list);
            return;
        }

        // An empty page passes null to addLoadingView, and a non-empty one passes loadingView. The
        // footer therefore stays only while pages bring rows.
        if (CollectionUtils.isEmpty(beans)) {
            adapter.addLoadingView(null);
        } else {
            adapter.addLoadingView(loadingView);
        }

        // "refresh" replaces the rows, and any other operType, such as "load_more", appends them.
        if ("refresh".equals(operType)) {
            adapter.setBeans(beans);
        } else {
            adapter.addBeans(beans);
        }
        // Moves forward after every page handled here, including an empty one. For example, page 2
        // with no rows leaves page at 3.
        page++;
    }
}
