/*
 * Shows one week's sales analysis for the given houseId and time: a summary block of six metrics
 * with their huan and tong ratios, a price-band table, a gross-margin table and a seven-point line
 * chart. initData reads houseId and time from the fragment arguments and calls loadWeeklyRecords,
 * whose callback parses the response and hands it to showResult; updateQuery reruns the same
 * request with new values. showResult fills every summary and table view, keeps the price,
 * gross-profit and chart parts in fields, and redraws the chart for the passenger flow tab. Tab
 * clicks redraw the chart from the stored chart part through setChartData, and clicks on the two
 * tables open detail activities that carry the stored objects. All views are looked up in
 * initView, so results must reach showResult only after it has run.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.AnalysisGrossActivity;
import com.brarovia.tools.activity.AnalysisPriceActivity;
import com.brarovia.tools.bean.AnalysisGrossProfitBean;
import com.brarovia.tools.bean.AnalysisGrossProfitInfo;
import com.brarovia.tools.bean.AnalysisPriceInfo;
import com.brarovia.tools.bean.AnalysisSaleBean;
import com.brarovia.tools.bean.AnalysisSaleChartBean;
import com.brarovia.tools.bean.AnalysisSaleChartInfoBean;
import com.brarovia.tools.bean.AnalysisWeekSaleInfoResult;
import com.brarovia.tools.bean.AnalysisWeekSaleResult;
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

/**
 * Fragment that owns the view references, the last loaded detail objects and the chart. Every view
 * field is assigned once in initView and is then written by showResult and setChartData.
 */
public class AnalysisWeekSaleFragment extends BaseFragment {
    /**
     * Query value sent as the second request parameter. It is public, is read from the arguments
     * in initData, and is replaced by updateQuery.
     */
    public String time;
    /**
     * Sent as the first request parameter. Set from the arguments in initData or by updateQuery.
     */
    private String houseId;

    /**
     * Each summary metric has three views: the value itself, a Tong ratio and a Huan ratio.
     * showResult multiplies both ratios by 100 and appends a percent sign before setting them.
     */
    private TextView amountView, amountTongView, amountHuanView;//销售额
    private TextView grossProfitRateView, grossProfitRateTongView, grossProfitRateHuanView;//毛利率
    private TextView grossProfitView, grossProfitTongView, grossProfitHuanView;//毛利额
    private TextView passengerFlowView, passengerFlowTongView, passengerFlowHuanView;//客流
    private TextView perTicketSalesView, perTicketSalesTongView, perTicketSalesHuanView;//客单价
    private TextView basketRateView, basketRateTongView, basketRateHuanView;//笔篮率

    /**
     * Price-band table. The columns suffixed 10, 30 and 60 are filled in showResult from
     * getLow_10, getBetween10_30 and getBetween30_60 respectively, four views per column.
     */
    private TextView priceStockQuantity10View, priceStockQuantity30View, priceStockQuantity60View;//价格带在库量
    private TextView priceStockQuantityPercent10View, priceStockQuantityPercent30View, priceStockQuantityPercent60View;//价格带在库量占比
    private TextView priceAmount10View, priceAmount30View, priceAmount60View;//价格带销售额
    private TextView priceAmountPercent10View, priceAmountPercent30View, priceAmountPercent60View;//价格带销售额占比

    /**
     * Gross-margin table. The columns suffixed 10, 15 and 20 are filled from getLow_p_10,
     * getLow_p_10_15 and getLow_p_15_20 respectively, with the same four views per column as the
     * price table.
     */
    private TextView grossStockQuantity10View, grossStockQuantity15View, grossStockQuantity20View;//毛利率在库量10% 10~15% 15%~20%
    private TextView grossStockQuantityPercent10View, grossStockQuantityPercent15View, grossStockQuantityPercent20View;//毛利率在库量占比
    private TextView grossAmount10View, grossAmount15View, grossAmount20View;//毛利率额
    private TextView grossAmountPercent10View, grossAmountPercent15View, grossAmountPercent20View;//毛利率额占比

    /**
     * Clickable containers around the two tables. onWidgetClick opens a detail activity for each,
     * passing the matching stored info object.
     */
    private View priceLayout;
    private View grossProfitLayout;

    /**
     * The six chart tab views. selectChartTab keeps exactly one of them selected, and setChartData
     * switches on the tapped view's id to choose which metric is plotted.
     */
    private TextView passengerFlowChartView, perTicketSalesChartView, amountChartView, grossProfitRateChartView, grossProfitChartView, basketRateChartView;
    private LineChart chart;

    /**
     * Set by showResult, which substitutes an empty object when the response lacks the section, so
     * after the first render these are never null. They are passed to the detail activities on
     * click, so a click before any result arrives passes null.
     */
    private AnalysisPriceInfo priceInfo;
    private AnalysisGrossProfitInfo grossProfitInfo;
    /**
     * Hidden when the server reports success but sends no result, and shown again when a later
     * result arrives.
     */
    private ScrollView scrollView;
    /**
     * Chart part of the last result exactly as returned, possibly null. setChartData substitutes
     * an empty bean locally and does not write it back here.
     */
    private AnalysisSaleChartInfoBean chartInfo;

    /**
     * Seven x-axis labels, one per entry index from 0 to 6. The WeekDayFormatter built in
     * setupChart keeps a reference to this same array, so later changes to its elements show up in
     * the axis labels.
     */
    protected String[] weekDayLabels = new String[]{
            "周一", "周二", "周三", "周四", "周五",
            "周六", "周日"
    };

