/*
 * Lists past appointment records page by page and lets the user filter them by a start and an end
 * day. Both date labels open one shared CustomDatePicker, and pickerType tells the pick callback
 * which label to write. The confirm button validates both labels, stores them in startTime and
 * endTime and calls reloadData, which resets page to 1 and requests the first page.
 * Pull-to-refresh and the initial load take the same route, while the adapter's load-more callback
 * asks for the current page. showBoxList replaces or appends rows and advances page only when a
 * non-empty page arrives.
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

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.AppointmentAdapter;
import com.brarovia.tools.bean.BoxBean;
import com.brarovia.tools.bean.BoxListResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.CustomDatePicker;
import com.brarovia.tools.ApiUrls;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentRecordActivity extends BaseActivity implements PagingContract.LoadMoreListener {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private View loadMoreView, emptyView;

    private AppointmentAdapter adapter;
    private TextView startTimeView, endTimeView, confirmView;
    /**
     * Filter bounds in yyyy-MM-dd, sent with every request; they are only set after the confirm
     * button passes its checks, so loads before that send null for both.
     */
    private String startTime, endTime;

    private CustomDatePicker datePicker;
    private int pickerType = 0;//0代表选开始时间，1代表结束时间


    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_record;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("排期记录");
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The default pull check is forced to false whenever the list has children and can
                // still scroll up, so a pull starts a refresh only when the list sits at its top.
                boolean canRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                View child = recyclerView.getChildAt(0);
                boolean top = !recyclerView.canScrollVertically(-1);
                if (child != null && !top) canRefresh = false;
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadData();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Footer row for paging; showBoxList attaches it after a non-empty page and removes it
        // after an empty one.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        adapter = new AppointmentAdapter(this);
        adapter.setLoadMoreListener(this);

        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        ((ImageView) emptyView.findViewById(R.id.ivEmpty)).setImageResource(R.mipmap.empty_appointment_record);
        ((TextView) emptyView.findViewById(R.id.tvEmptyTip)).setText(getResources().getString(R.string.empty_appointment_record));
        adapter.addEmptyView(emptyView);
        adapter.setDetailMode(true);
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        startTimeView = (TextView) findView(R.id.tvStartTime);
        endTimeView = (TextView) findView(R.id.tvEndTime);
        confirmView = (TextView) findView(R.id.tvBtnSure);

        initDatePicker();
    }

    @Override
    public void readArguments(Bundle arguments) {
    }

    @Override
    public void setListeners() {
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartTime:
                // pickerType must be set before the picker is shown, because onDatePicked reads it
                // to decide which label receives the picked day.
                pickerType = 0;
                //显示时间选择器
                String stime = "";
                String exist_stime = startTimeView.getText().toString().trim();
                // A label that already holds a picked day is parsed with the yyyy年MM月dd日 label
                // pattern and re-formatted as yyyy-MM-dd HH:mm so the picker opens on that day; an
                // empty label or the placeholder text opens it on today's value.
                if (!TextUtils.isEmpty(exist_stime) && !"开始时间".equals(exist_stime)) {
                    Date time = DateUtils.parseDate(exist_stime, "yyyy年MM月dd日");
                    stime = DateUtils.formatDateByPattern(time, "yyyy-MM-dd HH:mm");
                } else {
                    stime = DateUtils.getToday();
                }
                datePicker.show(stime);
                break;
            case R.id.tvEndTime:
                // Same steps as the start label, but for the end label with pickerType 1.
                pickerType = 1;
                //显示时间选择器
                String etime = "";
                String exist_etime = endTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(exist_etime) && !"结束时间".equals(exist_etime)) {
                    Date time = DateUtils.parseDate(exist_etime, "yyyy年MM月dd日");
                    etime = DateUtils.formatDateByPattern(time, "yyyy-MM-dd HH:mm");
                } else {
                    etime = DateUtils.getToday();
                }
                datePicker.show(etime);
                break;
            case R.id.tvBtnSure:
                //点击筛选
                String sdata = startTimeView.getText().toString().trim();
                String eTime = "";
                // An empty label or the placeholder becomes an empty string, which the next check
                // rejects with a toast before anything is stored.
                if (TextUtils.isEmpty(sdata) || "开始时间".equals(sdata)) {
                    sdata = "";
                } else {
                    Date time = DateUtils.parseDate(sdata, "yyyy年MM月dd日");
                    // Both dates are stored as yyyy-MM-dd, the days shown in the labels.
                    sdata = DateUtils.formatDateByPattern(time, "yyyy-MM-dd");
                }
                if (TextUtils.isEmpty(sdata)) {
                    showToast("请选择开始时间");
                    return;
                }
                String end_time = endTimeView.getText().toString().trim();
                // eTime stays empty unless the end label holds a picked day, so an unset end day
                // also stops the filter.
                if (!TextUtils.isEmpty(end_time) && !"结束时间".equals(end_time)) {
                    Date time = DateUtils.parseDate(end_time, "yyyy年MM月dd日");
                    eTime = DateUtils.formatDateByPattern(time, "yyyy-MM-dd");
                }
                if (TextUtils.isEmpty(eTime)) {
                    showToast("请选择结束时间");
                    return;
                }
                // compareDates receives both yyyy-MM-dd strings; a result of -1 ends here with a
                // toast, and the previous filter stays in force.
                if (DateUtils.compareDates(sdata, eTime) == -1) {
                    showToast("结束时间必须大于开始时间");
                    return;
                }
                // The fields change only after every check has passed, so a rejected filter never
                // reaches later refresh or load-more requests.
                startTime = sdata;
                endTime = eTime;

                // A new filter restarts at page 1 and replaces the shown rows.
                reloadData();

                break;
        }
    }

    @Override
    public void loadData(Context context) {
        // The first load uses the same page-1 path as pull-to-refresh.
        reloadData();
    }

    /**
     * 初始化时间空间
     */
    private void initDatePicker() {
        // The picker's range runs from two years before now to two years after now, both bounds
        // formatted as yyyy-MM-dd HH:mm.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -2);
        String beginTime = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 2);
        String endTime = DateUtils.formatDateByPattern(calendar.getTime(), "yyyy-MM-dd HH:mm");
        datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String time) {
                // Only the text before the first space is kept, the yyyy-MM-dd part, and it is
                // written back in the label pattern that widgetClick parses again later.
                String date = time.split(" ")[0];
                Date d = DateUtils.parseDate(date, "yyyy-MM-dd");
                if (pickerType == 0) {
                    startTimeView.setText(DateUtils.formatDateByPattern(d, "yyyy年MM月dd日"));
                } else if (pickerType == 1) {
                    endTimeView.setText(DateUtils.formatDateByPattern(d, "yyyy年MM月dd日"));
                }
            }
        }, beginTime, endTime);
        datePicker.setTextSize(22);
        datePicker.setCancelable(false);
        datePicker.setShowTime(false);
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // page is reset before loadData reads it, so the request asks for page 1; showBoxList then
        // increments it after each non-empty result.
        page = 1;
        loadData("refresh");
    }

    /**
     * Requests the current page value, which showBoxList has already moved one past the last
     * loaded page, and appends the rows.
     */
    @Override
    public void onLoadMore() {
        //点击加载更多
        loadData("load_more");
    }

    public void loadData(final String loadType) {
        LoadingUtils.show(this, true);
        // Fixed flags plus the filter bounds; while no filter has been confirmed, startTime and
        // endTime go in as null values.
        Map<String, Object> sParams = new HashMap<>();
        sParams.put("status", 1);
        sParams.put("isHistory", 1);
        sParams.put("startTime", startTime);
        sParams.put("endTime", endTime);
        sParams.put("isDetail", 0);
        sParams.put("tel", "");

        Map<String, String> dParams = new HashMap<>();
        dParams.put("page", String.valueOf(page));
        // Pages hold 8 rows; page is read when the request is built, so it is whatever reloadData
        // or the last showBoxList left in it.
        dParams.put("limit", String.valueOf(8));

        // The call goes through callWSTFunc with a script path, a function name and its argument
        // array of sParams then dParams.
        Object[] params = {"shop/ReservationInfo.php", "reservationList", new Object[]{sParams, dParams}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable e) {
                LoadingUtils.dismiss();
                // refreshComplete runs on both failure and success, so the pull header is released
                // even for load-more requests that never started a refresh.
                refreshLayout.refreshComplete();
                UiUtils.handleError(AppointmentRecordActivity.this, e);
            }

            @Override
            public void onSuccess(String response, Object[] objects) {
                LoadingUtils.dismiss();
                refreshLayout.refreshComplete();
                JsonValidator validator = new JsonValidator();
                // Replies that are not JSON, and exceptions while parsing or showing them, end in
                // the not_json toast; a failing error code goes to UiUtils.handleCode and leaves
                // the list as it was.
                if (validator.isJson(response)) {
                    try {
                        BoxListResult result = JsonUtils.fromJson(response, BoxListResult.class);
                        if (UiUtils.isSuccess(result.error)) {
                            if (result != null) {
                                List<BoxBean> boxBeanList = result.getData();
                                showBoxList(boxBeanList, loadType);
                            }
                        } else {
                            UiUtils.handleCode(AppointmentRecordActivity.this, result.error, result.err_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(AppointmentRecordActivity.this.getString(R.string.not_json));
                    }
                } else {
                    showToast(AppointmentRecordActivity.this.getString(R.string.not_json));
                }
            }
        });
    }

    private void showBoxList(List<BoxBean> boxBeanList, String loadType) {
        // An empty result on page 1 shows the empty view and clears the list, while on a later
        // page the rows stay and the adapter is only refreshed. In both cases the footer is
        // removed and page is not advanced.
        if (CollectionUtils.isEmpty(boxBeanList)) {
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setData(boxBeanList);
            } else {
                adapter.refreshAdapter();
            }
            adapter.addLoadingView(null);
        } else {
            // A non-empty page puts the footer back so more can be requested; refresh replaces the
            // rows and load_more appends them, then page moves on, e.g. once page 1 has loaded the
            // next load-more asks for page 2.
            adapter.addLoadingView(loadMoreView);
            if ("refresh".equals(loadType)) {
                adapter.setData(boxBeanList);
            } else {
                adapter.appendData(boxBeanList);
            }
            page++;
        }
    }
}
