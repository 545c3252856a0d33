/*
 * Shows a paged, pull-to-refresh list of TeamIncomeBean rows loaded from the
 * GetAgentTotalOfferIncome server function, with a running total shown in the sum text above the
 * list. initView builds the views and the adapter. A first lazyLoad, a pull gesture and onRefresh
 * all go through refresh, which resets the inherited pageIndex to 1; the adapter's load-more
 * callback asks for the next page instead. Each reply is checked as JSON, parsed into TeamResult
 * and handed to showData, which either replaces the rows or appends them and then advances
 * pageIndex. Counts from a refresh reply are passed on to an optional OnStringsListener.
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
import com.brarovia.tools.activity.TeamContributionActivity;
import com.brarovia.tools.adapter.TeamIncomeAdapter;
import com.brarovia.tools.bean.TeamData;
import com.brarovia.tools.bean.TeamIncomeBean;
import com.brarovia.tools.bean.TeamResult;
import com.brarovia.tools.listener.OnStringsListener;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.SLoadingStateView;

import java.util.ArrayList;
import java.util.HashMap;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Registers itself as the adapter's load-more listener and as the loading state view's error-click
 * listener, so both user actions end up in requestList.
 */
public class AgentIncomeFragment extends BaseFragment implements PagingContract.LoadMoreListener,SLoadingStateView.OnErrorClickListener {

    private PtrClassicFrameLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Created in initView; loadIfNeeded checks it for null, so a lazyLoad that arrives before the
     * views exist does nothing.
     */
    private TeamIncomeAdapter adapter;
    /**
     * Load-more footer that showData attaches after a non-empty page and removes, by passing null,
     * after an empty one.
     */
    private View loadMoreView;
    private TextView sumText;
    private SLoadingStateView loadingStateView;
    private View emptyView;
    private TextView emptyTipText;
    private ImageView emptyImage;

    /**
     * Optional; it receives the three counts from TeamData only on a refresh reply, and that step
     * is skipped while this is null.
     */
    private OnStringsListener countListener;

    /**
     * Cleared as soon as requestList runs, even if that request later fails, so later lazyLoad
     * calls do not fetch again.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_list;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadIfNeeded();
    }

    /**
     * Fetches only when the adapter exists, has no rows and no request has been sent yet; for
     * example, when the fragment becomes visible a second time firstLoad is already false, so
     * nothing happens.
     */
    private void loadIfNeeded() {
        if(adapter!=null&&adapter.isEmpty()&&firstLoad){
            refresh();
        }
    }

    private void refresh(){
        // Pages are counted from 1; showData tests pageIndex == 1 to tell an empty first page
        // apart from the end of a longer list.
        pageIndex = 1;
        requestList("refresh");
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as showData last left it; after page 1 loads it is already 2.
        requestList("load_more");
    }

    /**
     * m is "refresh" or "load_more"; it is captured for the callback so showData knows whether to
     * replace the rows or append them.
     */
    private void requestList(final String m) {
        firstLoad = false;

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        // Page size is fixed at 20 rows per request.
        params.put("limit", "20");

        // Payload: script path, server function name, then that function's argument list, which
        // holds the single params map; it is sent through callWSTFunc at ApiUrls.loginUrl.
        Object[] o = {
                "shop/Report.php",
                "GetAgentTotalOfferIncome",
                new Object[] {params}
        };

        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", o, new ApiClient.ApiCallback() {

            @Override
            public void onFailure(String method, Throwable throwable) {
                // Stops the pull-to-refresh header before anything else, so a failed request does
                // not leave it spinning; pageIndex is untouched, so a retry asks for the same
                // page.
                refreshLayout.refreshComplete();
                loadingStateView.setStateShown(SLoadingStateView.State.LOADING_FAILED);
                UiUtils.handleError(getActivity(),throwable);
            }

            @Override
            public void onSuccess(String rawContent, Object[] params) {
                refreshLayout.refreshComplete();
                // Set to COMPLETE before the body is checked; the invalid-JSON and exception paths
                // below replace it with LOADING_FAILED.
                loadingStateView.setStateShown(SLoadingStateView.State.COMPLETE);

                JsonValidator jsonValidator = new JsonValidator();
                if (!jsonValidator.isJson(rawContent)) {
                    // A non-JSON body fails the load without changing the rows or pageIndex.
                    showToast(R.string.not_json);
                    loadingStateView.setStateShown(SLoadingStateView.State.LOADING_FAILED);
                    return;
                }

                // Parse or display exceptions set the failed state, and pageIndex is left
                // unchanged.
                try {

                    TeamResult result = JsonUtils.fromJson(rawContent, TeamResult.class);
                    // On a non-success code, UiUtils.handleCode gets the code and err_msg, and the
                    // list stays as it was.
                    if (UiUtils.isSuccess(result.error)) {
                        showData(result.getData(), m);
                    } else {
                        UiUtils.handleCode(getActivity(),result.error,result.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingStateView.setStateShown(SLoadingStateView.State.LOADING_FAILED);
                }
            }

        });
    }


