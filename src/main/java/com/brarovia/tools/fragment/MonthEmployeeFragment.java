/*
 * Fetches one month's per-employee figures for a house and draws them as five pie charts, each
 * with a "name:value" list beside it, and four line charts with employee names on the x axis.
 * initView finds and styles the charts, and initData reads the house id and starts the first load.
 * The parent calls updateMonth to reload for another house or month. loadEmployeeAnalysis parses
 * the response and hands the employee list to showEfficiencyData, which fills every chart. The
 * same list is kept in efficiencyList and handed on when the all-employees button opens the detail
 * activity.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.AnalysisEmployeeActivity;
import com.brarovia.tools.bean.AnalysisEfficiencyBean;
import com.brarovia.tools.bean.AnalysisMonthEmployeeInfoResult;
import com.brarovia.tools.bean.AnalysisMonthEmployeeResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MonthEmployeeFragment extends BaseFragment {

    private TextView allEmployeeButton;
    private ScrollView scrollView;

    private PieChart amountChart, grossProfitChart, billCountChart, quantityChart, newHyCountChart;
    private LineChart grossProfitRateChart, perTicketSalesChart, aprChart, conversionRateChart;
    /**
     * Each layout holds the "name:value" lines for the pie chart of the same metric.
     */
    private LinearLayout amountNameLayout, grossProfitNameLayout, billCountNameLayout, quantityNameLayout, newHyCountNameLayout;

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments go in
     * through newInstance rather than constructor parameters.
     */
    public MonthEmployeeFragment(){

    }

    private String houseId;
    /**
     * The month in "yyyy-MM" form, sent as the second request parameter. It is set from outside by
     * the parent or by updateMonth and is not read from the arguments here.
     */
    public String month;
    /**
     * The employee list from the latest successful response, kept so the all-employees button can
     * pass it on; it is null until a response with a result arrives.
     */
    private ArrayList<AnalysisEfficiencyBean> efficiencyList;

    public static MonthEmployeeFragment newInstance(Bundle bundle){
        MonthEmployeeFragment fragment = new MonthEmployeeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View root) {
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        allEmployeeButton = (TextView) findViewById(R.id.tvAllEmployee);

        amountChart = (PieChart) findViewById(R.id.pieChartAmount);
        grossProfitChart = (PieChart) findViewById(R.id.pieChartGrossProfit);
        billCountChart = (PieChart) findViewById(R.id.pieChartBillCount);
        quantityChart = (PieChart) findViewById(R.id.pieChartQuantity);
        newHyCountChart = (PieChart) findViewById(R.id.pieChartNewHyCount);

        grossProfitRateChart = (LineChart) findViewById(R.id.lineChartGrossProfitRate);
        perTicketSalesChart = (LineChart) findViewById(R.id.lineChartPerTicketSales);
        aprChart = (LineChart) findViewById(R.id.lineChartApr);
        conversionRateChart = (LineChart) findViewById(R.id.lineChartConversionRate);

        amountNameLayout = (LinearLayout) findViewById(R.id.layoutAmountName);
        grossProfitNameLayout = (LinearLayout) findViewById(R.id.layoutGrossProfitName);
        billCountNameLayout = (LinearLayout) findViewById(R.id.layoutBillCountName);
        quantityNameLayout = (LinearLayout) findViewById(R.id.layoutQuantityName);
        newHyCountNameLayout = (LinearLayout) findViewById(R.id.layoutNewHyCountName);

        allEmployeeButton.setOnClickListener(this);

        setupPieChart(amountChart);
        setupPieChart(grossProfitChart);
        setupPieChart(billCountChart);
        setupPieChart(quantityChart);
        setupPieChart(newHyCountChart);

        setupLineChart(grossProfitRateChart);
        setupLineChart(perTicketSalesChart);
        setupLineChart(aprChart);
        setupLineChart(conversionRateChart);
    }

    /**
     * Turns off all touch, drag, scale and zoom handling, so the chart is view-only. Only the left
     * y axis is drawn, with dashed grid lines, and the legend is configured but hidden.
     */
    private void setupLineChart(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);

        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setNoDataText("暂无数据");

        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setDrawBorders(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        // The x axis starts at 0 because entries sit at x = 0, 1, 2 and so on, and LabelFormatter
        // turns those positions into list indices.
        xAxis.setAxisMinimum(0f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.99f);

        Legend legend = lineChart.getLegend();
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        legend.setTextSize(10f);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setYOffset(10f);
        legend.setWordWrapEnabled(true);
        legend.setXOffset(10f);
        legend.setEnabled(false);
    }

    /**
     * An empty list leaves the formatter from the previous call in place. With labels A, B, C the
     * points sit at x 0 to 2 and the label count is 2, given without forcing, so the chart chooses
     * where the labels fall.
     */
    private void setXAxisLabels(LineChart lineChart, List<String> labelList) {
        if (!CollectionUtils.isEmpty(labelList)) {
            AxisBase xAxis = lineChart.getXAxis();
            xAxis.setValueFormatter(new LabelFormatter(labelList));
            xAxis.setLabelCount(labelList.size() - 1, false);
        }
    }

    public class LabelFormatter implements IAxisValueFormatter {

        private List<String> labels;

        public LabelFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Truncates the axis value to an int and wraps it by the list size. With three names,
            // x 1.0 gives the second name and x 3.0 wraps back to the first.
            return labels.get((int) value % labels.size());
        }
    }

    private void setupPieChart(PieChart pieChart) {
        // Percent mode makes each slice show an employee's share of the total rather than the raw
        // value. Slice text and tap highlighting are off, so names appear only in the legend on
        // the left.
        pieChart.setUsePercentValues(true);

        pieChart.getDescription().setEnabled(false);

        pieChart.setExtraOffsets(5f, 10f, 5f, 5f);
        pieChart.setDragDecelerationEnabled(false);

        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);

        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setNoDataText("暂无数据");
        pieChart.setDrawSliceText(false);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        legend.setTextSize(10f);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setYOffset(10f);
        legend.setWordWrapEnabled(true);
        legend.setXOffset(10f);
        legend.setEnabled(true);
    }

    /**
     * Shows a loading dialog, which both callbacks dismiss before doing anything else. A non-JSON
     * body shows the not-JSON toast, and so does any exception in the try. That includes a number
     * that Float.valueOf rejects inside showEfficiencyData, because that method runs within the
     * try.
     */
    public void loadEmployeeAnalysis() {
        LoadingUtils.show(getActivity(), true);
        Object[] params = new Object[]{houseId, month, 1};
        ApiClient.request(ApiUrls.getRecordsUrl, "month_analysis_employee", params, new ApiClient.ApiCallback() {

            @Override
            public void onFailure(String method, Throwable e) {
                LogUtils.error("trace", e);
                LoadingUtils.dismiss();
                UiUtils.handleError(getActivity(), e);
            }

            @Override
            public void onSuccess(String content, Object[] params) {
                Log.i("trace", "month_analysis_employee: " + content);
                LoadingUtils.dismiss();
                if (!new JsonValidator().isJson(content)) {
                    showToast(R.string.not_json);
                } else {
                    try {
                        AnalysisMonthEmployeeResult listViewModel = JsonUtils.fromJson(content, AnalysisMonthEmployeeResult.class);
                        if (UiUtils.isSuccess(listViewModel.error)) {
                            AnalysisMonthEmployeeInfoResult bean = listViewModel.getResult();
                            if (bean != null){
                                // The scroll view is shown only when a result with at least one
                                // employee arrives. A missing result or an empty list hides it,
                                // and a server error code leaves it as it was.
                                scrollView.setVisibility(View.VISIBLE);

                                // Assigned before the emptiness check, so an empty or null list
                                // also replaces the one the all-employees button passes on.
                                efficiencyList = bean.getAnalysis_employee();
                                if (!CollectionUtils.isEmpty(efficiencyList)) {
                                    showEfficiencyData(efficiencyList);
                                } else {
                                    scrollView.setVisibility(View.GONE);
                                }
                            } else {
                                scrollView.setVisibility(View.GONE);
                            }
                        } else {
                            UiUtils.handleCode(getActivity(), listViewModel.error, listViewModel.err_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.not_json);
                    }
                }
            }
        });
    }

    private void showEfficiencyData(ArrayList<AnalysisEfficiencyBean> beanList) {
        // Clears the name lists first, because each load adds one TextView per employee and a
        // second load would otherwise append to the previous month's names.
        amountNameLayout.removeAllViews();
        grossProfitNameLayout.removeAllViews();
        billCountNameLayout.removeAllViews();
        quantityNameLayout.removeAllViews();
        newHyCountNameLayout.removeAllViews();

        ArrayList<Entry> grossProfitRateList = new ArrayList<>();
        ArrayList<Entry> perTicketSalesList = new ArrayList<>();
        ArrayList<Entry> aprList = new ArrayList<>();
        ArrayList<Entry> conversionRateList = new ArrayList<>();

        ArrayList<PieEntry> amountList = new ArrayList<>();
        ArrayList<PieEntry> grossProfitList = new ArrayList<>();
        ArrayList<PieEntry> billCountList = new ArrayList<>();
        ArrayList<PieEntry> quantityList = new ArrayList<>();
        ArrayList<PieEntry> newHyCountList = new ArrayList<>();

        List<String> labelList1 = new ArrayList<>();
        List<String> labelList2 = new ArrayList<>();
        List<String> labelList3 = new ArrayList<>();
        List<String> labelList4 = new ArrayList<>();

        // Each line chart has its own x counter, so an employee with no value for a metric is
        // skipped on that chart only. With three employees where the second has no APR, the APR
        // chart places the first and third at x 0 and 1, while the other charts use 0, 1 and 2.
        float index1 = 0;
        float index2 = 0;
        float index3 = 0;
        float index4 = 0;

        for (int i = 0; i < beanList.size(); i++) {
            AnalysisEfficiencyBean bean = beanList.get(i);

            if (!TextUtils.isEmpty(bean.getGrossprofitrate())) {
                grossProfitRateList.add(new Entry(index1, Float.valueOf(bean.getGrossprofitrate())));
                index1++;
                // Names are read from efficiencyList at the same index; in this flow that is the
                // list passed in as beanList.
                labelList1.add(efficiencyList.get(i).getName());
            }
            if (!TextUtils.isEmpty(bean.getPerticketsales())) {
                perTicketSalesList.add(new Entry(index2, Float.valueOf(bean.getPerticketsales())));
                index2++;
                labelList2.add(efficiencyList.get(i).getName());
            }
            if (!TextUtils.isEmpty(bean.getApr())) {
                aprList.add(new Entry(index3, Float.valueOf(bean.getApr())));
                index3++;
                labelList3.add(efficiencyList.get(i).getName());
            }
            if (!TextUtils.isEmpty(bean.getConversionrate())) {
                conversionRateList.add(new Entry(index4, Float.valueOf(bean.getConversionrate())));
                index4++;
                labelList4.add(efficiencyList.get(i).getName());
            }

            // Each pie metric adds a slice and a matching "name:value" line. The line shows the
            // raw value, while the slice shows a percentage.
            if (!TextUtils.isEmpty(bean.getAmount())) {
                amountList.add(new PieEntry(Float.valueOf(bean.getAmount()), bean.getName()));
                TextView nameTv = new TextView(getActivity());
                nameTv.setText(bean.getName() + ":" + bean.getAmount());
                nameTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                nameTv.setTextSize(12f);
                amountNameLayout.addView(nameTv);
            }
            if (!TextUtils.isEmpty(bean.getGrossprofit())) {
                grossProfitList.add(new PieEntry(Float.valueOf(bean.getGrossprofit()), bean.getName()));
                TextView nameTv = new TextView(getActivity());
                nameTv.setText(bean.getName() + ":" + bean.getGrossprofit());
                nameTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                nameTv.setTextSize(12f);
                grossProfitNameLayout.addView(nameTv);
            }
            if (!TextUtils.isEmpty(bean.getBillcount())) {
                billCountList.add(new PieEntry(Float.valueOf(bean.getBillcount()), bean.getName()));
                TextView nameTv = new TextView(getActivity());
                nameTv.setText(bean.getName() + ":" + bean.getBillcount());
                nameTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                nameTv.setTextSize(12f);
                billCountNameLayout.addView(nameTv);
            }
            if (!TextUtils.isEmpty(bean.getQuantity())) {
                quantityList.add(new PieEntry(Float.valueOf(bean.getQuantity()), bean.getName()));
                TextView nameTv = new TextView(getActivity());
                nameTv.setText(bean.getName() + ":" + bean.getQuantity());
                nameTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                nameTv.setTextSize(12f);
                quantityNameLayout.addView(nameTv);
            }
            if (!TextUtils.isEmpty(bean.getNewhycount())) {
                newHyCountList.add(new PieEntry(Float.valueOf(bean.getNewhycount()), bean.getName()));
                TextView nameTv = new TextView(getActivity());
                nameTv.setText(bean.getName() + ":" + bean.getNewhycount());
                nameTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                nameTv.setTextSize(12f);
                newHyCountNameLayout.addView(nameTv);
            }
        }
        // Pad each line chart up to three points with zero values
        if (labelList1.size() < 3) {
            // Takes employees that lack this metric in list order and gives each a 0 point at the
            // next x along with its name. It stops at three labels or at the end of the list. With
            // five employees of whom only one has a gross profit rate, the chart ends with that
            // value at x 0 and zeros at x 1 and 2. With two employees in total, at most two points
            // can exist.
            for (int i = 0; i < beanList.size(); i++) {
                String id = beanList.get(i).getGrossprofitrate();
                if (TextUtils.isEmpty(id)) {
                    grossProfitRateList.add(new Entry(index1, 0));
                    index1++;
                    labelList1.add(efficiencyList.get(i).getName());
                    if (labelList1.size() >= 3) {
                        break;
                    }
                }
            }
        }
        // Labels are set after padding, so the formatter's list matches the x positions of both
        // real and padded points.
        setXAxisLabels(grossProfitRateChart, labelList1);

        if (labelList2.size() < 3) {
            for (int i = 0; i < beanList.size(); i++) {
                String id = beanList.get(i).getPerticketsales();
                if (TextUtils.isEmpty(id)) {
                    perTicketSalesList.add(new Entry(index2, 0));
                    index2++;
                    labelList2.add(efficiencyList.get(i).getName());
                    if (labelList2.size() >= 3) {
                        break;
                    }
                }
            }
        }
        setXAxisLabels(perTicketSalesChart, labelList2);

        if (labelList3.size() < 3) {
            for (int i = 0; i < beanList.size(); i++) {
                String id = beanList.get(i).getApr();
                if (TextUtils.isEmpty(id)) {
                    aprList.add(new Entry(index3, 0));
                    index3++;
                    labelList3.add(efficiencyList.get(i).getName());
                    if (labelList3.size() >= 3) {
                        break;
                    }
                }
            }
        }
        setXAxisLabels(aprChart, labelList3);

        if (labelList4.size() < 3) {
            for (int i = 0; i < beanList.size(); i++) {
                String id = beanList.get(i).getConversionrate();
                if (TextUtils.isEmpty(id)) {
                    conversionRateList.add(new Entry(index4, 0));
                    index4++;
                    labelList4.add(efficiencyList.get(i).getName());
                    if (labelList4.size() >= 3) {
                        break;
                    }
                }
            }
        }
        setXAxisLabels(conversionRateChart, labelList4);

        // Because beanList is non-empty here, padding leaves every line list with at least one
        // entry, so setLineData never skips these calls. Pie charts get new data even when a
        // metric has no slices.
        setLineData(grossProfitRateChart, grossProfitRateList);
        setLineData(perTicketSalesChart, perTicketSalesList);
        setLineData(aprChart, aprList);
        setLineData(conversionRateChart, conversionRateList);

        setPieData(amountChart, amountList);
        setPieData(grossProfitChart, grossProfitList);
        setPieData(billCountChart, billCountList);
        setPieData(quantityChart, quantityList);
        setPieData(newHyCountChart, newHyCountList);
    }

    /**
     * Colours come from R.array.colors and are applied to the slices in order. Values use
     * PercentFormatter because percent mode is on for these charts.
     */
    private void setPieData(PieChart pieChart, ArrayList<PieEntry> amountList) {
        PieDataSet pieDataSet = new PieDataSet(amountList, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setDrawValues(true);
        pieDataSet.setColors(getResources().getIntArray(R.array.colors));

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.WHITE);

        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Returns without touching the chart on an empty list. The value formatter rounds to whole
     * numbers with grouping, so 12345.6 shows as 12,346, though value text is switched off here.
     */
    private void setLineData(LineChart lineChart, ArrayList<Entry> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        LineDataSet dataSet = new LineDataSet(list, "");

        dataSet.setColor(Color.BLACK);
        dataSet.setCircleColor(Color.BLACK);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.setValueTextSize(10f);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);

        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value);
            }
        });

        // From API level 18 the fill uses the ico_clean drawable; older versions get a plain black
        // fill colour instead.
        if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_clean);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(Color.BLACK);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * Ignored entirely before initView has run, because allEmployeeButton is still null then; in
     * that case neither the house id nor the month is stored.
     */
    public void updateMonth(String houseId, String month){
        if (allEmployeeButton != null){
            this.houseId = houseId;
            this.month = month;
            loadEmployeeAnalysis();
        }
    }

    /**
     * Only the house id comes from the arguments. The month must already be in the month field
     * when this first load runs.
     */
    @Override
    public void initData(Context context) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            houseId = bundle.getString("extra_house_id");
        }
        loadEmployeeAnalysis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_analysis_month_employee;
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tvAllEmployee:
                Bundle bundle = new Bundle();
                // Passes whatever efficiencyList holds from the last response, which is null
                // before any successful load and can be empty.
                bundle.putSerializable("extra_analysis_efficiency_list", efficiencyList);
                navigateTo(AnalysisEmployeeActivity.class, bundle);
                break;
        }
    }
}
