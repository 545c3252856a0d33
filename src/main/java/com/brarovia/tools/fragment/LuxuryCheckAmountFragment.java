/*
 * Lists luxury bill rows from the GetLuxuryBillList remote method, 8 a page, filtered by the type
 * from the arguments and by an optional start and end time. Those times are read from the hosting
 * LuxuryCheckAmountActivity at each request. initData starts a refresh, a pull on the list top
 * calls refresh too, and the adapter calls onLoadMore for later pages; all three go through
 * requestData. On a refresh, the reply's totals fill a header row. showResult then toggles the
 * empty view, sets the footer, replaces or appends rows and advances pageIndex. Tapping a row
 * opens LuxuryCheckAmountDetailActivity with the time range and the row's person id, plus its bill
 * date when type is 2.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.LuxuryCheckAmountActivity;
import com.brarovia.tools.activity.LuxuryCheckAmountDetailActivity;
import com.brarovia.tools.adapter.CheckAmountAdapter;
import com.brarovia.tools.bean.LuxuryCheckAmountData;
import com.brarovia.tools.bean.LuxuryCheckAmountResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.HashMap;
import java.util.List;

import com.alibaba.fastjson.JSONException;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Registers as the adapter's load-more listener so the next page is requested through onLoadMore.
 */
public class LuxuryCheckAmountFragment extends BaseFragment implements PagingContract.LoadMoreListener {
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private CheckAmountAdapter adapter;
    /**
     * Read from "extra_type" in initView. It is sent as the "type" filter, drives the adapter's
     * date mode, and a value of 2 adds the bill date to the detail screen's extras.
     */
    private int type;
    /**
     * Totals row shown above the list. Its five TextViews are refilled on each refresh that brings
     * rows.
     */
    private View headerView;
    private TextView allCountView, wxAmountView, aliAmountView, cashAmountView, otherAmountView;

    /**
     * Returns null when the host is another activity. requestData then leaves endTime out of the
     * filter, and the detail screen gets a null extra.
     */
    private String getEndTime() {
        String endTime;
        if (getActivity() instanceof LuxuryCheckAmountActivity) {
            endTime = ((LuxuryCheckAmountActivity) getActivity()).getEndTime();
        } else {
            endTime = null;
        }
        return endTime;
    }

    /**
     * Like getEndTime, it returns null outside LuxuryCheckAmountActivity, which drops beginTime
     * from the filter.
     */
    private String getStartTime() {
        String startTime;
        if (getActivity() instanceof LuxuryCheckAmountActivity) {
            startTime = ((LuxuryCheckAmountActivity) getActivity()).getStartTime();
        } else {
            startTime = null;
        }
        return startTime;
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
        // The first page is requested as soon as data setup runs, with no check of the list's
        // current state.
        refresh();
    }

    public void refresh() {
        // Reset before requestData reads it, so a refresh always sends page 1.
        pageIndex = 1;
        requestData("refresh");
    }