    public static AgentIncomeFragment newInstance(Bundle bundle) {
        AgentIncomeFragment fragment = new AgentIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sumText = (TextView)findViewById(R.id.tvSum);

        // The pull is allowed only if the library's own check passes and the list is at its top; a
        // list with no child view counts as being at the top.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View content, View header) {
                boolean canPull = PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, content, header);
                // This cast holds because initView installs a LinearLayoutManager below.
                LinearLayoutManager manage = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItem = manage.findFirstVisibleItemPosition();
                View topView = recyclerView.getChildAt(0);
                // only refresh when the list is scrolled to its very top
                boolean atTop = topView == null || (firstItem == 0 && topView.getTop() == 0);
                return atTop && canPull;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                refresh();
            }
        });

        // With false, the library starts the refresh when the user lets go past the threshold, not
        // while still pulling.
        refreshLayout.setPullToRefresh(false);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TeamIncomeAdapter(getActivity());
        // Inflated against recyclerView without attaching, so it gets the list's layout params;
        // showData passes it to the adapter.
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.load_layout, recyclerView, false);
        adapter.setLoadMoreListener(this);
        // The RecyclerView is given the wrapped adapter so that the footer and empty views managed
        // by the wrapper are shown.
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        loadingStateView = (SLoadingStateView) findViewById(R.id.loadingStateView);
        loadingStateView.setOnErrorClickListener(this);
        // Starts in LOADING until the first reply or failure moves it to COMPLETE or
        // LOADING_FAILED.
        loadingStateView.setStateShown(SLoadingStateView.State.LOADING);

        adapter.setItemClickListener(new TeamIncomeAdapter.OnTeamIncomeClickListener() {
            @Override
            public void onTeamIncomeClick(TeamIncomeBean team) {
                Bundle bundle = new Bundle();
                // Tapping a row opens TeamContributionActivity with the row's id under
                // extra_team_id.
                bundle.putString("extra_team_id",team.getId());
                navigateTo(TeamContributionActivity.class,bundle);
            }
        });

        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
        emptyImage = (ImageView)emptyView.findViewById(R.id.ivEmpty);
        emptyImage.setImageResource(R.mipmap.empty_team);
        emptyTipText = (TextView)emptyView.findViewById(R.id.tvEmptyTip);
        emptyTipText.setText("您还没有收益");
        // Registered once here; showData only sets its visibility.
        adapter.addEmptyView(emptyView);

    }

    /**
     * Null or empty data: on page 1 it clears the rows and shows the empty view, and on a later
     * page it keeps the rows and only removes the footer. Otherwise it reattaches the footer,
     * replaces or appends, and advances pageIndex. Example: a refresh returns 20 rows, so the list
     * is set and pageIndex goes from 1 to 2; the next load_more returns 0 rows, so the footer is
     * removed and pageIndex stays 2.
     */
    private void showData(TeamData data, String m) {
        if (data == null || CollectionUtils.isEmpty(data.getList())) {
            if (pageIndex == 1) {
                // 空数据的布局
                emptyView.setVisibility(View.VISIBLE);
                adapter.setIncomes(new ArrayList<TeamIncomeBean>());
            }
            adapter.addLoadingView(null);
            adapter.refreshAdapter();
            return;
        }

        // 更新数据
        ArrayList<TeamIncomeBean> list = data.getList();

        // Reattaches the footer, because an earlier empty page may have removed it.
        adapter.addLoadingView(loadMoreView);

        if ("refresh".equals(m)) {
            if(countListener!=null) {
                // Counts and the total are updated only on a refresh, so appended pages do not
                // overwrite them.
                countListener.onSelected(data.getAgentCount(),
                        data.getHyCount(),
                        data.getDefaultCount());
            }

            String sum = data.getSumIncome();
            // A missing or empty total is shown as 0.00.
            if(TextUtils.isEmpty(sum))
                sum = "0.00";
            sumText.setText("累计贡献收益："+getString(R.string.RMB_one)+sum);
            adapter.setIncomes(list);
        } else {
            adapter.addIncomes(list);
        }

        // Advanced only after a non-empty page, so after an empty or failed page the next
        // load-more asks for the same index again.
        pageIndex++;
    }

    @Override
    public void initData(Context context) {
        getArguments();
    }

    /**
     * Starts over from page 1 through refresh, the same path a pull gesture takes.
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Counts are sent only for refresh replies that arrive while this listener is set.
     */
    public void setCountListener(OnStringsListener countListener) {
        this.countListener = countListener;
    }
}
