/*
 * Shows a paged list of members for one level and user id, with pull-to-refresh, load-more and
 * sorting by join time or income. The first load comes from lazyLoad, and only while nothing has
 * been fetched yet. A pull, a sort tap or a successful return from the detail screen resets the
 * page to 1, and onLoadMore asks for the next page. Every load goes through loadMembers, whose
 * callback passes the rows to showMembers, which replaces or appends them and advances pageIndex.
 * isMyMember comes from the arguments and decides the empty-list text, the adapter's income
 * display and whether the total and sort bars appear.
 */
package com.brarovia.tools.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.MemberDetailActivity;
import com.brarovia.tools.adapter.MemberAdapter;
import com.brarovia.tools.bean.MemberData;
import com.brarovia.tools.bean.MemberInfo;
import com.brarovia.tools.bean.MemberResult;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.listener.OnStringsListener;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.view.PriceTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：会员列表
 */
public class MemberFragment extends BaseFragment implements PagingContract.LoadMoreListener {
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private View loadMoreView;
    private View emptyView;
    private TextView emptyTipView;
    private ImageView emptyImageView;
    private MemberAdapter adapter;
    /**
     * Sent as "level". It is read from the "extra_member_lever" argument and stays 0 when that is
     * absent.
     */
    private int memberLevel;
    /**
     * Starts true and turns false at the start of the first loadMembers call, so loadIfNeeded can
     * start at most one load.
     */
    private boolean needRefresh;
    private LinearLayout incomeLayout;
    private LinearLayout sortLayout;
    private ImageView joinTimeIcon;
    private ImageView moneyIcon;
    /**
     * Sent as "type" and "sort". sortField is "joinTime" or "reallyIncome" and sortOrder is "asc"
     * or "desc"; the first load sorts by joinTime, descending.
     */
    private String sortField;
    private String sortOrder;
    private PriceTextView incomePriceView;
    /**
     * Passed on to MemberDetailActivity, and decides the empty tip, the adapter's income display
     * and whether the total and sort bars are shown.
     */
    private boolean isMyMember;
    /**
     * May stay null; it is checked before each use and then receives the three counts from a
     * response's info block.
     */
    private OnStringsListener listener;
    /**
     * Sent as "id" in the filter map and read from the "extra_id" argument.
     */
    private String userId;

