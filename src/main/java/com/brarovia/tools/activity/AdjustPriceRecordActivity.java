/*
 * Lists price-adjustment records page by page, with an optional date filter. The title bar's
 * filter button toggles a panel with start and end date fields, a CustomDatePicker fills those
 * fields, and the confirm button turns their text into beginDate and endDate before refreshing.
 * loadRecords sends the filter, the stored sub-web id and a page map to SrchBillForApp, and
 * showRecords places the result in AdjustPriceAdapter while advancing the inherited page counter.
 * pickerTarget is shared between widgetClick and the picker callback, so one picker serves both
 * fields. initView must run first, since it creates the views, the adapter and the picker that
 * setListeners and widgetClick use.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.AdjustPriceAdapter;
import com.brarovia.tools.bean.AdjustPriceData;
import com.brarovia.tools.bean.AdjustPriceRecordListResult;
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

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 调价记录
 *
 */
public class AdjustPriceRecordActivity  extends BaseActivity  implements PagingContract.LoadMoreListener {

    /**
     * Filter panel. Its visibility decides whether the filter button shows the panel, or hides it
     * and clears the filter.
     */
    private View timeLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView confirmButton;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private AdjustPriceAdapter adapter;
    private CustomDatePicker datePicker;

    private View loadView;
    private View emptyView;

    private int pickerTarget = 0;//0:开始时间  1: 结束时间
    /**
     * Query bounds set by the confirm button from DateUtils.formatDate output. An empty value
     * leaves that key out of the request.
     */
    private String beginDate;
    private String endDate;

