/*
 * Shows a paged list of notices of one type, with pull-to-refresh and load-more. lazyLoad starts
 * the first load only while nothing has been fetched yet. A pull resets to page 1, and onLoadMore
 * asks for the next page. Both go through loadNotices, whose callback parses the rows and hands
 * them to showNotices to replace or append them and advance pageIndex. Tapping a notice with a
 * non-empty action opens it through UiUtils.openActivity.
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

import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.NoticeAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.NoticeBean;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.dialog.LoadingUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：通知
 */
public class NoticeFragment extends BaseFragment implements PagingContract.LoadMoreListener {
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private View loadMoreView;
    private View emptyView;
    private TextView emptyTipView;
    private ImageView emptyImageView;
    private NoticeAdapter adapter;
    /**
     * Starts true and turns false at the start of the first loadNotices call, so lazy loading
     * starts at most one request.
     */
    private boolean needRefresh;
    /**
     * Read from the "extra_notice_type" argument in initData and sent as an int, unlike the string
     * paging values.
     */
    private int noticeType;

    public NoticeFragment() {
        needRefresh = true;
    }

    private void loadIfNeeded() {
        if (adapter != null && adapter.isEmpty() && needRefresh) {
            refresh();
        }
    }

    private void refresh() {
        // Page 1 makes the "refresh" result replace the list, and the empty view can then appear
        // if no rows come back.
        pageIndex = 1;
        loadNotices("refresh");
    }


    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadIfNeeded();
    }

    public static NoticeFragment newInstance(Bundle bundle) {
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                // A pull is allowed only at the very top of the list, or when the list has no
                // child. For example, first visible position 2, or position 0 with top -15, blocks
                // it.
                canRefresh = !(firstView != null && (firstVisibleItemPosition != 0 || firstView.getTop() != 0)) & canRefresh;
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(getActivity());
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_layout, recyclerView, false);
        adapter.setItemClickListener(new NoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(NoticeBean notice) {
                if (notice == null) {
                    return;
                }
                // A notice with no action does nothing when tapped.
                if (!TextUtils.isEmpty(notice.getAction())) {
                    UiUtils.openActivity(getActivity(), notice.getAction());
                }
            }
        });
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
        emptyImageView = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyImageView.setImageResource(R.mipmap.empty_notice);
        emptyTipView = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
        emptyTipView.setText("暂无通知");
        adapter.addEmptyView(emptyView);
    }

    @Override
    public void initData(Context context) {
        // The type is read here rather than in initView and stays 0 when the argument is missing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            noticeType = arguments.getInt("extra_notice_type");
        }
    }

    @Override
    public void onLoadMore() {
        loadNotices("load_more");
    }

    public void loadNotices(final String action) {
        needRefresh = false;
        LoadingUtils.show(getActivity(), true);
        Map<String, String> pages = new HashMap<>();
        pages.put("page", String.valueOf(pageIndex));
        pages.put("limit", "8");
        // The server function gets the notice type followed by a paging map with the current page
        // and a fixed size of 8.
        Object[] pars = new Object[]{
                "shop/NoticeInfo.php",
                "getNoticeList",
                new Object[]{noticeType, pages}
        };
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", pars, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                // Both callbacks dismiss the dialog and call refreshLayout.refreshComplete() first, so no
                // failure path leaves the dialog showing.
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(getActivity(), error);
            }

            @Override
            public void onSuccess(String jsonObject, Object[] pars) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                //Json格式校验
                JsonValidator jsonValidator = new JsonValidator();
                if (!jsonValidator.isJson(jsonObject)) {
                    showToast(R.string.not_json);
                    return;
                }
                try {
                    // The response is parsed twice: BaseBean supplies error and err_msg, and the
                    // "data" field alone is parsed as the notice list. Exceptions from either show
                    // a toast.
                    BaseBean baseBean = JsonUtils.fromJson(jsonObject, BaseBean.class);
                    if (UiUtils.isSuccess(baseBean.error)) {
                        // Only the "data" member is parsed into NoticeBean rows. A missing or
                        // malformed member ends in the catch below.
                        String data = JsonUtils.getString(jsonObject, "data");
                        List<NoticeBean> notices = JsonUtils.parseList(data, NoticeBean.class);
                        showNotices(notices, action);
                    } else {
                        UiUtils.handleCode(getActivity(), baseBean.error, baseBean.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures here show a literal message, while invalid JSON above shows
                    // the not_json resource.
                    showToast("数据解析失败");
                }
            }
        });
    }

    private void showNotices(List<NoticeBean> notices, String action) {
        if (CollectionUtils.isEmpty(notices)) {
            // The empty view is shown only for page 1.
            if (pageIndex == 1) {
                //空界面可见
                emptyView.setVisibility(View.VISIBLE);
            }
            // Only a refresh clears the list, so an empty load-more page keeps the rows already
            // shown.
            if ("refresh".equals(action)) {
                adapter.setNotices(new ArrayList<NoticeBean>());
            }
            // The loading view is set to null and pageIndex stays as it is, so a later load-more
            // requests the same page again.
            adapter.addLoadingView((View) null);
            adapter.refreshAdapter();
            return;
        }
        adapter.addLoadingView(loadMoreView);
        if ("refresh".equals(action)) {
            adapter.setNotices(notices);
        } else {
            adapter.addNotices(notices);
        }
        // pageIndex advances only when rows arrive. For example, a refresh returning 8 rows leaves
        // pageIndex at 2 for the next onLoadMore.
        pageIndex++;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }
}
