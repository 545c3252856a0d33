/*
 * Shows a paged list of profit-share records from the server, with pull-to-refresh, load-more
 * paging and a right-side drawer that filters by date range and settlement status. loadData fills
 * the status options and calls refresh, which resets page to 1. loadList then builds the query
 * from startTime, endTime, settleBillNo and the selected status index, and showRecords replaces or
 * appends the rows and advances page. Both drawer date labels share one CustomDatePicker, and
 * pickerTarget decides which label it writes to. Only the confirm button copies the labels into
 * the fields that queries use. Tapping a record opens SaleDetailActivity with its type and serial
 * number.
 */
package com.brarovia.tools.activity;

import android.content.Context;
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
import com.brarovia.tools.adapter.ShareProfitRecordAdapter;
import com.brarovia.tools.adapter.StatusAdapter;
import com.brarovia.tools.bean.ShareProfitRecordData;
import com.brarovia.tools.bean.ShareProfitRecordListResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.statusbar.StatusBarUtils;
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
 * Description: 分润记录页面
 */
public class ShareProfitRecordActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    private DrawerLayout drawerLayout;
    private ImageView backView;
    private TextView titleRightView; // 筛选
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShareProfitRecordAdapter shareAdapter;
    private View loadingView; // 加载更多视图
    private View emptyView; // 空视图

    // 筛选
    private TextView startTimeView, endTimeView;
    private TextView sureButton, resetButton;
    private RecyclerView statusRecyclerView; // 状态视图
    private StatusAdapter statusAdapter;

    private CustomDatePicker datePicker;
    /**
     * Holds a date produced by DateUtils.formatDate, or an empty string when there is no bound;
     * loadList leaves an empty value out of the request.
     */
    private String startTime;
    private String endTime;
    /**
     * Set in widgetClick just before the picker is shown, so the shared onDatePicked callback
     * knows which label to update.
     */
    private int pickerTarget = 0; // 0开始时间 1结束时间

    /**
     * Read from the "extra_sn" argument and sent as "settlebillno" only when it is non-empty,
     * which narrows the list to one settlement bill.
     */
    private String settleBillNo; // 结算单号


    @Override
    public int getLayoutId() {
        return R.layout.activity_share_profit_record;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            settleBillNo = arguments.getString("extra_sn");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        drawerLayout = (DrawerLayout) findView(R.id.drawerLayout);
        backView = (ImageView) findView(R.id.ivBack);
        titleRightView = (TextView) findView(R.id.tvTitleRight);
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh needs both the library's own pull-down check and a list that cannot
                // scroll further up; an empty list has no first child, so pulling is then always
                // allowed.
                boolean isRefreshPrepare = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                // 判定条件: 内容可下拉 && 列表已滚动到顶部
                View firstChildView = recyclerView.getChildAt(0);
                boolean condition = (firstChildView == null) || !recyclerView.canScrollVertically(-1);
                return condition && isRefreshPrepare;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });

        // The pull handler above reads recyclerView only when a pull happens, and by then this
        // assignment has run.
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 创建放进List的View
        loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.tvEmptyTip)).setText(getString(R.string.no_share_profit));
        ((ImageView) emptyView.findViewById(R.id.ivEmpty)).setImageResource(R.mipmap.empty_share_profit);

        shareAdapter = new ShareProfitRecordAdapter(this);
        // The RecyclerView is given the wrapped adapter from getWrappedAdapter, while the
        // load-more listener, empty view and loading view are registered on shareAdapter itself.
        recyclerView.setAdapter(shareAdapter.getWrappedAdapter());
        shareAdapter.setLoadMoreListener(this); // 加载更多监听
        shareAdapter.addEmptyView(emptyView);

        startTimeView = (TextView) findView(R.id.tvStartTime);
        endTimeView = (TextView) findView(R.id.tvEndTime);
        sureButton = (TextView) findView(R.id.tvBtnSure);
        resetButton = (TextView) findView(R.id.tvBtnReset);
        statusRecyclerView = (RecyclerView) findView(R.id.recyclerViewStatus);
        // GridLayoutManager extends LinearLayoutManager, so the status options lay out in two
        // columns filled row by row.
        LinearLayoutManager statusLayoutManager = new GridLayoutManager(this, 2);
        statusLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        statusRecyclerView.setLayoutManager(statusLayoutManager);
        statusAdapter = new StatusAdapter(this);
        statusRecyclerView.setAdapter(statusAdapter.getWrappedAdapter());

        initDatePicker();
    }

    @Override
    public void setListeners() {
        backView.setOnClickListener(this);
        titleRightView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // A tap passes the record's action type and serial number to the detail screen; a null
        // record is ignored.
        shareAdapter.setShareActionListener(new ShareProfitRecordAdapter.OnShareActionListener() {
            @Override
            public void onShareAction(int type, ShareProfitRecordData data) {
                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_type", type);
                    bundle.putString("extra_sn", data.getSn());
                    openActivity(SaleDetailActivity.class, bundle);
                }
            }
        });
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
            case R.id.tvStartTime:
                // The target must be set before show so that the picked date lands on the start
                // label.
                pickerTarget = 0;

                String startTimeString = startTimeView.getText().toString().trim();
                String startTimeText;
                // The label holds either the placeholder string start_time or a date in the
                // "yyyy年MM月dd日" pattern. A real date is converted to "yyyy-MM-dd HH:mm" to
                // position the picker, and otherwise the picker opens on today.
                if (!TextUtils.isEmpty(startTimeString) && !getString(R.string.start_time).equals(startTimeString)) {
                    startTimeText = DateUtils.formatMillis(DateUtils.parseTimeMillis("yyyy年MM月dd日", startTimeString), "yyyy-MM-dd HH:mm");
                } else {
                    startTimeText = DateUtils.getToday();
                }
                datePicker.show(startTimeText);
                break;
            case R.id.tvEndTime:
                // Mirrors the start-time branch for the end label, checking against the end_time
                // placeholder instead.
                pickerTarget = 1;

                String endTimeString = endTimeView.getText().toString().trim();
                String endTimeText;
                if (!TextUtils.isEmpty(endTimeString) && !getString(R.string.end_time).equals(endTimeString)) {
                    endTimeText = DateUtils.formatMillis(DateUtils.parseTimeMillis("yyyy年MM月dd日", endTimeString), "yyyy-MM-dd HH:mm");
                } else {
                    endTimeText = DateUtils.getToday();
                }
                datePicker.show(endTimeText);
                break;
            // Confirm reads the visible labels, not the fields, and turns each one into a
            // formatDate value, or into an empty string when the placeholder is still showing.
            // When both dates are set and compareDates returns -1, a toast is shown and the drawer
            // stays open with no query.
            case R.id.tvBtnSure: {
                String startTimeValue = "";
                String startTime = startTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(startTime) && !getString(R.string.start_time).equals(startTime)) {
                    startTimeValue = DateUtils.formatDate(DateUtils.parseTimeMillis("yyyy年MM月dd日", startTime));
                }

                String endTimeValue = "";
                String endTime = endTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(endTime) && !getString(R.string.end_time).equals(endTime)) {
                    endTimeValue = DateUtils.formatDate(DateUtils.parseTimeMillis("yyyy年MM月dd日", endTime));
                }

                if (!TextUtils.isEmpty(startTimeValue) && !TextUtils.isEmpty(endTimeValue)) {
                    int compare = DateUtils.compareDates(startTimeValue, endTimeValue);
                    if (compare == -1) {
                        showToast("结束时间必须大于开始时间");
                        return;
                    }
                }

                // The this. prefix is needed because local variables of the same names shadow the
                // fields inside this case block.
                this.startTime = startTimeValue;
                this.endTime = endTimeValue;
                drawerLayout.closeDrawer(Gravity.RIGHT);
                refresh();
            }
            break;
            // Reset returns the labels to their placeholders, selects status index 0 and clears
            // both fields, but does not refresh; the cleared filter only takes effect on the next
            // refresh or confirm.
            case R.id.tvBtnReset: {
                statusAdapter.setSelectedIndex(0);
                startTimeView.setText(getString(R.string.start_time));
                startTimeView.setSelected(false);
                endTimeView.setText(getString(R.string.end_time));
                endTimeView.setSelected(false);

                startTime = "";
                endTime = "";
            }
            break;
        }
    }

    /**
     * page must be 1 before loadList, because loadList sends the current page and showRecords
     * raises it only after a response arrives.
     */
    private void refresh() {
        page = 1;
        loadList("refresh");
    }

    @Override
    public void onLoadMore() {
        loadList("load_more");
    }

    private void initDatePicker() {
        // The picker's range runs from two years before now to two years after now, and both ends
        // are formatted "yyyy-MM-dd HH:mm"; the variable named now holds the lower end.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -2);
        String now = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 2);
        String toDate = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");

        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String dateString) {
                // The picker returns a date and a time separated by a space; only the part before
                // the first space is parsed, then rewritten in the label pattern.
                String[] array = dateString.split(" ");
                Date date = DateUtils.parseDate(array[0], "yyyy-MM-dd");
                if (pickerTarget == 0) {
                    startTimeView.setSelected(true);
                    startTimeView.setText(DateUtils.formatDateByPattern(date, "yyyy年MM月dd日"));
                } else if (pickerTarget == 1) {
                    endTimeView.setSelected(true);
                    endTimeView.setText(DateUtils.formatDateByPattern(date, "yyyy年MM月dd日"));
                }
            }
        }, now, toDate); // 开始-结束时间
        datePicker.setMode(23);
        datePicker.setShowTime(false);
        datePicker.setLoop(false);
    }

    private void loadList(String action) {

        // Empty fields are left out, but settlestate is always sent as the selected index; index 0
        // is the "all" entry added first in loadData.
        Map<String, String> condition = new HashMap<>();
        if (!TextUtils.isEmpty(startTime))
            condition.put("begintime", startTime);
        if (!TextUtils.isEmpty(endTime))
            condition.put("endTime", endTime);
        if (!TextUtils.isEmpty(settleBillNo))
            condition.put("settlebillno", settleBillNo);
        condition.put("settlestate", String.valueOf(statusAdapter.getSelectedIndex()));
        Map<String, String> paging = new HashMap<>();
        paging.put("page", String.valueOf(page));
        // Each request asks for 8 rows of the given page.
        paging.put("limit", "8");
        Object[] args = {condition, paging};
        LoadingUtils.show(this, true);
        // Both callbacks dismiss the loading dialog and end the refresh animation first, so the
        // spinners stop whatever the outcome.
        ApiClient.request(ApiUrls.storeSpecialUrl, "specialStoreListForApp", args, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(ShareProfitRecordActivity.this, error);
            }

            @Override
            public void onSuccess(String response, Object[] obj) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                // Only a JSONException shows the data_error toast. Other exceptions and a null
                // parse result are just logged or dropped, and the list stays unchanged.
                try {
                    ShareProfitRecordListResult myShareRecord = JsonUtils.fromJson(response, ShareProfitRecordListResult.class);
                    if (myShareRecord != null) {
                        // A success code passes the rows to showRecords; any other code goes to
                        // UiUtils.handleCode with the server's message.
                        if (UiUtils.isSuccess(myShareRecord.error)) {
                            showRecords(action, myShareRecord.getData());
                        } else {
                            UiUtils.handleCode(ShareProfitRecordActivity.this, myShareRecord.error, myShareRecord.err_msg);
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException)
                        showToast(getString(R.string.data_error));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData(Context context) {
        List<String> statuses = new ArrayList<>();
        // The order of this list defines the index sent as settlestate: 0 for all, up to 4 for the
        // last entry.
        statuses.add(getString(R.string.all));
        statuses.add(getString(R.string.all_shared_profit));
        statuses.add(getString(R.string.part_shared_profit));
        statuses.add(getString(R.string.unshare_profit));
        statuses.add(getString(R.string.ready_share_profit));
        statusAdapter.setStatuses(statuses);

        refresh();
    }

    /**
     * An empty batch shows the empty view only on page 1 and passes null as the loading view,
     * while a non-empty batch installs loadingView; the rows are then replaced on "refresh" or
     * appended on "load_more".
     */
    public void showRecords(String action, List<ShareProfitRecordData> records) {
        // 判断加载更多状态
        if (CollectionUtils.isEmpty(records)) {
            if (page == 1)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
            shareAdapter.addLoadingView((View) null);
        } else
            shareAdapter.addLoadingView(loadingView);

        if ("refresh".equals(action)) {
            shareAdapter.setRecords(records);
        } else if ("load_more".equals(action)) {
            shareAdapter.appendRecords(records);
        }
        // page is raised after every response that reaches here, including empty ones, so a
        // refresh that returns page 1 leaves page at 2.
        page += 1;
    }
}
