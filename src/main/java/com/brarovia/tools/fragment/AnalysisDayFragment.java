/*
 * Shows one day's sales analysis for one house id: a date bar with previous and next buttons and a
 * picker, a header view with summary figures, two pie charts and first and last staff rows, and a
 * record list under that header. Any date change calls reloadForHouse, which calls
 * loadDailyRecords with the house id and the date text. The request callback parses the response
 * and passes it to bindDayResult, which fills the header and hands the records to the adapter. The
 * selected date is kept only as the text of dateText, so initView must bind the views before
 * initData builds the date picker. The staff list from the last response is kept in efficiencyList
 * so that a click on the efficiency area can open it.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.AnalysisEfficiencyActivity;
import com.brarovia.tools.adapter.AnalysisDayAdapter;
import com.brarovia.tools.bean.AnalysisBackBean;
import com.brarovia.tools.bean.AnalysisDayBean;
import com.brarovia.tools.bean.AnalysisDayInfoResult;
import com.brarovia.tools.bean.AnalysisDayResult;
import com.brarovia.tools.bean.AnalysisEfficiencyBean;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.DateUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.CustomDatePicker;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class AnalysisDayFragment extends BaseFragment {

    public PtrClassicFrameLayout refreshLayout;
    public RecyclerView recyclerView;
    public AnalysisDayAdapter adapter;

    /**
     * Read from the "extra_house_id" argument in initData and replaced on each reloadForHouse; it
     * is the first request parameter and stays null if the fragment has no arguments.
     */
    private String houseId;

    private CustomDatePicker datePicker;
    /**
     * dateText is the only store of the selected date: every load, the picker and the previous and
     * next bounds checks read its text.
     */
    private TextView dateText, beforeButton, afterButton;

    /**
     * Starts true and loadDailyRecords sets it false before any request, and nothing here sets it
     * back, so refreshIfNeeded loads at most once even if that first request fails.
     */
    private boolean dataPending = true;

    private View headerView, efficiencyLayout;
    private TextView amountText, billCountText, perTicketSalesText, avgPriceText;
    private TextView hyAmountText, hyCountText, hyPerTicketSalesText, aprText;
    private TextView unHyAmountText, unHyBillCountText, unHyPerTicketSalesText;
    private TextView efficientText, addHyCountText, conversionText;

    private PieChart memberPieChart;

    private TextView salerFirstText, amountFirstText, billCountFirstText, perTicketSalesFirstText, aprFirstText;
    private TextView salerLastText, amountLastText, billCountLastText, perTicketSalesLastText, aprLastText;
    private PieChart payPieChart;
    private TextView weChatText, aliPayTitleText, aliPayText, otherText;

    /**
     * Staff rows from the latest bound response, passed to AnalysisEfficiencyActivity; it is null
     * until the first bindDayResult, and the click handler checks it with CollectionUtils.isEmpty
     * before use.
     */
    private ArrayList<AnalysisEfficiencyBean> efficiencyList;

    /**
     * Sets up the conversion pie with rotation and tap highlighting turned off, so it cannot be
     * moved by touch; bindDayResult supplies its data and the percentage center text.
     */
    private void setupMemberChart(View headerView) {
        memberPieChart = (PieChart) headerView.findViewById(R.id.mPieChart);
        memberPieChart.setUsePercentValues(true);
        memberPieChart.getDescription().setEnabled(false);
        memberPieChart.setExtraOffsets(5, 10, 5, 5);

        memberPieChart.setDragDecelerationEnabled(false);
        memberPieChart.setDragDecelerationFrictionCoef(0.95f);

        memberPieChart.setRotationEnabled(false);
        memberPieChart.setHighlightPerTapEnabled(false);

        memberPieChart.setDrawCenterText(true);
        // This text stays visible until fillPieChart calls setData on the chart.
        memberPieChart.setNoDataText("暂无数据");

        memberPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        // The legend is styled and then switched off, so none of these settings are drawn while it
        // stays disabled.
        Legend l = memberPieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setTextSize(10f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setYOffset(10f);
        l.setWordWrapEnabled(true);
        l.setXOffset(10f);
        l.setEnabled(false);
    }

    /**
     * Same setup as the member chart but with the hole turned off, so payment shares fill a solid
     * pie; bindDayResult never sets center text on this chart.
     */
    private void setupPayChart(View headerView) {
        payPieChart = (PieChart) headerView.findViewById(R.id.payPieChart);
        payPieChart.setUsePercentValues(true);
        payPieChart.getDescription().setEnabled(false);
        payPieChart.setExtraOffsets(5, 10, 5, 5);

        payPieChart.setDragDecelerationEnabled(false);
        payPieChart.setDragDecelerationFrictionCoef(0.95f);

        payPieChart.setRotationEnabled(false);
        payPieChart.setHighlightPerTapEnabled(false);

        payPieChart.setDrawCenterText(true);
        payPieChart.setDrawHoleEnabled(false);
        payPieChart.setNoDataText("暂无数据");

        payPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        Legend l = payPieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setTextSize(10f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setYOffset(10f);
        l.setWordWrapEnabled(true);
        l.setXOffset(10f);
        l.setEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_analysis_day;
    }

    /**
     * The bundle is expected to carry the house id under "extra_house_id", which initData reads.
     */
    public static AnalysisDayFragment newInstance(Bundle args) {
        AnalysisDayFragment fragment = new AnalysisDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Binds the date bar and list, turns pull-to-refresh off, and inflates the summary header
        // whose views bindDayResult later fills.
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        dateText = (TextView) findViewById(R.id.tvBtnDate);
        beforeButton = (TextView) findViewById(R.id.tvBtnBefore);
        afterButton = (TextView) findViewById(R.id.tvBtnAfter);

        // 初始化PtrFrameLayout
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新事件触发后回调函数
            }

            // Every path returns false, so a pull never starts a refresh; that is why
            // onRefreshBegin can stay empty.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, content, header);
                int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // 获取第一个Item对象
                View firstItem = recyclerView.getChildAt(0);

                if (firstItem != null && firstItemPosition == 0) {
                    firstItem.getTop();
                }
                // 始终不允许下拉刷新
                return false;
            }
        });
        refreshLayout.setPullToRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AnalysisDayAdapter(this);
        // The RecyclerView gets the adapter's wrapper rather than the adapter itself;
        // addHeaderView below places the summary view into that list.
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // Inflated with a null parent, so layout params on the header layout's root are not
        // applied at this point.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_analysis_day, null);
        efficiencyLayout = headerView.findViewById(R.id.layoutEfficiency);

        amountText = (TextView) headerView.findViewById(R.id.tvAmount);
        billCountText = (TextView) headerView.findViewById(R.id.tvBillCount);
        perTicketSalesText = (TextView) headerView.findViewById(R.id.tvPerTicketSales);
        avgPriceText = (TextView) headerView.findViewById(R.id.tvAvgPrice);

        hyAmountText = (TextView) headerView.findViewById(R.id.tvHyAmount);
        hyCountText = (TextView) headerView.findViewById(R.id.tvHyCount);
        hyPerTicketSalesText = (TextView) headerView.findViewById(R.id.tvHyPerTicketSales);
        aprText = (TextView) headerView.findViewById(R.id.tvApr);

        unHyAmountText = (TextView) headerView.findViewById(R.id.tvUnHyAmount);
        unHyBillCountText = (TextView) headerView.findViewById(R.id.tvUnHyBillCount);
        unHyPerTicketSalesText = (TextView) headerView.findViewById(R.id.tvUnHyPerTicketSales);

        efficientText = (TextView) headerView.findViewById(R.id.tvEfficient);
        addHyCountText = (TextView) headerView.findViewById(R.id.tvAddHyCount);
        conversionText = (TextView) headerView.findViewById(R.id.tvConversion);

        salerFirstText = (TextView) headerView.findViewById(R.id.tvSalerFirst);
        salerLastText = (TextView) headerView.findViewById(R.id.tvSalerLast);

        amountFirstText = (TextView) headerView.findViewById(R.id.tvAmountFirst);
        amountLastText = (TextView) headerView.findViewById(R.id.tvAmountLast);

        billCountFirstText = (TextView) headerView.findViewById(R.id.tvBillCountFirst);
        billCountLastText = (TextView) headerView.findViewById(R.id.tvBillCountLast);

        perTicketSalesFirstText = (TextView) headerView.findViewById(R.id.tvPerTicketSalesFirst);
        perTicketSalesLastText = (TextView) headerView.findViewById(R.id.tvPerTicketSalesLast);

        aprFirstText = (TextView) headerView.findViewById(R.id.tvAprFirst);
        aprLastText = (TextView) headerView.findViewById(R.id.tvAprLast);

        weChatText = (TextView) headerView.findViewById(R.id.tvWeChat);
        aliPayTitleText = (TextView) headerView.findViewById(R.id.tvALiPayTitle);
        aliPayText = (TextView) headerView.findViewById(R.id.tvALiPay);
        otherText = (TextView) headerView.findViewById(R.id.tvOther);

        adapter.addHeaderView(headerView);

        setupMemberChart(headerView);
        setupPayChart(headerView);

        // The fragment is the listener for all four views; onWidgetClick tells them apart by view
        // id.
        dateText.setOnClickListener(this);
        beforeButton.setOnClickListener(this);
        afterButton.setOnClickListener(this);
        efficiencyLayout.setOnClickListener(this);
    }

    /**
     * 初始化日期显示和日期选择器
     */
    private void initDatePicker() {
        // Only the date part before the first space is shown. The same current date-time is the
        // picker's upper bound, and "2016-01-01 00:00" is its lower bound, matching the floor the
        // previous-day button enforces.
        String dateNow = DateUtils.getNowDateTime();
        dateText.setText(dateNow.split(" ")[0]);
        datePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.DatePickListener() {
            @Override
            public void onDatePicked(String time) {
                // A picked value is cut to its date part the same way, then data for that date is
                // reloaded for the current house.
                dateText.setText(time.split(" ")[0]);
                reloadForHouse(houseId);
            }
        }, "2016-01-01 00:00", dateNow);
        datePicker.setShowTime(false);
        datePicker.setLoop(false);
    }

    @Override
    public void initData(Context context) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            houseId = arguments.getString("extra_house_id");
        }
        initDatePicker();
    }

    /**
     * Public entry point that switches to another house and reloads for whatever date dateText
     * shows now.
     */
    public void reloadForHouse(String houseId) {
        this.houseId = houseId;
        loadDailyRecords(dateText.getText().toString());
    }

    @Override
    public void onWidgetClick(View view) {
        // Previous and next return early after a toast at their bounds, so they reload only when
        // the date actually changed.
        switch (view.getId()) {
            case R.id.tvBtnDate:
                datePicker.show(dateText.getText().toString());
                break;
            case R.id.tvBtnBefore:
                // Stops only when the shown date equals this floor: from 2016-01-02, one press
                // moves to 2016-01-01 and reloads, and the next press only shows the toast.
                String beforeDate = "2016-01-01";
                if (DateUtils.compareDates(dateText.getText().toString(), beforeDate) == 0) {
                    showToast("无法再往前查询");
                    return;
                } else {
                    String dateBefore = DateUtils.previousDay(dateText.getText().toString());
                    dateText.setText(dateBefore);
                }
                reloadForHouse(houseId);
                break;
            case R.id.tvBtnAfter:
                // The ceiling is today, checked the same way: the shown date moves forward one day
                // until it equals DateUtils.getToday().
                String afterDate = DateUtils.getToday();
                if (DateUtils.compareDates(dateText.getText().toString(), afterDate) == 0) {
                    showToast("无法再往后查询");
                    return;
                } else {
                    String dateAfter = DateUtils.nextDay(dateText.getText().toString());
                    dateText.setText(dateAfter);
                }
                reloadForHouse(houseId);
                break;

            case R.id.layoutEfficiency:
                // Before the first bind, and after a response with no staff rows, this branch
                // shows the toast instead of opening the list screen.
                if (!CollectionUtils.isEmpty(efficiencyList)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_analysis_efficiency_list", efficiencyList);
                    navigateTo(AnalysisEfficiencyActivity.class, bundle);
                } else {
                    showToast("暂无人员信息");
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refreshIfNeeded();
    }

    private void refreshIfNeeded() {
        if (adapter != null && adapter.isEmpty() && dataPending) {
            loadDailyRecords(dateText.getText().toString());
        }
    }

    /**
     * Clears dataPending first, so lazyLoad will not start this request a second time. The request
     * sends houseId, date and the constant 1 to the "getdailyrecords" method.
     */
    public void loadDailyRecords(String date) {
        dataPending = false;

        LoadingUtils.show(getActivity(), true);
        Object[] objects = new Object[]{
                houseId,
                date,
                1
        };

        ApiClient.request(ApiUrls.getRecordsUrl, "getdailyrecords", objects, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response, Object[] params) {
                Log.i("dev", response);
                // The loading dialog is dismissed before any check on both the success and failure
                // paths, so no outcome leaves it showing.
                LoadingUtils.dismiss();
                JsonValidator v = new JsonValidator();
                boolean isJson = v.isJson(response);
                if (!isJson) {
                    showToast(R.string.not_json);
                    return;
                }

                // bindDayResult runs inside this try, so an exception thrown while binding, such
                // as a bad number string, also ends in the not_json toast.
                try {
                    AnalysisDayResult result = JsonUtils.fromJson(response, AnalysisDayResult.class);

                    // On a success code the body result and the top-level total amount go to
                    // bindDayResult; on any other code the error code and message go to
                    // UiUtils.handleCode and the views keep their old contents.
                    if (UiUtils.isSuccess(result.error)) {
                        AnalysisDayInfoResult infoResult = result.getResult();
                        bindDayResult(infoResult, result.getTotalamount());
                    } else {
                        UiUtils.handleCode(getActivity(), result.error, result.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.not_json);
                }
            }

            @Override
            public void onFailure(String method, Throwable error) {
                LogUtils.error("dev", error);
                LoadingUtils.dismiss();
                UiUtils.handleError(getActivity(), error);
            }
        });
    }

    /**
     * 设置饼状图数据
     */
    private void fillPieChart(PieChart chart,
                              ArrayList<PieEntry> count,
                              boolean isFill) {
        // With percent values on and PercentFormatter, each slice shows its share of the sum:
        // entries 30, 50 and 20 are labeled 30%, 50% and 20% in white, and only when isFill is
        // true.
        PieDataSet dataSet = new PieDataSet(count, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        dataSet.setDrawValues(isFill);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors go to entries by index: the first entry is green, the second gray and the third
        // blue, so the order of entries in bindDayResult sets each slice's color.
        colors.add(getResources().getColor(R.color.analysis_green));
        colors.add(getResources().getColor(R.color.analysis_gray));
        colors.add(getResources().getColor(R.color.analysis_blue));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

        chart.invalidate();
    }

    private void bindDayResult(AnalysisDayInfoResult infoResult, float totalAmount) {
        // A null result hides the whole RecyclerView, including the summary view added through
        // addHeaderView.
        if (infoResult == null) {
            // 底部没数据，view将不再显示
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);

        // A missing base block is replaced with a new bean, so the getters below run on an object
        // rather than on null.
        AnalysisDayBean dayBean = infoResult.getBase();
        if (dayBean == null) {
            dayBean = new AnalysisDayBean();
        }

        // Conversion is a fraction: 0.25 gives a green slice of 0.25 and a gray slice of 0.75, and
        // the center text is formatDecimal(25.0) followed by "%".
        final float conversion = dayBean.getConversion();
        // TextUtils.isEmpty is true for null as well as "", so both become "0" before
        // Float.valueOf. A non-numeric string would still throw and reach the catch in
        // loadDailyRecords.
        if (TextUtils.isEmpty(dayBean.getWeixin())) {
            dayBean.setWeixin("0");
        }

        float weChat = Float.valueOf(dayBean.getWeixin());

        ArrayList<PieEntry> payCount = new ArrayList<PieEntry>();
        payCount.add(new PieEntry(conversion, ""));
        payCount.add(new PieEntry(1 - conversion, ""));

        fillPieChart(memberPieChart, payCount, false);

        String centerText = UiUtils.formatDecimal(conversion * 100) + "%";

        memberPieChart.setCenterText(centerText);

        // The list is rebuilt for the payment pie, with WeChat first (green) and the remainder
        // second (gray).
        payCount = new ArrayList<PieEntry>();

        payCount.add(new PieEntry(weChat, ""));
        // With a voucher value, other is the total minus WeChat minus voucher: total 100, weixin
        // "30" and voucher "20" give other 50, and the voucher slice is third (blue). Without one,
        // other is 100 - 30 = 70 and the voucher title and value are hidden.
        if (!TextUtils.isEmpty(dayBean.getVoucher())) {
            float aliPay = Float.valueOf(dayBean.getVoucher());
            float other = totalAmount - weChat - aliPay;
            payCount.add(new PieEntry(other, ""));
            payCount.add(new PieEntry(aliPay, ""));

            // The voucher value is shown as its raw string, while other is passed through
            // formatDecimal.
            aliPayText.setText(dayBean.getVoucher());
            otherText.setText(UiUtils.formatDecimal(other));

            aliPayTitleText.setVisibility(View.VISIBLE);
            aliPayText.setVisibility(View.VISIBLE);

        } else {
            float other = totalAmount - weChat;
            payCount.add(new PieEntry(other, ""));

            otherText.setText(UiUtils.formatDecimal(other));

            aliPayTitleText.setVisibility(View.GONE);
            aliPayText.setVisibility(View.GONE);
        }

        fillPieChart(payPieChart, payCount, true);

        // Runs after the "0" fallback above, so an empty or null weixin is shown as formatted 0.
        weChatText.setText(UiUtils.formatDecimal(dayBean.getWeixin()));

        amountText.setText(UiUtils.formatDecimal(dayBean.getAmount()));

        billCountText.setText(String.valueOf(dayBean.getBillcount()));
        perTicketSalesText.setText(UiUtils.formatDecimal(dayBean.getPerticketsales()));
        avgPriceText.setText(UiUtils.formatDecimal(dayBean.getAvgprice()));

        hyAmountText.setText(UiUtils.formatDecimal(dayBean.getHyamount()));

        String hyCountString = String.valueOf(dayBean.getHybillcount());
        if (TextUtils.isEmpty(hyCountString)) {
            hyCountString = "";
        }
        hyCountText.setText(hyCountString);

        hyPerTicketSalesText.setText(UiUtils.formatDecimal(dayBean.getHyperticketsales()));
        aprText.setText(UiUtils.formatDecimal(dayBean.getApr()));


        unHyAmountText.setText(UiUtils.formatDecimal(dayBean.getUnhyamount()));
        unHyBillCountText.setText(String.valueOf(dayBean.getUnhybillcount()));
        unHyPerTicketSalesText.setText(UiUtils.formatDecimal(dayBean.getNuhyperticketsales()));

        efficientText.setText(dayBean.getEfficient());
        addHyCountText.setText(dayBean.getAddhycount());
        // Reuses the pie's center text, so the header figure and the chart's center always show
        // the same percentage.
        conversionText.setText(centerText);

        // 人员列表
        efficiencyList = infoResult.getEfficiencyInfo();
        // An empty or null staff list becomes an empty list, so the size checks below and the
        // click handler work on a non-null list.
        if (CollectionUtils.isEmpty(efficiencyList)) {
            efficiencyList = new ArrayList<AnalysisEfficiencyBean>();
        }

        // With no staff rows, the first row is filled from a new bean instead of being hidden.
        AnalysisEfficiencyBean firstBean = new AnalysisEfficiencyBean();
        if (efficiencyList.size() > 0) {
            firstBean = efficiencyList.get(0);
        }

        salerFirstText.setText(firstBean.getSaler());
        amountFirstText.setText(firstBean.getAmount());
        billCountFirstText.setText(firstBean.getBillcount());
        perTicketSalesFirstText.setText(UiUtils.formatDecimal(firstBean.getPerticketsales()));
        aprFirstText.setText(UiUtils.formatDecimal(firstBean.getApr()));

        // The last row is shown only with two or more entries: with 5 it shows index 4, and with
        // exactly 1 that entry appears only in the first row.
        if (efficiencyList.size() > 1) {

            AnalysisEfficiencyBean lastBean = efficiencyList.get(efficiencyList.size() - 1);

            salerLastText.setText(lastBean.getSaler());
            amountLastText.setText(lastBean.getAmount());
            billCountLastText.setText(lastBean.getBillcount());
            perTicketSalesLastText.setText(UiUtils.formatDecimal(lastBean.getPerticketsales()));
            aprLastText.setText(UiUtils.formatDecimal(lastBean.getApr()));

            salerLastText.setVisibility(View.VISIBLE);
            amountLastText.setVisibility(View.VISIBLE);
            billCountLastText.setVisibility(View.VISIBLE);
            perTicketSalesLastText.setVisibility(View.VISIBLE);
            aprLastText.setVisibility(View.VISIBLE);
        } else {
            salerLastText.setVisibility(View.GONE);
            amountLastText.setVisibility(View.GONE);
            billCountLastText.setVisibility(View.GONE);
            perTicketSalesLastText.setVisibility(View.GONE);
            aprLastText.setVisibility(View.GONE);
        }

        // The back records become the list rows shown below the summary header.
        ArrayList<AnalysisBackBean> backBeen = infoResult.getBack();
        adapter.setRecords(backBeen);
    }
}