    /**
     * Dispatches clicks from the eight views registered in initView. A table click passes the
     * stored object under a fixed extra key. A tab click first updates the selected state and then
     * redraws from chartInfo. Before any load chartInfo is null, so the chart is built from
     * freshly constructed beans.
     */
    @Override
    public void onWidgetClick(View view) {
        // A new bundle is made on every click, but only the two table branches put anything in it
        // or use it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.layoutPrice:
                bundle.putSerializable("extra_sale_price", priceInfo);
                navigateTo(AnalysisPriceActivity.class, bundle);
                break;

            case R.id.layoutGrossProfit:
                bundle.putSerializable("extra_sale_gross", grossProfitInfo);
                navigateTo(AnalysisGrossActivity.class, bundle);
                break;

            // All six tab branches follow the same two steps. setChartData reads the view's id
            // rather than its selected flag, so the order only affects when the tab highlight
            // changes.
            case R.id.tvChartPassengerFlow:
                selectChartTab(passengerFlowChartView);
                setChartData(chartInfo, passengerFlowChartView);
                break;
            case R.id.tvChartPerTicketSales:
                selectChartTab(perTicketSalesChartView);
                setChartData(chartInfo, perTicketSalesChartView);
                break;
            case R.id.tvChartAmount:
                selectChartTab(amountChartView);
                setChartData(chartInfo, amountChartView);
                break;
            case R.id.tvChartGrossProfitRate:
                selectChartTab(grossProfitRateChartView);
                setChartData(chartInfo, grossProfitRateChartView);
                break;
            case R.id.tvChartGrossProfit:
                selectChartTab(grossProfitChartView);
                setChartData(chartInfo, grossProfitChartView);
                break;
            case R.id.tvChartBasketRate:
                selectChartTab(basketRateChartView);
                setChartData(chartInfo, basketRateChartView);
                break;
        }
    }

    /**
     * Only calls the base version. No request starts here, because initData triggers the load.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Sends the getweeklyrecords call with houseId, time and a fixed third parameter of 1, and
     * shows a loading dialog until a callback dismisses it. A JSON body with a success code
     * renders through showResult. A non-JSON body or a parse exception shows the not_json tip. An
     * error code goes to UiUtils.handleCode, and a transport failure goes to UiUtils.handleError.
     */
    public void loadWeeklyRecords() {
        LoadingUtils.show(getActivity(), true);
        // The parameter order is houseId, time, 1. houseId and time are both null when the
        // fragment was created without arguments, and the request is still sent.
        Object[] params = new Object[]{houseId, time, 1};
        ApiClient.request(ApiUrls.getRecordsUrl, "getweeklyrecords", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String responseString, Object[] args) {
                Log.i("week_sale", "getweeklyrecords: " + responseString);
                // The dialog is dismissed before parsing. A later exception in this callback
                // therefore cannot leave the dialog showing.
                LoadingUtils.dismiss();
                // Validating first means a non-JSON body never reaches the parser. It only
                // triggers the tip, and the screen keeps its previous content and visibility.
                if (new JsonValidator().isJson(responseString)) {
                    try {
                        AnalysisWeekSaleResult result = JsonUtils.fromJson(responseString, AnalysisWeekSaleResult.class);
                        // result.error alone decides success. err_msg is only read in the failure
                        // branch, where both values are handed to handleCode.
                        if (UiUtils.isSuccess(result.error)) {
                            AnalysisWeekSaleInfoResult info = result.getResult();
                            // A successful response with no result hides the whole scroll area
                            // instead of rendering defaults. showResult is not called, so the
                            // stored price, gross and chart objects remain those from the previous
                            // load.
                            if (info != null) {
                                // Visibility is restored here because an earlier empty response
                                // may have hidden the area.
                                scrollView.setVisibility(View.VISIBLE);
                                showResult(info);
                            } else {
                                scrollView.setVisibility(View.GONE);
                            }

                        } else {
                            UiUtils.handleCode(getActivity(), result.error, result.err_msg);
                        }
                    } catch (Exception e) {
                        // Only a JSONException still renders, using an empty result so every view
                        // shows default values. Any other exception leaves the previous content
                        // on screen. Either way the not_json tip shows. This branch does not change scrollView's
                        // visibility.
                        if (e instanceof JSONException) {
                            AnalysisWeekSaleInfoResult info = new AnalysisWeekSaleInfoResult();
                            showResult(info);
                        }
                        e.printStackTrace();
                        showToast(R.string.not_json);
                    }

                } else {
                    showToast(R.string.not_json);
                }
            }

            @Override
            public void onFailure(String method, Throwable error) {
                // Logs and dismisses the dialog before handing the throwable to
                // UiUtils.handleError together with the host activity.
                LogUtils.error("week_sale", error);
                LoadingUtils.dismiss();
                UiUtils.handleError(getActivity(), error);
            }
        });
    }

    /**
     * The bundle is expected to carry extra_house_id and extra_time, which initData reads. If
     * either key is missing, the matching field stays null.
     */
    public static AnalysisWeekSaleFragment newInstance(Bundle bundle) {
        AnalysisWeekSaleFragment testFragment = new AnalysisWeekSaleFragment();
        testFragment.setArguments(bundle);
        return testFragment;
    }

    /**
     * Looks up every view, registers this fragment as the click listener for the two tables and
     * six tabs, marks the passenger flow tab selected, and configures the chart once. It must run
     * before showResult or setChartData, which use these fields without null checks. updateQuery
     * uses the chart field as its sign that this has happened.
     */
    @Override
    public void initView(View view) {
        chart = (LineChart) findViewById(R.id.mLineChart);

        //销售情况
        amountView = (TextView) findViewById(R.id.tvAmount);//销售额
        amountHuanView = (TextView) findViewById(R.id.tvAmountHuan);//销售额
        amountTongView = (TextView) findViewById(R.id.tvAmountTong);//销售额
        grossProfitRateView = (TextView) findViewById(R.id.tvGrossProfitRate);//毛利率
        grossProfitRateHuanView = (TextView) findViewById(R.id.tvGrossProfitRateHuan);//毛利率
        grossProfitRateTongView = (TextView) findViewById(R.id.tvGrossProfitRateTong);//毛利率
        grossProfitView = (TextView) findViewById(R.id.tvGrossProfit);//毛利额
        grossProfitHuanView = (TextView) findViewById(R.id.tvGrossProfitHuan);//毛利额
        grossProfitTongView = (TextView) findViewById(R.id.tvGrossProfitTong);//毛利额
        passengerFlowView = (TextView) findViewById(R.id.tvPassengerFlow);//客流
        passengerFlowHuanView = (TextView) findViewById(R.id.tvPassengerFlowHuan);//客流
        passengerFlowTongView = (TextView) findViewById(R.id.tvPassengerFlowTong);//客流
        perTicketSalesView = (TextView) findViewById(R.id.tvPerTicketSales);//客单价
        perTicketSalesHuanView = (TextView) findViewById(R.id.tvPerTicketSalesHuan);//客单价
        perTicketSalesTongView = (TextView) findViewById(R.id.tvPerTicketSalesTong);//客单价
        basketRateView = (TextView) findViewById(R.id.tvBasketRate);//笔篮率
        basketRateHuanView = (TextView) findViewById(R.id.tvBasketRateHuan);//笔篮率
        basketRateTongView = (TextView) findViewById(R.id.tvBasketRateTong);//笔篮率

        //价格带
        priceStockQuantity10View = (TextView) findViewById(R.id.tvPriceStockQuantity10);//价格带在库量
        priceStockQuantity30View = (TextView) findViewById(R.id.tvPriceStockQuantity30);//价格带在库量
        priceStockQuantity60View = (TextView) findViewById(R.id.tvPriceStockQuantity60);//价格带在库量
        priceStockQuantityPercent10View = (TextView) findViewById(R.id.tvPriceStockQuantityPercent10);//价格带在库量占比
        priceStockQuantityPercent30View = (TextView) findViewById(R.id.tvPriceStockQuantityPercent30);
        priceStockQuantityPercent60View = (TextView) findViewById(R.id.tvPriceStockQuantityPercent60);
        priceAmount10View = (TextView) findViewById(R.id.tvPriceAmount10);//价格带销售额
        priceAmount30View = (TextView) findViewById(R.id.tvPriceAmount30);//价格带销售额
        priceAmount60View = (TextView) findViewById(R.id.tvPriceAmount60);//价格带销售额
        priceAmountPercent10View = (TextView) findViewById(R.id.tvPriceAmountPercent10);//价格带销售额占比
        priceAmountPercent30View = (TextView) findViewById(R.id.tvPriceAmountPercent30);//价格带销售额占比
        priceAmountPercent60View = (TextView) findViewById(R.id.tvPriceAmountPercent60);//价格带销售额占比
        priceAmountPercent60View = (TextView) findViewById(R.id.tvPriceAmountPercent60);//价格带销售额占比

        //毛利率
        grossStockQuantity10View = (TextView) findViewById(R.id.tvGrossStockQuantity10);//毛利率在库量10%
        grossStockQuantity15View = (TextView) findViewById(R.id.tvGrossStockQuantity15);//毛利率在库量10~15%
        grossStockQuantity20View = (TextView) findViewById(R.id.tvGrossStockQuantity20);//毛利率在库量15%~20%
        grossStockQuantityPercent10View = (TextView) findViewById(R.id.tvGrossStockQuantityPercent10);//毛利率在库量占比
        grossStockQuantityPercent15View = (TextView) findViewById(R.id.tvGrossStockQuantityPercent15);//毛利率在库量占比
        grossStockQuantityPercent20View = (TextView) findViewById(R.id.tvGrossStockQuantityPercent20);//毛利率在库量占比
        grossAmount10View = (TextView) findViewById(R.id.tvGrossAmount10);//毛利率额
        grossAmount15View = (TextView) findViewById(R.id.tvGrossAmount15);//毛利率额
        grossAmount20View = (TextView) findViewById(R.id.tvGrossAmount20);//毛利率额
        grossAmountPercent10View = (TextView) findViewById(R.id.tvGrossAmountPercent10);//毛利率额占比
        grossAmountPercent15View = (TextView) findViewById(R.id.tvGrossAmountPercent15);//毛利率额占比
        grossAmountPercent20View = (TextView) findViewById(R.id.tvGrossAmountPercent20);//毛利率额占比
        priceLayout = findViewById(R.id.layoutPrice);//价格带布局
        grossProfitLayout = findViewById(R.id.layoutGrossProfit);//毛利率布局

        passengerFlowChartView = (TextView) findViewById(R.id.tvChartPassengerFlow);//客流
        perTicketSalesChartView = (TextView) findViewById(R.id.tvChartPerTicketSales);//客单价
        amountChartView = (TextView) findViewById(R.id.tvChartAmount);//销售额
        grossProfitRateChartView = (TextView) findViewById(R.id.tvChartGrossProfitRate);//毛利率
        grossProfitChartView = (TextView) findViewById(R.id.tvChartGrossProfit);//毛利额
        basketRateChartView = (TextView) findViewById(R.id.tvChartBasketRate);//笔篮率

        scrollView = (ScrollView) findViewById(R.id.scrollView);//滑动布局

        // onWidgetClick routes by id, so only these eight views lead anywhere. Any other id
        // matches no case in its switch.
        priceLayout.setOnClickListener(this);
        grossProfitLayout.setOnClickListener(this);
        passengerFlowChartView.setOnClickListener(this);
        perTicketSalesChartView.setOnClickListener(this);
        amountChartView.setOnClickListener(this);
        grossProfitRateChartView.setOnClickListener(this);
        grossProfitChartView.setOnClickListener(this);
        basketRateChartView.setOnClickListener(this);

        // This default matches the series that showResult draws after every load, so the highlight
        // and the chart agree from the first render.
        selectChartTab(passengerFlowChartView);

        // The chart is styled once here. Later redraws only replace its data.
        setupChart(chart);
    }

    /**
     * Clears only when data is present. A chart that has never been given data is left untouched,
     * and either way it ends up with no data before setChartData adds new data.
     */
    private void clearChart(LineChart chart) {
        if (chart.getLineData() != null) {
            chart.clear();
        }
    }

    /**
     * Sets selected on the given tab and clears it on the other five, comparing by reference. A
     * view that is none of the six changes nothing, and the previous selection stays.
     */
    private void selectChartTab(TextView chartView) {
        if (chartView == passengerFlowChartView) {
            passengerFlowChartView.setSelected(true);
            perTicketSalesChartView.setSelected(false);
            amountChartView.setSelected(false);
            grossProfitRateChartView.setSelected(false);
            grossProfitChartView.setSelected(false);
            basketRateChartView.setSelected(false);
        } else if (chartView == perTicketSalesChartView) {
            passengerFlowChartView.setSelected(false);
            perTicketSalesChartView.setSelected(true);
            amountChartView.setSelected(false);
            grossProfitRateChartView.setSelected(false);
            grossProfitChartView.setSelected(false);
            basketRateChartView.setSelected(false);
        } else if (chartView == amountChartView) {
            passengerFlowChartView.setSelected(false);
            perTicketSalesChartView.setSelected(false);
            amountChartView.setSelected(true);
            grossProfitRateChartView.setSelected(false);
            grossProfitChartView.setSelected(false);
            basketRateChartView.setSelected(false);
        } else if (chartView == grossProfitRateChartView) {
            passengerFlowChartView.setSelected(false);
            perTicketSalesChartView.setSelected(false);
            amountChartView.setSelected(false);
            grossProfitRateChartView.setSelected(true);
            grossProfitChartView.setSelected(false);
            basketRateChartView.setSelected(false);
        } else if (chartView == grossProfitChartView) {
            passengerFlowChartView.setSelected(false);
            perTicketSalesChartView.setSelected(false);
            amountChartView.setSelected(false);
            grossProfitRateChartView.setSelected(false);
            grossProfitChartView.setSelected(true);
            basketRateChartView.setSelected(false);
        } else if (chartView == basketRateChartView) {
            passengerFlowChartView.setSelected(false);
            perTicketSalesChartView.setSelected(false);
            amountChartView.setSelected(false);
            grossProfitRateChartView.setSelected(false);
            grossProfitChartView.setSelected(false);
            basketRateChartView.setSelected(true);
        }
    }

    /**
     * Applies fixed styling: a white background, a no-data message, a bottom x axis labeled
     * through WeekDayFormatter, only the left y axis with dashed grid lines, every touch
     * interaction off, and a line-shaped legend above the chart on the left. It runs once from
     * initView, and because setChartData only swaps the data, these settings persist across
     * redraws.
     */
    public void setupChart(LineChart chart) {
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setNoDataText("暂无数据");

        // disable drawing the chart area border
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setDrawBorders(false);

        // x轴设置
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴位置
        // This later false replaces the true set a few calls above, so no vertical grid lines are
        // drawn.
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        // The axis starts at 0, which is the x value of the first entry that setChartData adds.
        xAxis.setAxisMinimum(0.0f);
        // The formatter turns each x value into one of the seven labels.
        xAxis.setValueFormatter(new WeekDayFormatter(weekDayLabels));

        // 禁用右侧y轴
        chart.getAxisRight().setEnabled(false);

        // y轴设置
        YAxis yAxis = chart.getAxisLeft();
        // Dashes of length 10 with gaps of 10 and no phase offset.
        yAxis.enableGridDashedLine(10, 10, 0f);
        yAxis.setDrawZeroLine(false);

        // With touch disabled, the chart is display only. The drag, scale and zoom switches below
        // are turned off as well.
        chart.setTouchEnabled(false);//设置不能触摸chart
        chart.setDragEnabled(false);//设置不能拖动
        chart.setScaleEnabled(false);//设置不能缩放
        chart.setScaleXEnabled(false);//设置不能x轴缩放
        chart.setScaleYEnabled(false);//设置不能y轴缩放
        chart.setPinchZoom(false);//设置不能同时缩放x/y轴
        chart.setDoubleTapToZoomEnabled(false);//设置不能双击放大
        chart.setHighlightPerDragEnabled(false);//拖拽时不显示高亮
        chart.setDragDecelerationEnabled(false); //拖拽滚动时，手放开是否会持续滚动
        chart.setDragDecelerationFrictionCoef(0.99f);//与上面那句配合，持续滚动的速度

        // Legend entries come from the labels of the three data sets in setChartData, in the order
        // they are added.
        Legend legend = chart.getLegend();
        //显示位置 左上方
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        legend.setTextSize(10f);
        //设置比例块形状
        legend.setForm(Legend.LegendForm.LINE);
        legend.setYOffset(10f);
        legend.setWordWrapEnabled(true);
        legend.setXOffset(10f);
        legend.setEnabled(true);

    }

    /**
     * Reads the query values from the fragment arguments and loads immediately. Without arguments,
     * both fields keep their current values, null on a fresh instance, and the request goes out
     * with them.
     */
    @Override
    public void initData(Context context) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            houseId = bundle.getString("extra_house_id");
            time = bundle.getString("extra_time");
        }
        loadWeeklyRecords();
    }

    /**
     * Stores the new values and reloads only when chart is non-null, which means initView has run.
     * Before that the call is ignored and the values are not kept, so the first load still uses
     * the arguments from initData.
     */
    public void updateQuery(String houseId, String time) {
        if (chart != null) {
            this.houseId = houseId;
            this.time = time;
            loadWeeklyRecords();
        }
    }


    /**
     * Fills the three view groups from info, substituting a freshly constructed bean wherever a
     * section or row is null so every view receives a value. The price and gross sections are kept
     * in fields for onWidgetClick, and the chart section is kept in chartInfo for tab clicks. It
     * ends by redrawing the passenger flow series.
     */
    private void showResult(AnalysisWeekSaleInfoResult info) {
        AnalysisSaleBean baseBean = info.getBase();
        if (baseBean == null) {
            baseBean = new AnalysisSaleBean();
        }
        amountView.setText(baseBean.getAmount());
        // Each ratio is multiplied by 100 and suffixed with a percent sign. For example, a value
        // of 0.125 is formatted from 12.5 and then followed by "%".
        amountHuanView.setText(UiUtils.formatDecimal(baseBean.getAmount_huan() * 100) + "%");
        amountTongView.setText(UiUtils.formatDecimal(baseBean.getAmount_tong() * 100) + "%");

        // The main gross profit rate goes through formatPercent without the *100 used
        // for the ratios next to it. Keep whichever scaling that helper expects.
        grossProfitRateView.setText(UiUtils.formatPercent(baseBean.getGrossprofitrate()));
        grossProfitRateHuanView.setText(UiUtils.formatDecimal(baseBean.getGrossprofitrate_huan() * 100) + "%");
        grossProfitRateTongView.setText(UiUtils.formatDecimal(baseBean.getGrossprofitrate_tong() * 100) + "%");

        // The amount, gross profit and passenger flow values are set directly, without going
        // through formatDecimal.
        grossProfitView.setText(baseBean.getGrossprofit());
        grossProfitHuanView.setText(UiUtils.formatDecimal(baseBean.getGrossprofit_huan() * 100) + "%");
        grossProfitTongView.setText(UiUtils.formatDecimal(baseBean.getGrossprofit_tong() * 100) + "%");

        passengerFlowView.setText(baseBean.getPassengerflow());
        passengerFlowHuanView.setText(UiUtils.formatDecimal(baseBean.getPassengerflow_huan() * 100) + "%");
        passengerFlowTongView.setText(UiUtils.formatDecimal(baseBean.getPassengerflow_tong() * 100) + "%");

        // The per-ticket sales and basket rate values go through formatDecimal without scaling,
        // unlike their ratios beside them.
        perTicketSalesView.setText(UiUtils.formatDecimal(baseBean.getPerticketsales()));
        perTicketSalesHuanView.setText(UiUtils.formatDecimal(baseBean.getPerticketsales_huan() * 100) + "%");
        perTicketSalesTongView.setText(UiUtils.formatDecimal(baseBean.getPerticketsales_tong() * 100) + "%");

        basketRateView.setText(UiUtils.formatDecimal(baseBean.getBasketrate()));
        basketRateHuanView.setText(UiUtils.formatDecimal(baseBean.getBasketrate_huan() * 100) + "%");
        basketRateTongView.setText(UiUtils.formatDecimal(baseBean.getBasketrate_tong() * 100) + "%");

        // The substituted object is stored as well, so a later click on the price table passes a
        // non-null object even when the response had no price section.
        priceInfo = info.getPrice();
        if (priceInfo == null) {
            priceInfo = new AnalysisPriceInfo();
        }
        AnalysisGrossProfitBean price10Bean = priceInfo.getLow_10();
        if (price10Bean == null) {
            price10Bean = new AnalysisGrossProfitBean();
        }
        // Stock quantities and amounts are formatted unscaled. Only the two percent columns are
        // multiplied by 100, for example 0.3 becomes 30 followed by "%".
        priceStockQuantity10View.setText(UiUtils.formatDecimal(price10Bean.getTermfstockamount()));
        priceStockQuantityPercent10View.setText(UiUtils.formatDecimal(price10Bean.getStockamountpercent() * 100) + "%");
        priceAmount10View.setText(UiUtils.formatDecimal(price10Bean.getAmount()));
        priceAmountPercent10View.setText(UiUtils.formatDecimal(price10Bean.getAmountpercent() * 100) + "%");
        AnalysisGrossProfitBean price30Bean = priceInfo.getBetween10_30();
        if (price30Bean == null) {
            price30Bean = new AnalysisGrossProfitBean();
        }
        priceStockQuantity30View.setText(UiUtils.formatDecimal(price30Bean.getTermfstockamount()));
        priceStockQuantityPercent30View.setText(UiUtils.formatDecimal(price30Bean.getStockamountpercent() * 100) + "%");
        priceAmount30View.setText(UiUtils.formatDecimal(price30Bean.getAmount()));
        priceAmountPercent30View.setText(UiUtils.formatDecimal(price30Bean.getAmountpercent() * 100) + "%");
        AnalysisGrossProfitBean price60Bean = priceInfo.getBetween30_60();
        if (price60Bean == null) {
            price60Bean = new AnalysisGrossProfitBean();
        }
        priceStockQuantity60View.setText(UiUtils.formatDecimal(price60Bean.getTermfstockamount()));
        priceStockQuantityPercent60View.setText(UiUtils.formatDecimal(price60Bean.getStockamountpercent() * 100) + "%");
        priceAmount60View.setText(UiUtils.formatDecimal(price60Bean.getAmount()));
        priceAmountPercent60View.setText(UiUtils.formatDecimal(price60Bean.getAmountpercent() * 100) + "%");

        // Stored after substitution for the same reason as priceInfo, so the gross table click
        // always has an object once a result has rendered.
        grossProfitInfo = info.getGrossProfit();
        if (grossProfitInfo == null) {
            grossProfitInfo = new AnalysisGrossProfitInfo();
        }
        AnalysisGrossProfitBean gross10Bean = grossProfitInfo.getLow_p_10();
        if (gross10Bean == null) {
            gross10Bean = new AnalysisGrossProfitBean();
        }
        grossStockQuantity10View.setText(UiUtils.formatDecimal(gross10Bean.getTermfstockamount()));
        grossStockQuantityPercent10View.setText(UiUtils.formatDecimal(gross10Bean.getStockamountpercent() * 100) + "%");
        grossAmount10View.setText(UiUtils.formatDecimal(gross10Bean.getAmount()));
        grossAmountPercent10View.setText(UiUtils.formatDecimal(gross10Bean.getAmountpercent() * 100) + "%");
        AnalysisGrossProfitBean gross15Bean = grossProfitInfo.getLow_p_10_15();
        if (gross15Bean == null) {
            gross15Bean = new AnalysisGrossProfitBean();
        }

        grossStockQuantity15View.setText(UiUtils.formatDecimal(gross15Bean.getTermfstockamount()));
        grossStockQuantityPercent15View.setText(UiUtils.formatDecimal(gross15Bean.getStockamountpercent() * 100) + "%");
        grossAmount15View.setText(UiUtils.formatDecimal(gross15Bean.getAmount()));
        grossAmountPercent15View.setText(UiUtils.formatDecimal(gross15Bean.getAmountpercent() * 100) + "%");
        AnalysisGrossProfitBean gross20Bean = grossProfitInfo.getLow_p_15_20();
        if (gross20Bean == null) {
            gross20Bean = new AnalysisGrossProfitBean();
        }
        grossStockQuantity20View.setText(UiUtils.formatDecimal(gross20Bean.getTermfstockamount()));
        grossStockQuantityPercent20View.setText(UiUtils.formatDecimal(gross20Bean.getStockamountpercent() * 100) + "%");
        grossAmount20View.setText(UiUtils.formatDecimal(gross20Bean.getAmount()));
        grossAmountPercent20View.setText(UiUtils.formatDecimal(gross20Bean.getAmountpercent() * 100) + "%");

        // Stored exactly as returned, possibly null. setChartData handles null on its own each
        // time it is called.
        chartInfo = info.getChart();
        // After every load the chart is redrawn with the passenger flow series and that tab is
        // selected again, whatever tab was last clicked.
        selectChartTab(passengerFlowChartView);
        setChartData(chartInfo, passengerFlowChartView);


    }

    /**
     * Rebuilds the line chart for one tab. It clears the existing data, takes seven row beans from
     * the chart part, and, based on the tab's id, builds three seven-point series from the plain,
     * _huan and _tong getters of one metric. These become three styled LineDataSets combined into
     * one LineData, and the chart is redrawn. The chartInfo parameter shadows the field, so
     * replacing it here leaves the field unchanged.
     */
    private void setChartData(AnalysisSaleChartInfoBean chartInfo, TextView chartTabView) {
        //图表数据
        if (chartInfo == null) {
            // This is a local substitution only. With an empty bean, every row below is also
            // replaced, and each point takes whatever a fresh bean's getter returns.
            chartInfo = new AnalysisSaleChartInfoBean();
        }
        // Clearing first means that a tab id matching no case leaves an empty chart instead of the
        // previous series.
        clearChart(chart);
        AnalysisSaleChartBean a1Bean = chartInfo.getA1();
        AnalysisSaleChartBean a2Bean = chartInfo.getA2();
        AnalysisSaleChartBean a3Bean = chartInfo.getA3();
        AnalysisSaleChartBean a4Bean = chartInfo.getA4();
        AnalysisSaleChartBean a5Bean = chartInfo.getA5();
        AnalysisSaleChartBean a6Bean = chartInfo.getA6();
        AnalysisSaleChartBean a7Bean = chartInfo.getA7();
        // Each missing row is replaced with a fresh bean, so every x position from 0 to 6 still
        // gets a point in all three lines.
        if (a1Bean == null) {
            a1Bean = new AnalysisSaleChartBean();
        }
        if (a2Bean == null) {
            a2Bean = new AnalysisSaleChartBean();
        }
        if (a3Bean == null) {
            a3Bean = new AnalysisSaleChartBean();
        }
        if (a4Bean == null) {
            a4Bean = new AnalysisSaleChartBean();
        }
        if (a5Bean == null) {
            a5Bean = new AnalysisSaleChartBean();
        }
        if (a6Bean == null) {
            a6Bean = new AnalysisSaleChartBean();
        }
        if (a7Bean == null) {
            a7Bean = new AnalysisSaleChartBean();
        }
        // 三条折线各七个点的坐标数据，x,y
        List<Entry> narmalEntries = new ArrayList<>();
        List<Entry> compEntries = new ArrayList<>();
        List<Entry> compEntries2 = new ArrayList<>();

        // Switches on the tab's id, not its selected state. Each case adds exactly seven entries
        // to each of the three lists.
        switch (chartTabView.getId()) {
            case R.id.tvChartPassengerFlow:
                narmalEntries.add(new Entry(0, a1Bean.getChart_passengerflow()));
                narmalEntries.add(new Entry(1, a2Bean.getChart_passengerflow()));
                narmalEntries.add(new Entry(2, a3Bean.getChart_passengerflow()));
                narmalEntries.add(new Entry(3, a4Bean.getChart_passengerflow()));
                narmalEntries.add(new Entry(4, a5Bean.getChart_passengerflow()));
                narmalEntries.add(new Entry(5, a6Bean.getChart_passengerflow()));
                narmalEntries.add(new Entry(6, a7Bean.getChart_passengerflow()));

                compEntries.add(new Entry(0, a1Bean.getChart_passengerflow_huan()));
                compEntries.add(new Entry(1, a2Bean.getChart_passengerflow_huan()));
                compEntries.add(new Entry(2, a3Bean.getChart_passengerflow_huan()));
                compEntries.add(new Entry(3, a4Bean.getChart_passengerflow_huan()));
                compEntries.add(new Entry(4, a5Bean.getChart_passengerflow_huan()));
                compEntries.add(new Entry(5, a6Bean.getChart_passengerflow_huan()));
                compEntries.add(new Entry(6, a7Bean.getChart_passengerflow_huan()));
                compEntries2.add(new Entry(0, a1Bean.getChart_passengerflow_tong()));
                compEntries2.add(new Entry(1, a2Bean.getChart_passengerflow_tong()));
                compEntries2.add(new Entry(2, a3Bean.getChart_passengerflow_tong()));
                compEntries2.add(new Entry(3, a4Bean.getChart_passengerflow_tong()));
                compEntries2.add(new Entry(4, a5Bean.getChart_passengerflow_tong()));
                compEntries2.add(new Entry(5, a6Bean.getChart_passengerflow_tong()));
                compEntries2.add(new Entry(6, a7Bean.getChart_passengerflow_tong()));
                break;
            case R.id.tvChartPerTicketSales:
                narmalEntries.add(new Entry(0, a1Bean.getChart_perticketsales()));
                narmalEntries.add(new Entry(1, a2Bean.getChart_perticketsales()));
                narmalEntries.add(new Entry(2, a3Bean.getChart_perticketsales()));
                narmalEntries.add(new Entry(3, a4Bean.getChart_perticketsales()));
                narmalEntries.add(new Entry(4, a5Bean.getChart_perticketsales()));
                narmalEntries.add(new Entry(5, a6Bean.getChart_perticketsales()));
                narmalEntries.add(new Entry(6, a7Bean.getChart_perticketsales()));

                compEntries.add(new Entry(0, a1Bean.getChart_perticketsales_huan()));
                compEntries.add(new Entry(1, a2Bean.getChart_perticketsales_huan()));
                compEntries.add(new Entry(2, a3Bean.getChart_perticketsales_huan()));
                compEntries.add(new Entry(3, a4Bean.getChart_perticketsales_huan()));
                compEntries.add(new Entry(4, a5Bean.getChart_perticketsales_huan()));
                compEntries.add(new Entry(5, a6Bean.getChart_perticketsales_huan()));
                compEntries.add(new Entry(6, a7Bean.getChart_perticketsales_huan()));
                compEntries2.add(new Entry(0, a1Bean.getChart_perticketsales_tong()));
                compEntries2.add(new Entry(1, a2Bean.getChart_perticketsales_tong()));
                compEntries2.add(new Entry(2, a3Bean.getChart_perticketsales_tong()));
                compEntries2.add(new Entry(3, a4Bean.getChart_perticketsales_tong()));
                compEntries2.add(new Entry(4, a5Bean.getChart_perticketsales_tong()));
                compEntries2.add(new Entry(5, a6Bean.getChart_perticketsales_tong()));
                compEntries2.add(new Entry(6, a7Bean.getChart_perticketsales_tong()));
                break;
            case R.id.tvChartAmount:
                narmalEntries.add(new Entry(0, a1Bean.getChart_amount()));
                narmalEntries.add(new Entry(1, a2Bean.getChart_amount()));
                narmalEntries.add(new Entry(2, a3Bean.getChart_amount()));
                narmalEntries.add(new Entry(3, a4Bean.getChart_amount()));
                narmalEntries.add(new Entry(4, a5Bean.getChart_amount()));
                narmalEntries.add(new Entry(5, a6Bean.getChart_amount()));
                narmalEntries.add(new Entry(6, a7Bean.getChart_amount()));

                compEntries.add(new Entry(0, a1Bean.getChart_amount_huan()));
                compEntries.add(new Entry(1, a2Bean.getChart_amount_huan()));
                compEntries.add(new Entry(2, a3Bean.getChart_amount_huan()));
                compEntries.add(new Entry(3, a4Bean.getChart_amount_huan()));
                compEntries.add(new Entry(4, a5Bean.getChart_amount_huan()));
                compEntries.add(new Entry(5, a6Bean.getChart_amount_huan()));
                compEntries.add(new Entry(6, a7Bean.getChart_amount_huan()));
                compEntries2.add(new Entry(0, a1Bean.getChart_amount_tong()));
                compEntries2.add(new Entry(1, a2Bean.getChart_amount_tong()));
                compEntries2.add(new Entry(2, a3Bean.getChart_amount_tong()));
                compEntries2.add(new Entry(3, a4Bean.getChart_amount_tong()));
                compEntries2.add(new Entry(4, a5Bean.getChart_amount_tong()));
                compEntries2.add(new Entry(5, a6Bean.getChart_amount_tong()));
                compEntries2.add(new Entry(6, a7Bean.getChart_amount_tong()));
                break;
            case R.id.tvChartGrossProfitRate:
                narmalEntries.add(new Entry(0, a1Bean.getChart_grossprofitrate()));
                narmalEntries.add(new Entry(1, a2Bean.getChart_grossprofitrate()));
                narmalEntries.add(new Entry(2, a3Bean.getChart_grossprofitrate()));
                narmalEntries.add(new Entry(3, a4Bean.getChart_grossprofitrate()));
                narmalEntries.add(new Entry(4, a5Bean.getChart_grossprofitrate()));
                narmalEntries.add(new Entry(5, a6Bean.getChart_grossprofitrate()));
                narmalEntries.add(new Entry(6, a7Bean.getChart_grossprofitrate()));

                compEntries.add(new Entry(0, a1Bean.getChart_grossprofitrate_huan()));
                compEntries.add(new Entry(1, a2Bean.getChart_grossprofitrate_huan()));
                compEntries.add(new Entry(2, a3Bean.getChart_grossprofitrate_huan()));
                compEntries.add(new Entry(3, a4Bean.getChart_grossprofitrate_huan()));
                compEntries.add(new Entry(4, a5Bean.getChart_grossprofitrate_huan()));
                compEntries.add(new Entry(5, a6Bean.getChart_grossprofitrate_huan()));
                compEntries.add(new Entry(6, a7Bean.getChart_grossprofitrate_huan()));
                compEntries2.add(new Entry(0, a1Bean.getChart_grossprofitrate_tong()));
                compEntries2.add(new Entry(1, a2Bean.getChart_grossprofitrate_tong()));
                compEntries2.add(new Entry(2, a3Bean.getChart_grossprofitrate_tong()));
                compEntries2.add(new Entry(3, a4Bean.getChart_grossprofitrate_tong()));
                compEntries2.add(new Entry(4, a5Bean.getChart_grossprofitrate_tong()));
                compEntries2.add(new Entry(5, a6Bean.getChart_grossprofitrate_tong()));
                compEntries2.add(new Entry(6, a7Bean.getChart_grossprofitrate_tong()));
                break;
            case R.id.tvChartGrossProfit:
                narmalEntries.add(new Entry(0, a1Bean.getChart_grossprofit()));
                narmalEntries.add(new Entry(1, a2Bean.getChart_grossprofit()));
                narmalEntries.add(new Entry(2, a3Bean.getChart_grossprofit()));
                narmalEntries.add(new Entry(3, a4Bean.getChart_grossprofit()));
                narmalEntries.add(new Entry(4, a5Bean.getChart_grossprofit()));
                narmalEntries.add(new Entry(5, a6Bean.getChart_grossprofit()));
                narmalEntries.add(new Entry(6, a7Bean.getChart_grossprofit()));

                compEntries.add(new Entry(0, a1Bean.getChart_grossprofit_huan()));
                compEntries.add(new Entry(1, a2Bean.getChart_grossprofit_huan()));
                compEntries.add(new Entry(2, a3Bean.getChart_grossprofit_huan()));
                compEntries.add(new Entry(3, a4Bean.getChart_grossprofit_huan()));
                compEntries.add(new Entry(4, a5Bean.getChart_grossprofit_huan()));
                compEntries.add(new Entry(5, a6Bean.getChart_grossprofit_huan()));
                compEntries.add(new Entry(6, a7Bean.getChart_grossprofit_huan()));
                compEntries2.add(new Entry(0, a1Bean.getChart_grossprofit_tong()));
                compEntries2.add(new Entry(1, a2Bean.getChart_grossprofit_tong()));
                compEntries2.add(new Entry(2, a3Bean.getChart_grossprofit_tong()));
                compEntries2.add(new Entry(3, a4Bean.getChart_grossprofit_tong()));
                compEntries2.add(new Entry(4, a5Bean.getChart_grossprofit_tong()));
                compEntries2.add(new Entry(5, a6Bean.getChart_grossprofit_tong()));
                compEntries2.add(new Entry(6, a7Bean.getChart_grossprofit_tong()));
                break;
            case R.id.tvChartBasketRate:
                narmalEntries.add(new Entry(0, a1Bean.getChart_basketrate()));
                narmalEntries.add(new Entry(1, a2Bean.getChart_basketrate()));
                narmalEntries.add(new Entry(2, a3Bean.getChart_basketrate()));
                narmalEntries.add(new Entry(3, a4Bean.getChart_basketrate()));
                narmalEntries.add(new Entry(4, a5Bean.getChart_basketrate()));
                narmalEntries.add(new Entry(5, a6Bean.getChart_basketrate()));
                narmalEntries.add(new Entry(6, a7Bean.getChart_basketrate()));

                compEntries.add(new Entry(0, a1Bean.getChart_basketrate_huan()));
                compEntries.add(new Entry(1, a2Bean.getChart_basketrate_huan()));
                compEntries.add(new Entry(2, a3Bean.getChart_basketrate_huan()));
                compEntries.add(new Entry(3, a4Bean.getChart_basketrate_huan()));
                compEntries.add(new Entry(4, a5Bean.getChart_basketrate_huan()));
                compEntries.add(new Entry(5, a6Bean.getChart_basketrate_huan()));
                compEntries.add(new Entry(6, a7Bean.getChart_basketrate_huan()));
                compEntries2.add(new Entry(0, a1Bean.getChart_basketrate_tong()));
                compEntries2.add(new Entry(1, a2Bean.getChart_basketrate_tong()));
                compEntries2.add(new Entry(2, a3Bean.getChart_basketrate_tong()));
                compEntries2.add(new Entry(3, a4Bean.getChart_basketrate_tong()));
                compEntries2.add(new Entry(4, a5Bean.getChart_basketrate_tong()));
                compEntries2.add(new Entry(5, a6Bean.getChart_basketrate_tong()));
                compEntries2.add(new Entry(6, a7Bean.getChart_basketrate_tong()));
                break;
        }

        // The lists are empty only when the id matched none of the six cases. In that case the
        // cleared chart is left without data and no data sets are built.
        if (CollectionUtils.isEmpty(narmalEntries) || CollectionUtils.isEmpty(compEntries) || CollectionUtils.isEmpty(compEntries2)) {
            return;
        }

        // y轴的数据集合
        LineDataSet lineDataSet = new LineDataSet(narmalEntries, "本周");

        lineDataSet.setColor(getResources().getColor(R.color.analysis_blue));
        lineDataSet.setCircleColor(getResources().getColor(R.color.analysis_blue));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);

        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawCircleHole(false);

        // Values are not drawn on the points, so the formatters set on all three series only take
        // effect if value drawing is turned on.
        lineDataSet.setDrawValues(false);

        // A grouping pattern with no decimals, so 1234567.8 is shown as 1,234,568 and 0.4 as 0.
        // One instance is shared by all three anonymous formatters, which can capture it because
        // it is never reassigned.
        DecimalFormat  decimalFormat=new  DecimalFormat("###,###,##0");

        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value);
            }
        });

        // The API level check decides the fill. Devices at level 18 or above get the drawable as
        // the fill, and older ones get a black fill color.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            //外部补充的阴影颜色
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_clean);
            lineDataSet.setFillDrawable(drawable);
        } else {
            //线的默认颜色
            lineDataSet.setFillColor(Color.BLACK);
        }


        // y轴的数据集合
        LineDataSet lineDataSet2 = new LineDataSet(compEntries2, "去年同期");
        // 折线的颜色
        lineDataSet2.setColor(getResources().getColor(R.color.analysis_green));
        // 圆球的颜色
        lineDataSet2.setCircleColor(getResources().getColor(R.color.analysis_green));
        lineDataSet2.setLineWidth(1f);
        lineDataSet2.setCircleRadius(3f);
        lineDataSet2.setValueTextSize(10f);
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value);
            }
        });

        // y轴的数据集合
        LineDataSet lineDataSet3 = new LineDataSet(compEntries, "上周");
        // 折线的颜色
        lineDataSet3.setColor(getResources().getColor(R.color.analysis_gray));
        // 圆球的颜色
        lineDataSet3.setCircleColor(getResources().getColor(R.color.analysis_gray));
        lineDataSet3.setLineWidth(1f);
        lineDataSet3.setCircleRadius(3f);
        lineDataSet3.setValueTextSize(10f);

        lineDataSet3.setDrawValues(false);
        lineDataSet3.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value);
            }
        });

        // 现在仅仅把这个集合添加到这些线数据的集合中
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet); // add the data sets
        dataSets.add(lineDataSet2); // add the data sets
        dataSets.add(lineDataSet3); // add the data sets


        // 将这些点的集合设置到折线数据中去
        LineData data = new LineData(dataSets);
        // setData replaces what clearChart removed, and invalidate makes the chart redraw with the
        // new lines.
        chart.setData(data);
        chart.invalidate();
    }


    /**
     * The layout must contain every id looked up in initView, because those lookups are cast and
     * used without checks.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_analysis_week_sale;
    }

    /**
     * Maps an axis value to a label by truncating it to an int and wrapping with modulo the array
     * length. For example, 3.0 gives index 3, 6.9 gives 6, and 7.0 wraps to 0.
     */
    public class WeekDayFormatter implements IAxisValueFormatter {

        /**
         * Holds the caller's array itself, not a copy.
         */
        private String[] labels;

        public WeekDayFormatter(String[] values) {
            this.labels = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return labels[(int) value % labels.length];
        }

    }
}
