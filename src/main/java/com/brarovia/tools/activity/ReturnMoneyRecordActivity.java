/*
 * Shows a paged, pull-to-refresh list of return-money records and a right-side drawer that filters
 * it by a date range and a status. Pull-to-refresh, the drawer's apply button and the first load
 * all reset the inherited page counter to 1 and call loadRecords with "refresh". The adapter's
 * load-more callback calls loadRecords with "load_more". onRecordsLoaded then replaces or appends
 * the rows and advances page. Every request reads beginTime, endTime and the status adapter's
 * selected index, and the two date fields change only when the apply button succeeds or reset is
 * pressed. One date picker serves both date views, and pickTarget records which view opened it.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.ReturnMoneyRecordAdapter;
import com.brarovia.tools.adapter.StatusAdapter;
import com.brarovia.tools.bean.ReturnMoneyRecordData;
import com.brarovia.tools.bean.ReturnMoneyRecordResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.CustomDatePicker;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of return-money records with a filter drawer (date range and status).
 */
public class ReturnMoneyRecordActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    private DrawerLayout drawerLayout;

    private PtrClassicFrameLayout refreshLayout;

    private ReturnMoneyRecordAdapter recordAdapter;

    private RecyclerView recyclerView;

    private ImageView backButton;

    private TextView titleRightView;

    private View loadingView;

    private View emptyView;

    private TextView startTimeView;

    private TextView endTimeView;

    private TextView sureButton;

    private TextView resetButton;

    private RecyclerView statusRecyclerView;

    private StatusAdapter statusAdapter;

    private CustomDatePicker datePicker;

    private static final int TARGET_PICK_START = 0;

    private static final int TARGET_PICK_END = 1;

    /**
     * Chooses which date view onDatePicked writes to. The tvStartTime and tvEndTime clicks set it
     * just before the shared picker is shown.
     */
    private int pickTarget = TARGET_PICK_START;

    /**
     * Filter start sent as beginTime; when it is empty or null the key is left out of the request.
     * Only the apply button and reset change it, so picking a date alone does not change the
     * query.
     */
    private String beginTime;

    private String endTime;

    /**
     * Record whose action was last tapped. onActivityResult updates this same object in place, so
     * it has to still be the adapter's instance when the result arrives.
     */
    private ReturnMoneyRecordData selectedRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_money_record;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        drawerLayout = (DrawerLayout) findView(R.id.drawerLayout);
        backButton = (ImageView) findView(R.id.ivBack);
        titleRightView = (TextView) findView(R.id.tvTitleRight);

        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the library's default check passes and the
                // list is either empty (no first child) or already scrolled to its top. A pull in
                // the middle of the list therefore scrolls instead of refreshing.
                boolean defaultCheck = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                View firstChild = recyclerView.getChildAt(0);
                boolean childTop = !recyclerView.canScrollVertically(-1);
                boolean childCheck = firstChild == null || childTop;
                return childCheck && defaultCheck;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // These views are inflated without attaching them. The loading view serves as the paging
        // footer and the empty view as the placeholder for an empty first page, and the adapter
        // adds both itself.
        loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
        emptyTextView.setText(getString(R.string.no_return_money));
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyImageView.setImageResource(R.mipmap.empty_share_profit);

        recordAdapter = new ReturnMoneyRecordAdapter(this);
        // The RecyclerView gets the adapter's wrapped form, which is where the footer, the empty
        // view and the load-more callback are attached.
        recyclerView.setAdapter(recordAdapter.getWrappedAdapter());
        recordAdapter.setLoadMoreListener(this);
        recordAdapter.addEmptyView(emptyView);

        startTimeView = (TextView) findView(R.id.tvStartTime);
        endTimeView = (TextView) findView(R.id.tvEndTime);
        sureButton = (TextView) findView(R.id.tvBtnSure);
        resetButton = (TextView) findView(R.id.tvBtnReset);
        statusRecyclerView = (RecyclerView) findView(R.id.recyclerViewStatus);
        // Reuses the layoutManager variable for the status grid, which shows the status labels in
        // two columns.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        statusRecyclerView.setLayoutManager(layoutManager);
        statusAdapter = new StatusAdapter(this);
        statusRecyclerView.setAdapter(statusAdapter.getWrappedAdapter());

        initDatePicker();
    }

    /**
     * Builds the single picker with two bounds: two years before and two years after the current
     * time, both formatted as yyyy-MM-dd HH:mm. Going by the code, afterTenYears holds the earlier
     * bound and beforeTenYears holds the later one.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -2);

        String afterTenYears = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");

        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 2);

        String beforeTenYears = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");

        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String timestamp) {
                // The picker reports date and time separated by a space, and only the date part is
                // kept. That date is reformatted to the display pattern that the apply button and
                // the tap handlers parse back. setSelected(true) sets the same flag that reset
                // clears when it restores the placeholder text.
                String[] times = timestamp.split(" ");
                Date selected = DateUtils.parseDate(times[0], "yyyy-MM-dd");

                if (pickTarget == TARGET_PICK_START) {
                    startTimeView.setSelected(true);
                    startTimeView.setText(DateUtils.formatDateByPattern(selected, "yyyy\u5e74MM\u6708dd\u65e5"));
                } else if (pickTarget == TARGET_PICK_END) {
                    endTimeView.setSelected(true);
                    endTimeView.setText(DateUtils.formatDateByPattern(selected, "yyyy\u5e74MM\u6708dd\u65e5"));
                }
            }
        }, afterTenYears, beforeTenYears);
        datePicker.setMode(23);
        datePicker.setAnimEnabled(false);
        datePicker.setLoop(false);
    }

    /**
     * Starts over from page 1, and the "refresh" action makes onRecordsLoaded replace the rows
     * rather than append them.
     */
    private void refreshList() {
        page = 1;
        loadRecords("refresh");
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        titleRightView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        recordAdapter.setListener(new ReturnMoneyRecordAdapter.ReturnMoneyListener() {
            @Override
            public void onActionClick(ReturnMoneyRecordData record) {
                // The record is stored before the null check, so a null record also clears the
                // previous selection. Request code 1010 is the code that onActivityResult matches.
                selectedRecord = record;
                if (record != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_return_money_record", record);
                    openActivityForResult(ReturnMoneyActivity.class, bundle, 1010);
                }
            }

            @Override
            public void onItemClick(ReturnMoneyRecordData record) {
                if (record != null) {
                    // Access is refused only when UiUtils.hasSpecificAction() is true and the
                    // stored action does not contain the share-profit-list key. Otherwise the
                    // record's sn is passed to the next screen.
                    if (UiUtils.hasSpecificAction() && !AppPrefs.getAction().contains("back_basicinfo_shareprofitlist")) {
                        showToast(getString(R.string.have_no_access));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_sn", record.getSn());
                        openActivity(ShareProfitRecordActivity.class, bundle);
                    }
                }
            }
        });
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void loadData(Context ctx) {
        // The server receives the position in this list as the status index. Reordering these
        // labels therefore changes which state each entry requests, and index 0 is the one reset
        // selects.
        List<String> statuses = new ArrayList<>();
        statuses.add(getString(R.string.all));
        statuses.add(getString(R.string.not_return_money));
        statuses.add(getString(R.string.ready_to_check));
        statuses.add(getString(R.string.reject));
        statuses.add(getString(R.string.have_returned_money));
        statusAdapter.setStatuses(statuses);

        // The first page loads with no date filter, because beginTime and endTime are still null
        // at this point.
        refreshList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvTitleRight:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.tvBtnSure:
                // A view that is empty or still shows its placeholder text becomes an empty
                // string, which leaves that bound out of the query. Otherwise the displayed date
                // is parsed with the display pattern and reformatted by DateUtils.formatDate.
                String startTime = startTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(startTime) && !getString(R.string.start_time).equals(startTime)) {
                    long millis = DateUtils.parseTimeMillis("yyyy\u5e74MM\u6708dd\u65e5", startTime);
                    startTime = DateUtils.formatDate(millis);
                } else {
                    startTime = "";
                }

                // This local endTime shadows the field, which is why the assignments below reach
                // the field through ReturnMoneyRecordActivity.this.
                String endTime = endTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(endTime) && !getString(R.string.end_time).equals(endTime)) {
                    long millis = DateUtils.parseTimeMillis("yyyy\u5e74MM\u6708dd\u65e5", endTime);
                    endTime = DateUtils.formatDate(millis);
                } else {
                    endTime = "";
                }

                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    // When both bounds are set and compareDates returns -1, a toast is shown and
                    // the method returns before the fields change. The drawer then stays open and
                    // the previous filter stays in force.
                    int compare = DateUtils.compareDates(startTime, endTime);
                    if (compare == -1) {
                        showToast("\u7ed3\u675f\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f00\u59cb\u65f6\u95f4");
                        return;
                    }
                }

                ReturnMoneyRecordActivity.this.beginTime = startTime;
                ReturnMoneyRecordActivity.this.endTime = endTime;
                refreshList();
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;

            case R.id.tvBtnReset:
                // Reset restores the controls and clears the date fields but does not reload the
                // list. Any load-more before the next apply or pull-to-refresh already uses status
                // index 0 and no dates.
                statusAdapter.setSelectedIndex(0);
                startTimeView.setText(getString(R.string.start_time));
                startTimeView.setSelected(false);
                endTimeView.setText(getString(R.string.end_time));
                endTimeView.setSelected(false);
                beginTime = "";
                ReturnMoneyRecordActivity.this.endTime = "";
                break;

            case R.id.tvStartTime:
                pickTarget = TARGET_PICK_START;

                // The picker opens at today when no date has been chosen. Otherwise it opens at
                // the chosen day, converted back to yyyy-MM-dd HH:mm.
                String start = startTimeView.getText().toString().trim();
                if (TextUtils.isEmpty(start) || getString(R.string.start_time).equals(start)) {
                    start = DateUtils.getToday();
                } else {
                    long millis = DateUtils.parseTimeMillis("yyyy\u5e74MM\u6708dd\u65e5", start);
                    start = DateUtils.formatMillis(millis, "yyyy-MM-dd HH:mm");
                }
                datePicker.show(start);
                break;

            case R.id.tvEndTime:
                pickTarget = TARGET_PICK_END;
                // Same steps as the start view, for the end bound.
                String end = endTimeView.getText().toString().trim();
                if (TextUtils.isEmpty(end) || getString(R.string.end_time).equals(end)) {
                    end = DateUtils.getToday();
                } else {
                    long millis = DateUtils.parseTimeMillis("yyyy\u5e74MM\u6708dd\u65e5", end);
                    end = DateUtils.formatMillis(millis, "yyyy-MM-dd HH:mm");
                }
                datePicker.show(end);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the current page without resetting it, since the previous successful load already
        // advanced page.
        loadRecords("load_more");
    }

    private void loadRecords(final String action) {
        // The filter map holds the dates only when they are non-empty, the status position as
        // state, and the sub-site id from AppPrefs. The paging map sends page and a fixed limit of
        // 8. The two maps are passed to the call in this order.
        Map<String, String> condition = new HashMap<>();
        if (!TextUtils.isEmpty(beginTime)) {
            condition.put("beginTime", beginTime);
        }

        if (!TextUtils.isEmpty(endTime)) {
            condition.put("endTime", endTime);
        }

        int statusIndex = statusAdapter.getSelectedIndex();
        condition.put("state", String.valueOf(statusIndex));
        condition.put("subweb_id", AppPrefs.getSubWebId());

        Map<String, String> all = new HashMap<>();
        all.put("page", String.valueOf(page));
        all.put("limit", "8");
        Object[] params = new Object[]{condition, all};
        // Both callbacks dismiss this loading dialog and end the pull-to-refresh animation, so
        // neither stays up after a failure.
        LoadingUtils.show(this, true);

        ApiClient.request(ApiUrls.settleBillReturnUrl, "returnOrderList", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable e) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(ReturnMoneyRecordActivity.this, e);
            }

            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                try {
                    // A null parse result is ignored with no message. Only a JSONException shows
                    // the data-error toast. Any other exception, including one thrown inside
                    // onRecordsLoaded, is only printed.
                    ReturnMoneyRecordResult result = JsonUtils.fromJson(response, ReturnMoneyRecordResult.class);

                    if (result != null) {
                        int code = result.error;
                        if (UiUtils.isSuccess(code)) {
                            onRecordsLoaded(action, result.getData());
                        } else {
                            UiUtils.handleCode(ReturnMoneyRecordActivity.this, code, result.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty page replaces the footer with null, and the empty view is made visible only when
     * this was page 1. A non-empty page keeps loadingView as the footer. page is incremented after
     * every successful response, empty or not. For example, a refresh requests page 1 and leaves
     * page at 2, and the next load-more requests 2 and leaves 3.
     */
    public void onRecordsLoaded(String action, List<ReturnMoneyRecordData> records) {
        if (CollectionUtils.isEmpty(records)) {
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            recordAdapter.addLoadingView(null);
        } else {
            recordAdapter.addLoadingView(loadingView);
        }

        // A refresh that returns no records still passes the empty list to setItems.
        if ("refresh".equals(action)) {
            recordAdapter.setItems(records);
        } else if ("load_more".equals(action)) {
            recordAdapter.addItems(records);
        }

        page += 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return from ReturnMoneyActivity, the tapped record's status is set to
        // 2 locally and the adapter is redrawn. The list is not reloaded from the server.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            if (selectedRecord != null) {
                selectedRecord.setStatus(2);
                recordAdapter.refreshAdapter();
            }
        }
    }
}