    public void requestData(final String operType) {

        // type is always sent, while each time bound is added only when non-empty. For example, a
        // start time with a null end time gives a filter of type plus beginTime only.
        HashMap<String, String> filter = new HashMap<>();
        filter.put("type", String.valueOf(type));
        String startTime = getStartTime();
        if (!TextUtils.isEmpty(startTime)) {
            filter.put("beginTime", startTime);
        }
        String endTime = getEndTime();
        if (!TextUtils.isEmpty(endTime)) {
            filter.put("endTime", endTime);
        }
        HashMap<String, String> paging = new HashMap<>();
        paging.put("page", String.valueOf(pageIndex));
        // Page size is fixed at 8 and sent as a string, like the page number.
        paging.put("limit", "8");
        // The remote method takes the filter map first and the paging map second.
        Object[] args = new Object[2];
        args[0] = filter;
        args[1] = paging;
        LoadingUtils.show(getActivity(), true);
        ApiClient.request(ApiUrls.coverBoxUrl, "GetLuxuryBillList", args, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable t) {
                LoadingUtils.dismiss();
                // The pull header is released whether the call fails or succeeds, so a
                // pull-started refresh always ends.
                ptrLayout.refreshComplete();
                UiUtils.handleError(getActivity(), t);

            }

            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                ptrLayout.refreshComplete();

                try {
                    LuxuryCheckAmountResult luxuryCheckAmountResult = JsonUtils.fromJson(response, LuxuryCheckAmountResult.class);
                    // A null parse result shows nothing and leaves rows and pageIndex unchanged.
                    // The loading dialog is already gone at this point.
                    if (luxuryCheckAmountResult != null) {
                        if (UiUtils.isSuccess(luxuryCheckAmountResult.error)) {
                            LuxuryCheckAmountData total = luxuryCheckAmountResult.getTotal();
                            // Totals and the header are handled only on refresh, so a load_more
                            // keeps whatever header the last refresh set.
                            if (operType.equals("refresh")) {
                                // With no totals object, nothing is reset and no header is added,
                                // but showResult below still replaces the rows.
                                if (total != null) {
                                    if (!CollectionUtils.isEmpty(luxuryCheckAmountResult.getData())) {
                                        // resetAndRefresh runs in both branches, and in this
                                        // branch it runs before the header is added.
                                        adapter.resetAndRefresh();
                                        // Each total is concatenated with the RMB_unit text. For
                                        // example, an amount of 120.5 shows as "120.5" followed by
                                        // that unit.
                                        allCountView.setText(total.getAmount() + getString(R.string.RMB_unit));
                                        wxAmountView.setText(total.getWxAmount() + getString(R.string.RMB_unit));
                                        aliAmountView.setText(total.getZfbAmount() + getString(R.string.RMB_unit));
                                        cashAmountView.setText(total.getXjAmount() + getString(R.string.RMB_unit));
                                        otherAmountView.setText(total.getQtAmount() + getString(R.string.RMB_unit));
                                        // The totals row goes in as a header, and only when the
                                        // refresh brought rows.
                                        adapter.addHeaderView(headerView);
                                    } else {
                                        adapter.resetAndRefresh();
                                    }
                                }
                            }

                            // Runs for both refresh and load_more after any header work, so the
                            // rows follow the totals header.
                            showResult(luxuryCheckAmountResult.getData(), operType);
                        } else {
                            UiUtils.handleCode(getActivity(), luxuryCheckAmountResult.error, luxuryCheckAmountResult.err_msg);
                        }
                    }

                } catch (Exception e) {
                    // Only a JSONException shows the toast. Other failures are only
                    // printed, leaving the list and page counter unchanged.
                    if (e instanceof JSONException) {
                        showToast(R.string.not_json);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_luxury_check_amount;
    }

    public static LuxuryCheckAmountFragment newInstance(Bundle bundle) {
        LuxuryCheckAmountFragment fragment = new LuxuryCheckAmountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            type = getArguments().getInt("extra_type");
        }
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptr, View content, View header) {
                // The library's default check that the content can be pulled down. The
                // list-position test below must also pass.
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
                // A completed pull reloads from page 1 through the same path as initData.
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
            // The shared empty layout is given this screen's own tip text and image.
            TextView tvEmptyTip = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
            tvEmptyTip.setText(getString(R.string.empty_no_report));
            ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.ivEmpty);
            ivEmpty.setImageResource(R.mipmap.empty_no_report);
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_luxury_check_amount, recyclerView, false);
        allCountView = (TextView) headerView.findViewById(R.id.tvAllCount);
        wxAmountView = (TextView) headerView.findViewById(R.id.tvWxAmount);
        aliAmountView = (TextView) headerView.findViewById(R.id.tvAliAmount);
        cashAmountView = (TextView) headerView.findViewById(R.id.tvCashAmount);
        otherAmountView = (TextView) headerView.findViewById(R.id.tvOtherAmount);
        adapter = new CheckAmountAdapter(getActivity());
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        // Registered before any data arrives. showResult only switches its visibility.
        adapter.addEmptyView(emptyView);
        adapter.setLoadMoreListener(this);
        // The same type value that filters the request also sets how the adapter shows dates.
        adapter.setDateMode(type);
        adapter.setListener(new CheckAmountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LuxuryCheckAmountData luxuryCheckAmountData) {
                if (luxuryCheckAmountData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_start_time", getStartTime());
                    bundle.putString("extra_end_time", getEndTime());
                    bundle.putString("extra_person_id", luxuryCheckAmountData.getPersonId());
                    // Only type 2 rows pass their bill date. For other types, the detail screen
                    // gets just the time range and person id.
                    if (type == 2) {
                        bundle.putString("extra_date", luxuryCheckAmountData.getBillDate());
                    }
                    navigateTo(LuxuryCheckAmountDetailActivity.class, bundle);
                }
            }
        });
    }

    private void showResult(List<LuxuryCheckAmountData> list, String operType) {
        // No rows on page 1 shows the empty view, while no rows on a later page hides it. Either
        // way, null replaces the loading footer.
        if (CollectionUtils.isEmpty(list)) {
            if (pageIndex == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter.addLoadingView(null);

        } else {
            // A page with rows keeps the footer, so the adapter can ask for the next page.
            adapter.addLoadingView(loadingView);
        }

        // "refresh" replaces the rows and "load_more" appends them. Any other operType leaves the
        // rows alone but still advances pageIndex.
        if ("refresh".equals(operType)) {
            adapter.setItems(list);
        } else if ("load_more".equals(operType)) {
            adapter.addItems(list);
        }
        // Advanced after every shown page, empty ones included. For example, a refresh of 8 rows
        // leaves pageIndex at 2 for the next load_more.
        pageIndex++;
    }
}