    public MemberFragment() {
        needRefresh = true;
        sortField = "joinTime";
        sortOrder = "desc";
        isMyMember = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1008, the code used to open MemberDetailActivity, reloads
        // from page 1. Any other result leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1008) {
            refresh();
        }
    }

    private void loadIfNeeded() {
        // needRefresh turns false synchronously inside loadMembers, so a second lazyLoad while the
        // list is still empty starts no extra request.
        if (adapter != null && adapter.isEmpty() && needRefresh) {
            refresh();
        }
    }

    private void refresh() {
        // Reset to 1 so the "refresh" response replaces the list; showMembers then moves pageIndex
        // to 2 if rows arrive.
        pageIndex = 1;
        loadMembers("refresh");
    }


    @Override
    public void onWidgetClick(View view) {
        // Tapping the active sort icon flips the order, while tapping the other icon switches
        // field, starts at "desc" and greys out the first icon. From the start (joinTime desc),
        // joinTime gives asc, joinTime again gives desc, and money gives reallyIncome desc. Every
        // tap reloads from page 1.
        int id = view.getId();
        if (id == R.id.ivJoinTime) {
            if ("joinTime".equals(sortField)) {
                if ("asc".equals(sortOrder)) {
                    sortOrder = "desc";
                    joinTimeIcon.setImageResource(R.mipmap.icon_join_time_down);
                } else {
                    sortOrder = "asc";
                    joinTimeIcon.setImageResource(R.mipmap.icon_join_time_up);
                }
            } else {
                sortField = "joinTime";
                sortOrder = "desc";
                joinTimeIcon.setImageResource(R.mipmap.icon_join_time_down);
                moneyIcon.setImageResource(R.mipmap.icon_money_unselect);
            }
            refresh();
        } else if (id == R.id.ivMoney) {
            if ("reallyIncome".equals(sortField)) {
                if ("asc".equals(sortOrder)) {
                    sortOrder = "desc";
                    moneyIcon.setImageResource(R.mipmap.icon_money_down);
                } else {
                    sortOrder = "asc";
                    moneyIcon.setImageResource(R.mipmap.icon_money_up);
                }
            } else {
                sortField = "reallyIncome";
                sortOrder = "desc";
                moneyIcon.setImageResource(R.mipmap.icon_money_down);
                joinTimeIcon.setImageResource(R.mipmap.icon_join_time_unselect);
            }
            refresh();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadIfNeeded();
    }

    public static MemberFragment newInstance(Bundle bundle) {
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            memberLevel = arguments.getInt("extra_member_lever");
            isMyMember = arguments.getBoolean("extra_is_my_member");
            userId = arguments.getString("extra_id");
        }
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        // The handler reads recyclerView, which is assigned further down. That works because the
        // handler only runs on a user pull, after initView has finished.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                // A pull is allowed only when the default check passes and the list has no child
                // or sits exactly at the top. For example, first visible position 3, or position 0
                // with top -20, gives false. The single & evaluates both sides.
                canRefresh = !(firstView != null && (firstVisibleItemPosition != 0 || firstView.getTop() != 0)) & canRefresh;
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //加入收益合计排序栏
        incomeLayout = (LinearLayout) findViewById(R.id.layoutContributionIncome);
        sortLayout = (LinearLayout) findViewById(R.id.layoutSort);
        joinTimeIcon = (ImageView) findViewById(R.id.ivJoinTime);
        moneyIcon = (ImageView) findViewById(R.id.ivMoney);
        incomePriceView = (PriceTextView) findViewById(R.id.tvContributionIncome);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemberAdapter(getActivity());
        // The fragment is the adapter's load-more listener, so the adapter's load-more trigger
        // lands in onLoadMore. The recycler shows the adapter's wrapped adapter rather than the
        // adapter itself.
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_layout, recyclerView, false);
        adapter.setItemClickListener(new MemberAdapter.OnMemberClickListener() {
            @Override
            public void onMemberClick(UserData userData) {
                // A null user or empty id opens nothing. Otherwise the detail screen gets the same
                // isMyMember flag and starts with code 1008, which onActivityResult turns into a
                // refresh.
                if (userData == null || TextUtils.isEmpty(userData.getId())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_is_my_member", isMyMember);
                bundle.putString("extra_id", userData.getId());
                navigateForResult(MemberDetailActivity.class, bundle, 1008);
            }
        });
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
        emptyImageView = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyImageView.setImageResource(R.mipmap.empty_member);
        emptyTipView = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
        // Own members get "you" wording and another user's members get "TA" wording. The same flag
        // switches on the adapter's income display below.
        if (isMyMember) {
            emptyTipView.setText("您还没有会员");
        } else {
            emptyTipView.setText("TA还没有会员");
        }
        adapter.addEmptyView(emptyView);
        adapter.setShowIncome(isMyMember);
        joinTimeIcon.setOnClickListener(this);
        moneyIcon.setOnClickListener(this);
    }


    @Override
    public void initData(Context context) {

    }

    @Override
    public void onLoadMore() {
        loadMembers("load_more");
    }


    /**
     * action "refresh" makes showMembers replace the list, and any other value, such as
     * "load_more", appends. The request always uses the current pageIndex, sortField and
     * sortOrder.
     */
    public void loadMembers(final String action) {
        LoadingUtils.show(getActivity(), true);
        needRefresh = false;
        // 设置参数
        Map<String, String> params = new HashMap<>();
        // The filter map holds level and user id. The paging map holds page, a fixed size of 8,
        // and the sort field and order.
        params.put("level", String.valueOf(memberLevel));
        params.put("id", userId);//获取会员列表时添加id
        Map<String, String> pages = new HashMap<>();
        pages.put("page", String.valueOf(pageIndex));
        pages.put("limit", "8");
        pages.put("type", sortField);
        pages.put("sort", sortOrder);
        // The request goes to the generic "callWSTFunc" entry. The array names the server script,
        // the function and its argument list, which is the filter map followed by the paging map.
        Object[] pars = new Object[]{
                "shop/ImServer.php",
                "getUserList",
                new Object[]{params, pages}
        };
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", pars, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                // Both callbacks dismiss the dialog and call refreshLayout.refreshComplete() first. This means
                // an error, invalid JSON or a failed parse never leaves the loading dialog
                // showing.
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
                    // Any exception from parsing or from null fields shows the not_json tip, and the list
                    // is left as it was.
                    MemberResult memberResult = JsonUtils.fromJson(jsonObject, MemberResult.class);
                    // Only a success code reaches the list. Any other code goes to
                    // UiUtils.handleCode with err_msg, and the list stays unchanged.
                    if (UiUtils.isSuccess(memberResult.error)) {
                        MemberData memberData = memberResult.getData();
                        if (memberData != null) {
                            // When data is null nothing on screen changes. The income total and
                            // listener counts update only when the info block is present, after
                            // the rows are shown.
                            showMembers(memberData.getList(), action);
                            MemberInfo memberInfo = memberData.getInfo();
                            if (memberInfo != null) {
                                incomePriceView.setPrice(memberInfo.getSumIncome());
                                if (listener != null) {
                                    listener.onSelected(memberInfo.getAgentCount(), memberInfo.getHyCount(), memberInfo.getDefaultCount());
                                }
                            }
                        }
                    } else {
                        UiUtils.handleCode(getActivity(), memberResult.error, memberResult.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.not_json);
                }
            }
        });
    }

    private void showMembers(List<UserData> members, String action) {
        // On an empty first page the list is cleared, the empty view is shown, and both bars are
        // hidden whatever isMyMember is. On an empty later page the rows stay, and the bars follow
        // isMyMember.
        if (CollectionUtils.isEmpty(members)) {
            if (pageIndex == 1) {
                adapter.setMembers(new ArrayList<UserData>());
                //空界面可见
                emptyView.setVisibility(View.VISIBLE);
                //收益合计隐藏
                incomeLayout.setVisibility(View.GONE);
                //排序栏目隐藏
                sortLayout.setVisibility(View.GONE);
            } else {
                if (isMyMember) {
                    //收益合计可见
                    incomeLayout.setVisibility(View.VISIBLE);
                    //排序栏目可见
                    sortLayout.setVisibility(View.VISIBLE);
                } else {
                    //收益合计隐藏
                    incomeLayout.setVisibility(View.GONE);
                    //排序栏目隐藏
                    sortLayout.setVisibility(View.GONE);
                }
            }
            // Both empty cases set the loading view to null and redraw without changing pageIndex.
            // A later load-more therefore asks for the same page again.
            adapter.addLoadingView((View) null);
            adapter.refreshAdapter();
            return;
        }
        // A non-empty page shows the total and sort bars only for the user's own members.
        if (isMyMember) {
            //收益合计可见
            incomeLayout.setVisibility(View.VISIBLE);
            //排序栏目可见
            sortLayout.setVisibility(View.VISIBLE);
        } else {
            //收益合计隐藏
            incomeLayout.setVisibility(View.GONE);
            //排序栏目隐藏
            sortLayout.setVisibility(View.GONE);
        }
        // The loadMoreView footer is put back before the rows change, since an earlier empty page
        // may have set it to null.
        adapter.addLoadingView(loadMoreView);
        if ("refresh".equals(action)) {
            adapter.setMembers(members);
        } else {
            adapter.addMembers(members);
        }
        // pageIndex advances only after rows arrive. For example, a refresh at page 1 that returns
        // 8 rows leaves pageIndex at 2, and the next onLoadMore requests page 2.
        pageIndex++;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member;
    }

    /**
     * Counts from responses that arrive before this is set are not delivered.
     */
    public void setListener(OnStringsListener listener) {
        this.listener = listener;
    }
}
