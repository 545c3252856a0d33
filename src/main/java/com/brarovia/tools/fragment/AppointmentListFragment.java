/*
 * Shows a paged, pull-to-refresh list of reservations, filtered by a status taken from the
 * arguments and by the text in the search box, and opens a detail screen when a row is tapped. The
 * pull gesture, the search key, the first data load and an OK result from the detail screen all go
 * through refresh(), which resets pageIndex to 1 before calling loadData. The adapter's load-more
 * callback calls loadData without a reset. loadData sends one request and hands a successful list
 * to showList, which replaces or appends rows and advances pageIndex only after a non-empty page.
 */
package com.brarovia.tools.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.AppointmentDetailActivity;
import com.brarovia.tools.adapter.AppointmentAdapter;
import com.brarovia.tools.bean.BoxBean;
import com.brarovia.tools.bean.BoxListResult;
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

import java.util.HashMap;
import java.util.List;

public class AppointmentListFragment extends BaseFragment implements PagingContract.LoadMoreListener {
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView recyclerView;
    private EditText searchEdit;

    //预约状态：0待确定，1已完成
    private int appointmentStatus;

    //搜索关键词
    private String keyword;

    private AppointmentAdapter adapter;
    /**
     * Set as the adapter's footer only while the last page came back non-empty; passing null
     * removes it, which ends load-more.
     */
    private View loadMoreView;
    private View emptyView;

    public static AppointmentListFragment newInstance(Bundle bundle) {
        AppointmentListFragment fragment = new AppointmentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_appointment_list;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            appointmentStatus = arguments.getInt("extra_appointment_status");
        }

        searchEdit = findViewById(R.id.etSearch);

        ptrFrame = findViewById(R.id.ptrFrameLayout);
        // A pull starts a refresh only when the library's own check passes and the list is either
        // empty or scrolled to its top, so pulling in the middle of the list just scrolls.
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean b = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                // recyclerView is assigned further down, but this callback runs only on a later
                // pull, by which time the field is set.
                View firstChild = recyclerView.getChildAt(0);
                boolean atTop = !recyclerView.canScrollVertically(-1);
                return (firstChild == null || atTop) && b;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_layout, recyclerView, false);
        adapter = new AppointmentAdapter(getActivity());
        adapter.setLoadMoreListener(this);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, recyclerView, false);
        ImageView imageView = emptyView.findViewById(R.id.ivEmpty);
        imageView.setImageResource(R.mipmap.empty_appointment);
        TextView textView = emptyView.findViewById(R.id.tvEmptyTip);
        // Any status other than 0 or 1 keeps the tip text from the layout.
        if(appointmentStatus == 0){
            textView.setText(getResources().getString(R.string.empty_appointment_apply));
        }else if(appointmentStatus == 1){
            textView.setText(getResources().getString(R.string.empty_appointment_complete));
        }
        adapter.addEmptyView(emptyView);
        adapter.setDetailMode(false);
        // The wrapped adapter is the one attached, so the empty view and the footer added to the
        // adapter appear in the list.
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; for other actions, and after the blank-query
                // toast, returning false leaves the key to the view's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                    keyword = searchEdit.getText().toString().trim();
                    // A blank query keeps the current list. Clearing the box and then pulling
                    // reloads with an empty "tel" filter.
                    if(!TextUtils.isEmpty(keyword)){
                        refresh();
                        return true;
                    }
                    showToast("请输入搜索内容");
                }
                return false;
            }
        });

        adapter.setItemClickListener(new AppointmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BoxBean detail) {
                // Rows without an id do nothing when tapped.
                if (detail != null && !TextUtils.isEmpty(detail.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_id", detail.getId());
                    bundle.putInt("extra_appointment_status", appointmentStatus);
                    // Request code 1007 is the one onActivityResult checks to reload the list.
                    navigateForResult(AppointmentDetailActivity.class, bundle, 1007);
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initData(Context context) {
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen leaves the list and its paging position as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1007:
                    //刷新列表
                    refresh();
                    break;
            }
        }
    }

    public void refresh() {
        // With pageIndex at 1, showList treats the reply as a first page: an empty reply shows the
        // empty view, and a non-empty one replaces the rows instead of appending them.
        pageIndex = 1;
        loadData("refresh");
    }

    public void loadData(final String loadMode) {
        keyword = searchEdit.getText().toString().trim();

        LoadingUtils.show(getActivity(), true);
        HashMap<Object, Object> map = new HashMap<>();
        map.put("status", appointmentStatus);
        map.put("isHistory", 0);
        map.put("startTime", "");
        map.put("endTime", "");
        map.put("isDetail", 0);
        map.put("tel", keyword);

        HashMap<Object, Object> pageMap = new HashMap<>();
        String page = String.valueOf(pageIndex);
        // Page size is 8, and both paging values are sent as strings. For example, after page 1
        // returns 8 rows pageIndex is 2, so the next load-more asks for page 2.
        String limit = "8";
        pageMap.put("page", page);
        pageMap.put("limit", limit);
        // The request names a server script, a function in it, and an argument array of [filters,
        // paging].
        Object[] params = {"shop/ReservationInfo.php", "reservationList", new Object[]{map, pageMap}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                // The pull header is retracted on both success and failure, so it never stays
                // open.
                ptrFrame.refreshComplete();
                if (new JsonValidator().isJson(response)) {
                    try {
                        BoxListResult result = JsonUtils.fromJson(response, BoxListResult.class);
                        // On an error code, a parse exception or a non-JSON body, only a message
                        // is shown, and the rows and pageIndex stay unchanged.
                        if (UiUtils.isSuccess(result.error)) {
                            if (result != null) {
                                List<BoxBean> ticks = result.getData();
                                showList(ticks, loadMode);
                            }
                        } else {
                            UiUtils.handleCode(getActivity(), result.error, result.err_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.not_json);
                    }
                } else {
                    showToast(R.string.not_json);
                }
            }

            @Override
            public void onFailure(String method, Throwable e) {
                LoadingUtils.dismiss();
                ptrFrame.refreshComplete();
                UiUtils.handleError(getActivity(), e);
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadData("load_more");
    }

    private void showList(List<BoxBean> list, String loadMode) {
        // An empty page on page 1 clears the rows and shows the empty view. On a later page it
        // only redraws. Either way the footer is removed, so no further load-more is offered.
        if (CollectionUtils.isEmpty(list)) {
            if (pageIndex == 1) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setData(list);
            } else {
                adapter.refreshAdapter();
            }
            adapter.addLoadingView(null);
        } else {
            adapter.addLoadingView(loadMoreView);
            if ("refresh".equals(loadMode)) {
                adapter.setData(list);
            } else {
                adapter.appendData(list);
            }

            // pageIndex does not move after an empty page, so any later load would ask for the
            // same page again.
            pageIndex++;
        }
    }
}
