/*
 * Lists luxury goods from the ServiceProductList remote method, 8 a page, filtered by the
 * "advance" type and, when a user was passed in, that user's level. Every lazyLoad calls refresh.
 * refresh empties the hosting LuxurySellActivity's selection and then reloads page 1 through
 * requestData, the same path onLoadMore uses. The adapter keeps the selected goods and reports
 * each count change, and this fragment passes the current selection to the host. The host in turn
 * calls clearSelection and refreshAdapter to reset or redraw the list. A pull at the top of the
 * list also triggers refresh.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.LuxurySellActivity;
import com.brarovia.tools.adapter.LuxuryGoodsAdapter;
import com.brarovia.tools.bean.LuxuryGoodsData;
import com.brarovia.tools.bean.LuxuryGoodsResult;
import com.brarovia.tools.bean.SimpleUserData;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.HashMap;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Acts as the adapter's load-more listener, so onLoadMore fetches the page after the last one
 * shown.
 */
public class LuxurySellFragment extends BaseFragment implements PagingContract.LoadMoreListener {
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private LuxuryGoodsAdapter adapter;
    private View emptyView;
    private View loadingView;
    /**
     * Read from "extra_type" in initView. It is sent as the "advance" filter and sets the
     * adapter's mode.
     */
    private int type;
    /**
     * Deserialized from "extra_user" in initView. When it is absent, the request carries no level
     * filter.
     */
    private SimpleUserData user;

    @Override
    protected void lazyLoad() {
        // Reloads page 1 on every lazyLoad, and through refresh also clears the host's selection.
        refresh();
    }

    @Override
    public void onLoadMore() {
        requestData("load_more");
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void initData(Context context) {
    }

    public void clearSelection() {
        // Drops the adapter's selected goods and then redraws the list, so selection marks
        // disappear.
        adapter.clearSelectedGoods();
        adapter.refreshAdapter();
    }

    public void refreshAdapter() {
        adapter.refreshAdapter();
    }

    public void refresh() {
        if (getActivity() instanceof LuxurySellActivity) {
            ((LuxurySellActivity) getActivity()).clearSelection();
        }
        // Reset before requestData reads it, so a refresh always asks for page 1.
        pageIndex = 1;
        requestData("refresh");
    }

    private void requestData(final String operType) {

        HashMap<String, String> filter = new HashMap<>();
        // The "advance" filter is always sent, while "level" is added only when a user came in the
        // arguments.
        filter.put("advance", String.valueOf(type));
        if (user != null) {
            filter.put("level", String.valueOf(user.getLevel()));
        }
        HashMap<String, String> paging = new HashMap<>();
        paging.put("page", String.valueOf(pageIndex));
        // Fixed page size of 8, sent as a string.
        paging.put("limit", "8");
        Object[] args = new Object[2];
        // The remote method takes the filter map first and the paging map second.
        args[0] = filter;
        args[1] = paging;
        LoadingUtils.show(getActivity(), true);
        ApiClient.request(ApiUrls.coverBoxUrl, "ServiceProductList", args, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable t) {
                LoadingUtils.dismiss();
                // The pull header is released on failure and on success alike, so a pull-started
                // refresh always ends.
                ptrLayout.refreshComplete();
                UiUtils.handleError(getActivity(), t);

            }

            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                ptrLayout.refreshComplete();

                try {
                    LuxuryGoodsResult luxuryGoodsResult = JsonUtils.fromJson(response, LuxuryGoodsResult.class);
                    // A null parse result shows nothing and leaves the list and pageIndex
                    // unchanged.
                    if (luxuryGoodsResult != null) {
                        if (UiUtils.isSuccess(luxuryGoodsResult.error)) {
                            showResult(operType, luxuryGoodsResult.getData());
                        } else {
                            UiUtils.handleCode(getActivity(), luxuryGoodsResult.error, luxuryGoodsResult.err_msg);
                        }
                    }
                } catch (Exception e) {
                    // Only a JSONException shows the data_error toast. Other exceptions are only
                    // printed, and the list and pageIndex stay as they were.
                    if (e instanceof JSONException) {
                        showToast(R.string.data_error);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_luxury_sell;
    }

    public static LuxurySellFragment newInstance(Bundle bundle) {
        LuxurySellFragment fragment = new LuxurySellFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            type = getArguments().getInt("extra_type");
            user = (SimpleUserData) getArguments().getSerializable("extra_user");
        }
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptr, View content, View header) {
                // The library's default pull check. It must agree with the top-of-list test below
                // for a pull to refresh.
                boolean canRefresh =
                        PtrDefaultHandler.checkContentCanBePulledDown(ptr, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View childAt = recyclerView.getChildAt(0);
                // only when the list is scrolled to its very top
                boolean visible = childAt == null || (firstVisibleItem == 0 && childAt.getTop() == 0);
                return visible && canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A completed pull runs the full refresh, which also empties the host's selection.
                refresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.load_layout, recyclerView, false);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
        {
            TextView tvEmptyTip = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
            tvEmptyTip.setText(getString(R.string.empty_no_product));
            ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.ivEmpty);
            ivEmpty.setImageResource(R.mipmap.empty_luxury_goods);
        }
        adapter = new LuxuryGoodsAdapter(getActivity());
        // The mode is set from the type before the empty view is added and the list is attached.
        adapter.setMode(type);
        adapter.addEmptyView(emptyView);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        adapter.setLoadMoreListener(this);
        adapter.setOnCountChangedListener(new LuxuryGoodsAdapter.OnCountChangedListener() {
            @Override
            public void onCountChanged() {
                if (getActivity() instanceof LuxurySellActivity) {
                    ((LuxurySellActivity) getActivity()).setSelectedGoods(adapter.getSelectedGoods());
                }
            }
        });
    }

    private void showResult(String operType, List<LuxuryGoodsData> goodses) {
        // No goods on page 1 shows the empty view, while no goods on a later page hides it. Either
        // way, null replaces the loading footer.
        if (CollectionUtils.isEmpty(goodses)) {
            if (pageIndex == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter.addLoadingView(null);
        } else {
            // A page with goods keeps the footer, so the adapter can ask for the next page.
            adapter.addLoadingView(loadingView);
        }

        // "refresh" replaces the goods and "load_more" appends them. Any other operType changes no
        // goods but still advances pageIndex.
        if ("refresh".equals(operType)) {
            adapter.setGoods(goodses);
        } else if ("load_more".equals(operType)) {
            adapter.appendGoods(goodses);
        }
        // Advanced after every shown page, including an empty one. For example, a refresh
        // returning 8 goods leaves pageIndex at 2.
        pageIndex++;
    }
}