    private void refresh() {
        page = 1;
        loadRecords("refresh");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartTime:   //开始时间
                pickerTarget = 0;
                // The field holds either its placeholder string or a date in yyyy年MM月dd日 form. A
                // real date is reformatted to yyyy-MM-dd HH:mm to preset the picker, while
                // placeholder or empty text presets it to DateUtils.getToday().
                String startTime = startTimeText.getText().toString().trim();
                if (!TextUtils.isEmpty(startTime) && !getString(R.string.start_time).equals(startTime)) {
                    startTime = DateUtils.formatMillis(DateUtils.parseTimeMillis("yyyy年MM月dd日", startTime), "yyyy-MM-dd HH:mm");
                } else {
                    startTime = DateUtils.getToday();
                }
                datePicker.show(startTime);
                break;
            case R.id.tvEndTime:   //结束时间
                pickerTarget = 1;
                String endTime = endTimeText.getText().toString().trim();
                if (!TextUtils.isEmpty(endTime) && !getString(R.string.end_time).equals(endTime)) {
                    endTime = DateUtils.formatMillis(DateUtils.parseTimeMillis("yyyy年MM月dd日", endTime), "yyyy-MM-dd HH:mm");
                } else {
                    endTime = DateUtils.getToday();
                }
                datePicker.show(endTime);
                break;
            // Confirm reads both fields. Each non-placeholder date becomes a formatDate string and
            // each placeholder becomes an empty string, so either side can be left open.
            case R.id.tvBtnSure:
                String startTimeS = startTimeText.getText().toString().trim();
                String beginTime = "";
                if (!TextUtils.isEmpty(startTimeS) && !getString(R.string.start_time).equals(startTimeS)) {
                    beginTime = DateUtils.formatDate(DateUtils.parseTimeMillis("yyyy年MM月dd日", startTimeS));
                }
                String endTimeS = endTimeText.getText().toString().trim();
                String finishTime = "";
                if (!TextUtils.isEmpty(endTimeS) && !getString(R.string.end_time).equals(endTimeS)) {
                    finishTime = DateUtils.formatDate(DateUtils.parseTimeMillis("yyyy年MM月dd日", endTimeS));
                }
                // The order check runs only when both bounds are set. When compareDates returns
                // -1, it toasts and returns before beginDate and endDate change, so the previous
                // filter stays in force.
                if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(finishTime)) {
                    if (DateUtils.compareDates(beginTime, finishTime) == -1) {
                        showToast("结束时间必须大于开始时间");
                        return;
                    }
                }
                // Only a passing check stores the new bounds and reloads from page 1.
                beginDate = beginTime;
                endDate = finishTime;
                refresh();
                break;
        }
    }


    /**
     * The picker range runs from two years before the current moment to two years after it, with
     * each bound formatted as yyyy-MM-dd HH:mm.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -2);
        String startTime = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
        // The calendar is reset to now before adding two years. Without this, the upper bound
        // would be computed from the minus-two-years date and land on the current year.
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 2);
        String endTime = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
        /**
         * @param listener       日期回调
         * @param minDate        最小时间
         * @param maxDate        最大时间
         */
        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String date) {
                // The picked string is cut at its first space to keep the date part, parsed as
                // yyyy-MM-dd, and written back in yyyy年MM月dd日 form, which is the form widgetClick
                // parses. setSelected(true) marks the field as holding a real date.
                String selectedDate = date.split(" ")[0];
                Date time = DateUtils.parseDate(selectedDate, "yyyy-MM-dd");
                if (pickerTarget == 0) {
                    startTimeText.setSelected(true);
                    startTimeText.setText(DateUtils.formatDateByPattern(time, "yyyy年MM月dd日"));
                } else if (pickerTarget == 1) {
                    endTimeText.setSelected(true);
                    endTimeText.setText(DateUtils.formatDateByPattern(time, "yyyy年MM月dd日"));
                }
            }
        }, startTime, endTime);
        datePicker.setMode(23);
        datePicker.setShowTime(false);
        datePicker.setLoop(false);
    }

    @Override
    public void setListeners() {
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Row taps open AdjustPriceReordDetailActivity with the record's id and sn under extra_id
        // and extra_sn.
        adapter.setClickListener(new AdjustPriceAdapter.AdjustPriceClickListener() {
            @Override
            public void onItemClick(AdjustPriceData item) {
                if (item!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_id", item.getId());
                    bundle.putString("extra_sn", item.getSn());
                    openActivity(AdjustPriceReordDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * This call sends the two maps directly as the argument array to SrchBillForApp at
     * ApiUrls.adjustPriceUrl. The sub-web id comes from AppPrefs at request time, not from launch
     * arguments.
     */
    private void loadRecords(final String type) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(beginDate)) {
            params.put("begindate", beginDate);   //查询开始日期
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.put("enddate", endDate);      //查询结束日期
        }

        //当前子系统
        params.put("subweb_id", AppPrefs.getSubWebId());
        HashMap<String, String> pageParams = new HashMap<>();
        pageParams.put("page", String.valueOf(page));
        // The page size is fixed at 8 rows, with the current counter sent as the page.
        pageParams.put("limit", "8");
        Object[] args = {params, pageParams};
        LoadingUtils.show(this, true);
        ApiClient.request(ApiUrls.adjustPriceUrl, "SrchBillForApp", args, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable tr) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                UiUtils.handleError(AdjustPriceRecordActivity.this, tr);
            }

            @Override
            public void onSuccess(String response, Object[] args) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                // The response is parsed without a JSON pre-check. A null result is silently
                // ignored; in the catch, only a JSONException shows the data_error toast, while
                // other exceptions are just printed.
                try {
                    AdjustPriceRecordListResult result = JsonUtils.fromJson(response, AdjustPriceRecordListResult.class);
                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            showRecords(type, result.getData());
                        } else {
                            UiUtils.handleCode(AdjustPriceRecordActivity.this, result.error, result.err_msg);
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

    @Override
    public void onLoadMore() {
        // Requests the page the counter already points at, since showRecords advanced it after the
        // last load.
        loadRecords("load_more");
    }

    /**
     * Takes no arguments; the sub-web id is read from AppPrefs instead.
     */
    @Override
    public void readArguments(Bundle arguments) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        // The root view fits system windows after the status bar is set to white.
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.adjust_price_record));
        getTitleBar().setRightButton(getString(R.string.filtrate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the panel also resets both fields to their placeholders, clears their
                // selected state, empties beginDate and endDate, and reloads from page 1, so
                // closing the panel drops the filter.
                if (timeLayout.getVisibility() == View.VISIBLE) {
                    // 隐藏
                    timeLayout.setVisibility(View.GONE);
                    // 重置
                    startTimeText.setSelected(false);
                    startTimeText.setText(getString(R.string.start_time));
                    endTimeText.setSelected(false);
                    endTimeText.setText(getString(R.string.end_time));
                    beginDate = "";
                    endDate = "";
                    refresh();
                } else {
                    // 显示
                    timeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // These views are looked up after the filter button's listener is created. This works
        // because the listener reads them only on click.
        timeLayout = findView(R.id.layoutTime);
        startTimeText = (TextView) findView(R.id.tvStartTime);
        endTimeText = (TextView) findView(R.id.tvEndTime);
        confirmButton = (TextView) findView(R.id.tvBtnSure);
        // 下拉刷新
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // This screen tests the top with canScrollVertically(-1) instead of the first
                // visible position. A pull is allowed when the list has no child or cannot scroll
                // further up, and the library check passes.
                boolean flag = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                View firstItem = recyclerView.getChildAt(0);
                boolean isTop = !recyclerView.canScrollVertically(-1); //不能向上滚动
                return (firstItem == null || isTop) && flag;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                refresh();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        loadView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        // 空视图
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        TextView emptyTip = emptyView.findViewById(R.id.tvEmptyTip);
        emptyTip.setText(getString(R.string.no_adjust_price_record));
        ImageView emptyImage = emptyView.findViewById(R.id.ivEmpty);
        emptyImage.setImageResource(R.mipmap.empty_adjust_price_record);
        adapter = new AdjustPriceAdapter(this);
        adapter.setLoadMoreListener(this);
        adapter.addEmptyView(emptyView);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        // The picker is built last; widgetClick needs it to exist by the time a date field is
        // tapped.
        initDatePicker();
    }

    @Override
    public void loadData(Context context) {
        refresh();
    }

    /**
     * 显示调价记录
     */
    public void showRecords(String type, List<AdjustPriceData> items) {
        // Page 1 returning nothing shows the empty view, and page 3 returning nothing hides it;
        // both remove the footer, while a non-empty page attaches it. Then "refresh" replaces the
        // items and "load_more" appends, even with an empty list. page is incremented in every
        // case, so after an empty load-more it stands one past the page just requested.
        if (CollectionUtils.isEmpty(items)) {
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // 移除加载更多视图
            adapter.addLoadingView(null);
        } else {
            adapter.addLoadingView(loadView);
        }

        if ("refresh".equals(type)) {
            adapter.setItems(items);
        } else if ("load_more".equals(type)) {
            adapter.addItems(items);
        }
        page++;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adjust_price_record;
    }

}
