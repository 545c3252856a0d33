/*
 * Builds a weekly product-analysis page for one house id and start date. It requests the
 * WeekProduct records and writes eight metric rows, three price bands and three gross-profit bands
 * into text views. It also draws a three-series line chart across seven x positions. Control flows
 * from initView (view lookup, tab highlight, chart styling) to initData and loadData, then to the
 * success callback, bindProductResult and bindChart. The last parsed price, gross-profit and chart
 * sections stay in fields, so later clicks can open detail screens or redraw the chart without a
 * new request. Nothing may be bound before initView has assigned the view fields.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.graphics.Color;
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
import com.brarovia.tools.bean.AnalysisProductBean;
import com.brarovia.tools.bean.AnalysisProductChartBean;
import com.brarovia.tools.bean.AnalysisProductChartInfoBean;
import com.brarovia.tools.bean.AnalysisWeekProductInfoResult;
import com.brarovia.tools.bean.AnalysisWeekProductResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Every view field starts null and is assigned only in initView; bindProductResult, bindChart and
 * selectChartTab dereference them without checks, so they must run after initView.
 */
public class AnalysisWeekProductFragment extends BaseFragment {
    /**
     * Each metric row has three views: the value itself, then its Huan and its Tong figure, which
     * bindProductResult scales by 100 and suffixes with "%".
     */
    private TextView tvTermfStockAmount;
    private TextView tvTermfStockAmountHuan;
    private TextView tvTermfStockAmountTong;

    private TextView tvTurnoverReate;
    private TextView tvTurnoverReateHuan;
    private TextView tvTurnoverReateTong;

    private TextView tvTurnoverDay;
    private TextView tvTurnoverDayHuan;
    private TextView tvTurnoverDayTong;

    private TextView tvStockSaleratio;
    private TextView tvStockSaleratioHuan;
    private TextView tvStockSaleratioTong;

    private TextView tvOos;
    private TextView tvOosHuan;
    private TextView tvOosTong;

    private TextView tvHighStock;
    private TextView tvHighStockHuan;
    private TextView tvHighStockTong;

    private TextView tvNStock;
    private TextView tvNStockHuan;
    private TextView tvNStockTong;

    private TextView tvNMove;
    private TextView tvNMoveHuan;
    private TextView tvNMoveTong;

    /**
     * Price-band rows: the suffixes 10, 30 and 60 pair with getLow_10, getBetween10_30 and
     * getBetween30_60 of the current priceInfo.
     */
    private TextView tvStockAmount10;
    private TextView tvStockAmount30;
    private TextView tvStockAmount60;

    private TextView tvStockAmountPercent10;
    private TextView tvStockAmountPercent30;
    private TextView tvStockAmountPercent60;

    private TextView tvPriceAmount10;
    private TextView tvPriceAmount30;
    private TextView tvPriceAmount60;

    private TextView tvPriceAmountPercent10;
    private TextView tvPriceAmountPercent30;
    private TextView tvPriceAmountPercent60;

    /**
     * Gross-profit band rows: the suffixes 10, 15 and 20 pair with getLow_p_10, getLow_p_10_15 and
     * getLow_p_15_20 of the current grossProfitInfo.
     */
    private TextView tvGrossStockQuantity10;
    private TextView tvGrossStockQuantity15;
    private TextView tvGrossStockQuantity20;

    private TextView tvGrossStockQuantityPercent10;
    private TextView tvGrossStockQuantityPercent15;
    private TextView tvGrossStockQuantityPercent20;

    private TextView tvGrossAmount10;
    private TextView tvGrossAmount15;
    private TextView tvGrossAmount20;

    private TextView tvGrossAmountPercent10;
    private TextView tvGrossAmountPercent15;
    private TextView tvGrossAmountPercent20;
    private View layoutPrice;

    private View layoutGrossProfit;
    /**
     * The four chart tabs; their view ids serve as the switch keys in both onWidgetClick and
     * bindChart, so a new tab needs a case in each.
     */
    private TextView tvChartStockAmount;
    private TextView tvChartTurnoverRate;
    private TextView tvChartTurnoverDay;

    private TextView tvChartStockvsSale;
    private LineChart lineChart;
    /**
     * houseId comes from the arguments or setQueryParams; startDate is public and may also be
     * assigned directly. loadData sends both exactly as they stand, including null.
     */
    private String houseId;
    public String startDate;

    /**
     * These hold the sections bound by the last bindProductResult. priceInfo and grossProfitInfo
     * are replaced by fallback objects when missing. productChartInfo is stored as received and
     * can be null.
     */
    private AnalysisPriceInfo priceInfo;
    private AnalysisGrossProfitInfo grossProfitInfo;
    private AnalysisProductChartInfoBean productChartInfo;
    private ScrollView scrollView;

    /**
     * X-axis labels, picked by WeekdayAxisFormatter for the chart entries at x = 0 through 6.
     */
    protected String[] weekDays = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public void onWidgetClick(View view) {
        // A new Bundle is built on each click; only the two navigation cases put anything in it.
        Bundle data = new Bundle();
        switch (view.getId()) {
            case R.id.layoutPrice:
                // Until bindProductResult has run once, priceInfo is still null and the extra
                // carries null; after any bind it is never null.
                data.putSerializable("extra_sale_price", priceInfo);
                navigateTo(AnalysisPriceActivity.class, data);
                break;
            case R.id.layoutGrossProfit:
                // Same rule as for priceInfo: null before the first bind, a fallback object after
                // a bind with no gross-profit section.
                data.putSerializable("extra_sale_gross", grossProfitInfo);
                navigateTo(AnalysisGrossActivity.class, data);
                break;
            // Tab clicks redraw from the cached productChartInfo and send no request.
            // selectChartTab runs first so that the highlight matches the series about to be
            // drawn.
            case R.id.tvChartStockAmount:
                selectChartTab(tvChartStockAmount);
                bindChart(productChartInfo, tvChartStockAmount);
                break;
            case R.id.tvChartTurnoverRate:
                selectChartTab(tvChartTurnoverRate);
                bindChart(productChartInfo, tvChartTurnoverRate);
                break;
            case R.id.tvChartTurnoverDay:
                selectChartTab(tvChartTurnoverDay);
                bindChart(productChartInfo, tvChartTurnoverDay);
                break;
            case R.id.tvChartStockvsSale:
                selectChartTab(tvChartStockvsSale);
                bindChart(productChartInfo, tvChartStockvsSale);
                break;
        }
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Shows the loading dialog, then requests the records with houseId, startDate and 1. Both
     * callbacks dismiss the dialog before doing anything else, so it cannot stay up after a
     * response or failure.
     */
    public void loadData() {
        LoadingUtils.show(getActivity(), true);
        Object[] pairs = {
                houseId,
                startDate,
                1};
        ApiClient.request(ApiUrls.getRecordsUrl, "WeekProduct", pairs, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                // The failure is logged, the dialog closed, and the throwable handed to
                // UiUtils.handleError; the views keep whatever they showed before.
                LogUtils.error("mingyu", throwable);
                LoadingUtils.dismiss();
                UiUtils.handleError(getActivity(), throwable);
            }

            @Override
            public void onSuccess(String response, Object[] params) {
                Log.i("mingyu", "WeekProduct: " + response);
                LoadingUtils.dismiss();
                // A body that is not JSON stops here with a toast. Previous values and the
                // scrollView visibility are left unchanged.
                if (!new JsonValidator().isJson(response)) {
                    showToast(R.string.not_json);
                    return;
                }
                try {
                    AnalysisWeekProductResult result = JsonUtils.fromJson(response, AnalysisWeekProductResult.class);
                    // Only a success code leads to binding; any other code goes with err_msg to
                    // UiUtils.handleCode and the page keeps its old content.
                    if (UiUtils.isSuccess(result.error)) {
                        AnalysisWeekProductInfoResult baseInfoResult = result.getResult();
                        // A success without a result hides the whole scroll view instead of
                        // showing empty values; a later non-null result makes it visible again.
                        if (baseInfoResult != null) {
                            scrollView.setVisibility(View.VISIBLE);
                            bindProductResult(baseInfoResult);
                        } else {
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        UiUtils.handleCode(getActivity(), result.error, result.err_msg);
                    }
                } catch (Exception e) {
                    // malformed JSON still renders the page with empty values
                    if (e instanceof JSONException) {
                        // A freshly constructed result goes through the same null fallbacks in
                        // bindProductResult as a real one. The scrollView visibility is not
                        // changed here. Exceptions other than JSONException skip this binding and
                        // only log and toast.
                        AnalysisWeekProductInfoResult baseInfoResult = new AnalysisWeekProductInfoResult();
                        bindProductResult(baseInfoResult);
                    }
                    e.printStackTrace();
                    // The toast appears for every caught exception, including the JSONException
                    // case that has just bound the empty page.
                    showToast(R.string.not_json);
                }
            }
        });
    }

    /**
     * Styles the chart once, called at the end of initView. bindChart later only clears and
     * replaces the data, so these settings apply to every series drawn afterwards.
     */
    public void initChart() {
        lineChart.getDescription().setEnabled(false);

        lineChart.setBackgroundColor(Color.WHITE);
        // This text is shown whenever the chart holds no data, for example after clearChartData or
        // when bindChart returns before setting data.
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
        // This later call is the one that takes effect, so vertical grid lines are not drawn while
        // the axis line and labels are.
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        // Starting at 0 lines the axis up with the first entry at x = 0. It also keeps the
        // formatter from being asked for negative positions, which would index below the start of
        // weekDays.
        xAxis.setAxisMinimum(0f);
        xAxis.setValueFormatter(new WeekdayAxisFormatter(weekDays));

        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis shows a scale; all three series share it.
        rightAxis.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        // The horizontal grid lines are dashed, 10 units drawn then 10 units skipped, with no
        // phase shift.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // Touch, drag, scale, zoom and highlight are all switched off, so the chart is a static
        // picture that changes only through tab clicks.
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

        Legend l = lineChart.getLegend();
        // The legend sits above the chart at the left and wraps, so the three series labels can
        // fall onto several lines on narrow screens.
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setTextSize(10f);
        l.setForm(Legend.LegendForm.LINE);
        l.setYOffset(10f);
        l.setWordWrapEnabled(true);
        l.setXOffset(10f);
        l.setEnabled(true);
    }

    /**
     * The bundle becomes the fragment arguments; initData later reads extra_house_id from it.
     */
    public static AnalysisWeekProductFragment newInstance(Bundle bundle) {
        AnalysisWeekProductFragment fragment = new AnalysisWeekProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Each cast must match the widget type in the layout from getLayoutId; a mismatched type
        // fails here with a ClassCastException.
        lineChart = (LineChart) findViewById(R.id.mLineChart);
        tvTermfStockAmount = (TextView) findViewById(R.id.tvTermfStockAmount);//库存金额
        tvTermfStockAmountHuan = (TextView) findViewById(R.id.tvTermfStockAmountHuan);
        tvTermfStockAmountTong = (TextView) findViewById(R.id.tvTermfStockAmountTong);
        tvTurnoverReate = (TextView) findViewById(R.id.tvTurnoverReate);//周转率
        tvTurnoverReateHuan = (TextView) findViewById(R.id.tvTurnoverReateHuan);
        tvTurnoverReateTong = (TextView) findViewById(R.id.tvTurnoverReateTong);
        tvTurnoverDay = (TextView) findViewById(R.id.tvTurnoverDay);//周转天数
        tvTurnoverDayHuan = (TextView) findViewById(R.id.tvTurnoverDayHuan);
        tvTurnoverDayTong = (TextView) findViewById(R.id.tvTurnoverDayTong);
        tvStockSaleratio = (TextView) findViewById(R.id.tvStockSaleratio);//销存比
        tvStockSaleratioHuan = (TextView) findViewById(R.id.tvStockSaleratioHuan);
        tvStockSaleratioTong = (TextView) findViewById(R.id.tvStockSaleratioTong);
        tvOos = (TextView) findViewById(R.id.tvOos);//缺货率
        tvOosHuan = (TextView) findViewById(R.id.tvOosHuan);
        tvOosTong = (TextView) findViewById(R.id.tvOosTong);
        tvHighStock = (TextView) findViewById(R.id.tvHighStock);//高库存率
        tvHighStockHuan = (TextView) findViewById(R.id.tvHighStockHuan);
        tvHighStockTong = (TextView) findViewById(R.id.tvHighStockTong);
        tvNStock = (TextView) findViewById(R.id.tvNStock);//0库存率
        tvNStockHuan = (TextView) findViewById(R.id.tvNStockHuan);
        tvNStockTong = (TextView) findViewById(R.id.tvNStockTong);
        tvNMove = (TextView) findViewById(R.id.tvNMove);//0动销率
        tvNMoveHuan = (TextView) findViewById(R.id.tvNMoveHuan);
        tvNMoveTong = (TextView) findViewById(R.id.tvNMoveTong);
        tvStockAmount10 = (TextView) findViewById(R.id.tvStockAmount10);
        tvStockAmount30 = (TextView) findViewById(R.id.tvStockAmount30);
        tvStockAmount60 = (TextView) findViewById(R.id.tvStockAmount60);
        tvStockAmountPercent10 = (TextView) findViewById(R.id.tvStockAmountPercent10);
        tvStockAmountPercent30 = (TextView) findViewById(R.id.tvStockAmountPercent30);
        tvStockAmountPercent60 = (TextView) findViewById(R.id.tvStockAmountPercent60);
        tvPriceAmount10 = (TextView) findViewById(R.id.tvPriceAmount10);
        tvPriceAmount30 = (TextView) findViewById(R.id.tvPriceAmount30);
        tvPriceAmount60 = (TextView) findViewById(R.id.tvPriceAmount60);
        tvPriceAmountPercent10 = (TextView) findViewById(R.id.tvPriceAmountPercent10);
        tvPriceAmountPercent30 = (TextView) findViewById(R.id.tvPriceAmountPercent30);
        tvPriceAmountPercent60 = (TextView) findViewById(R.id.tvPriceAmountPercent60);

        tvPriceAmountPercent60 = (TextView) findViewById(R.id.tvPriceAmountPercent60);
        tvGrossStockQuantity10 = (TextView) findViewById(R.id.tvGrossStockQuantity10);
        tvGrossStockQuantity15 = (TextView) findViewById(R.id.tvGrossStockQuantity15);
        tvGrossStockQuantity20 = (TextView) findViewById(R.id.tvGrossStockQuantity20);
        tvGrossStockQuantityPercent10 = (TextView) findViewById(R.id.tvGrossStockQuantityPercent10);
        tvGrossStockQuantityPercent15 = (TextView) findViewById(R.id.tvGrossStockQuantityPercent15);
        tvGrossStockQuantityPercent20 = (TextView) findViewById(R.id.tvGrossStockQuantityPercent20);
        tvGrossAmount10 = (TextView) findViewById(R.id.tvGrossAmount10);
        tvGrossAmount15 = (TextView) findViewById(R.id.tvGrossAmount15);
        tvGrossAmount20 = (TextView) findViewById(R.id.tvGrossAmount20);
        tvGrossAmountPercent10 = (TextView) findViewById(R.id.tvGrossAmountPercent10);
        tvGrossAmountPercent15 = (TextView) findViewById(R.id.tvGrossAmountPercent15);
        tvGrossAmountPercent20 = (TextView) findViewById(R.id.tvGrossAmountPercent20);
        layoutPrice = findViewById(R.id.layoutPrice);
        layoutGrossProfit = findViewById(R.id.layoutGrossProfit);
        tvChartStockAmount = (TextView) findViewById(R.id.tvChartStockAmount);
        tvChartTurnoverRate = (TextView) findViewById(R.id.tvChartTurnoverRate);
        tvChartTurnoverDay = (TextView) findViewById(R.id.tvChartTurnoverDay);
        tvChartStockvsSale = (TextView) findViewById(R.id.tvChartStockvsSale);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // These six views are exactly the ids handled in onWidgetClick; the fragment itself is
        // registered as their click listener.
        layoutPrice.setOnClickListener(this);
        layoutGrossProfit.setOnClickListener(this);
        tvChartStockAmount.setOnClickListener(this);
        tvChartTurnoverRate.setOnClickListener(this);
        tvChartTurnoverDay.setOnClickListener(this);
        tvChartStockvsSale.setOnClickListener(this);
        // The stock amount tab starts highlighted because bindProductResult always draws the stock
        // amount series. initChart runs after every view field is assigned.
        selectChartTab(tvChartStockAmount);
        initChart();
    }

    /**
     * Leaves exactly one of the four tabs selected; a view that is none of the four changes no
     * selection state.
     */
    private void selectChartTab(TextView textView) {
        if (textView == tvChartStockAmount) {
            tvChartStockAmount.setSelected(true);
            tvChartTurnoverRate.setSelected(false);
            tvChartTurnoverDay.setSelected(false);
            tvChartStockvsSale.setSelected(false);
        } else if (textView == tvChartTurnoverRate) {
            tvChartStockAmount.setSelected(false);
            tvChartTurnoverRate.setSelected(true);
            tvChartTurnoverDay.setSelected(false);
            tvChartStockvsSale.setSelected(false);
        } else if (textView == tvChartTurnoverDay) {
            tvChartStockAmount.setSelected(false);
            tvChartTurnoverRate.setSelected(false);
            tvChartTurnoverDay.setSelected(true);
            tvChartStockvsSale.setSelected(false);
        } else if (textView == tvChartStockvsSale) {
            tvChartStockAmount.setSelected(false);
            tvChartTurnoverRate.setSelected(false);
            tvChartTurnoverDay.setSelected(false);
            tvChartStockvsSale.setSelected(true);
        }
    }

    @Override
    public void initData(Context activity) {
        Bundle args = getArguments();
        if (args != null) {
            houseId = args.getString("extra_house_id");
        }
        loadData();
    }

    /**
     * lineChart is non-null only after initView has run, so calls made before the view exists are
     * dropped entirely, parameters included. Later calls replace both values and start a new
     * request.
     */
    public void setQueryParams(String house, String start_date) {
        if (lineChart != null) {
            houseId = house;
            startDate = start_date;
            loadData();
        }
    }

    /**
     * Every section and band falls back to a newly constructed bean when missing, so a partial
     * response still writes text into every view; the chart section gets its own fallback inside
     * bindChart.
     */
    private void bindProductResult(AnalysisWeekProductInfoResult result) {
        AnalysisProductBean product = result.getProduct();
        if (product == null) {
            product = new AnalysisProductBean();
        }
        //库存金额
        tvTermfStockAmount.setText(UiUtils.formatDecimal(product.getTermfstockamount()));
        // Huan and Tong values are multiplied by 100 before formatting; a stored 0.125 reaches
        // formatDecimal as 12.5 and is shown followed by "%".
        tvTermfStockAmountHuan.setText(UiUtils.formatDecimal(product.getTermfstockamount_huan() * 100) + "%");
        tvTermfStockAmountTong.setText(UiUtils.formatDecimal(product.getTermfstockamount_tong() * 100) + "%");
        //周转率
        tvTurnoverReate.setText(UiUtils.formatDecimal(product.getTurnoverreate()));
        tvTurnoverReateHuan.setText(UiUtils.formatDecimal(product.getTurnoverreate_huan() * 100) + "%");
        tvTurnoverReateTong.setText(UiUtils.formatDecimal(product.getTurnoverreate_tong() * 100) + "%");
        //周转天数
        tvTurnoverDay.setText(UiUtils.formatDecimal(product.getTurnoverday()));
        tvTurnoverDayHuan.setText(UiUtils.formatDecimal(product.getTurnoverday_huan() * 100) + "%");
        tvTurnoverDayTong.setText(UiUtils.formatDecimal(product.getTurnoverday_tong() * 100) + "%");
        //销存比
        tvStockSaleratio.setText(product.getStocksaleratio() + ":1");
        tvStockSaleratioHuan.setText(UiUtils.formatDecimal(product.getStocksaleratio_huan() * 100) + "%");
        tvStockSaleratioTong.setText(UiUtils.formatDecimal(product.getStocksaleratio_tong() * 100) + "%");
        //缺货率
        tvOos.setText(UiUtils.formatDecimal(product.getOos()));
        tvOosHuan.setText(UiUtils.formatDecimal(product.getOos_huan() * 100) + "%");
        tvOosTong.setText(UiUtils.formatDecimal(product.getOos_tong() * 100) + "%");
        //高库存率
        tvHighStock.setText(UiUtils.formatDecimal(product.getHighstock()));
        tvHighStockHuan.setText(UiUtils.formatDecimal(product.getHighstock_huan() * 100) + "%");
        tvHighStockTong.setText(UiUtils.formatDecimal(product.getHighstock_tong() * 100) + "%");
        //0库存率
        tvNStock.setText(UiUtils.formatDecimal(product.getNstock()));
        tvNStockHuan.setText(UiUtils.formatDecimal(product.getNstock_huan() * 100) + "%");
        tvNStockTong.setText(UiUtils.formatDecimal(product.getNstock_tong() * 100) + "%");
        //0动销率
        tvNMove.setText(UiUtils.formatDecimal(product.getNmove()));
        tvNMoveHuan.setText(UiUtils.formatDecimal(product.getNmove_huan() * 100) + "%");
        tvNMoveTong.setText(UiUtils.formatDecimal(product.getNmove_tong() * 100) + "%");

        // The fallback is kept in the field, so the price detail screen receives a non-null extra
        // after any bind.
        priceInfo = result.getPrice();
        if (priceInfo == null) {
            priceInfo = new AnalysisPriceInfo();
        }
        AnalysisGrossProfitBean tenGrossProfitBean = priceInfo.getLow_10();
        if (tenGrossProfitBean == null) {
            tenGrossProfitBean = new AnalysisGrossProfitBean();
        }
        // For each band, stock amount and amount go through formatDecimal unchanged, while their
        // two share values are scaled by 100 and marked with "%", as in the metric rows.
        tvStockAmount10.setText(UiUtils.formatDecimal(tenGrossProfitBean.getTermfstockamount()));
        tvStockAmountPercent10.setText(UiUtils.formatDecimal(tenGrossProfitBean.getStockamountpercent() * 100) + "%");
        tvPriceAmount10.setText(UiUtils.formatDecimal(tenGrossProfitBean.getAmount()));
        tvPriceAmountPercent10.setText(UiUtils.formatDecimal(tenGrossProfitBean.getAmountpercent() * 100) + "%");

        AnalysisGrossProfitBean thirtyGrossProfitBean = priceInfo.getBetween10_30();
        if (thirtyGrossProfitBean == null) {
            thirtyGrossProfitBean = new AnalysisGrossProfitBean();
        }
        tvStockAmount30.setText(UiUtils.formatDecimal(thirtyGrossProfitBean.getTermfstockamount()));
        tvStockAmountPercent30.setText(UiUtils.formatDecimal(thirtyGrossProfitBean.getStockamountpercent() * 100) + "%");
        tvPriceAmount30.setText(UiUtils.formatDecimal(thirtyGrossProfitBean.getAmount()));
        tvPriceAmountPercent30.setText(UiUtils.formatDecimal(thirtyGrossProfitBean.getAmountpercent() * 100) + "%");

        AnalysisGrossProfitBean sixtyGrossProfitBean = priceInfo.getBetween30_60();
        if (sixtyGrossProfitBean == null) {
            sixtyGrossProfitBean = new AnalysisGrossProfitBean();
        }
        tvStockAmount60.setText(UiUtils.formatDecimal(sixtyGrossProfitBean.getTermfstockamount()));
        tvStockAmountPercent60.setText(UiUtils.formatDecimal(sixtyGrossProfitBean.getStockamountpercent() * 100) + "%");
        tvPriceAmount60.setText(UiUtils.formatDecimal(sixtyGrossProfitBean.getAmount()));
        tvPriceAmountPercent60.setText(UiUtils.formatDecimal(sixtyGrossProfitBean.getAmountpercent() * 100) + "%");

        // Same pattern as the price section: the fallback is stored so the gross detail screen
        // always gets a non-null extra after a bind.
        grossProfitInfo = result.getGrossProfit();
        if (grossProfitInfo == null) {
            grossProfitInfo = new AnalysisGrossProfitInfo();
        }
        AnalysisGrossProfitBean tenProfitBean = grossProfitInfo.getLow_p_10();
        if (tenProfitBean == null) {
            tenProfitBean = new AnalysisGrossProfitBean();
        }
        // The stock-quantity views read getTermfstockamount, the same getter the price bands use
        // for their stock amount views.
        tvGrossStockQuantity10.setText(UiUtils.formatDecimal(tenProfitBean.getTermfstockamount()));
        tvGrossStockQuantityPercent10.setText(UiUtils.formatDecimal(tenProfitBean.getStockamountpercent() * 100) + "%");
        tvGrossAmount10.setText(UiUtils.formatDecimal(tenProfitBean.getAmount()));
        tvGrossAmountPercent10.setText(UiUtils.formatDecimal(tenProfitBean.getAmountpercent() * 100) + "%");

        AnalysisGrossProfitBean fifteenProfitBean = grossProfitInfo.getLow_p_10_15();
        if (fifteenProfitBean == null) {
            fifteenProfitBean = new AnalysisGrossProfitBean();
        }
        tvGrossStockQuantity15.setText(UiUtils.formatDecimal(fifteenProfitBean.getTermfstockamount()));
        tvGrossStockQuantityPercent15.setText(UiUtils.formatDecimal(fifteenProfitBean.getStockamountpercent() * 100) + "%");
        tvGrossAmount15.setText(UiUtils.formatDecimal(fifteenProfitBean.getAmount()));
        tvGrossAmountPercent15.setText(UiUtils.formatDecimal(fifteenProfitBean.getAmountpercent() * 100) + "%");

        AnalysisGrossProfitBean twentyProfitBean = grossProfitInfo.getLow_p_15_20();
        if (twentyProfitBean == null) {
            twentyProfitBean = new AnalysisGrossProfitBean();
        }
        tvGrossStockQuantity20.setText(UiUtils.formatDecimal(twentyProfitBean.getTermfstockamount()));
        tvGrossStockQuantityPercent20.setText(UiUtils.formatDecimal(twentyProfitBean.getStockamountpercent() * 100) + "%");
        tvGrossAmount20.setText(UiUtils.formatDecimal(twentyProfitBean.getAmount()));
        tvGrossAmountPercent20.setText(UiUtils.formatDecimal(twentyProfitBean.getAmountpercent() * 100) + "%");

        // The chart section is stored as-is and may be null. bindChart always draws the stock
        // amount series here, but it does not call selectChartTab, so the highlighted tab stays
        // whatever was selected last.
        productChartInfo = result.getProduct_chart();
        bindChart(productChartInfo, tvChartStockAmount);
    }

    /**
     * Clears the chart, then takes the seven beans getA1 to getA7 as points x = 0 to 6. The tab id
     * picks one getter family, which fills the main, Huan and Tong lists. For tvChartTurnoverRate,
     * getA3().getChart_turnoverrate() becomes the entry at x = 2 of the main series.
     */
    private void bindChart(AnalysisProductChartInfoBean weekChartInfo, TextView selectedTab) {
        if (weekChartInfo == null) {
            weekChartInfo = new AnalysisProductChartInfoBean();
        }
        // Clearing first means an early return below leaves an empty chart showing the no-data
        // text, not the previous tab's lines.
        clearChartData(lineChart);

        // These seven beans map in order to x positions 0 to 6, which WeekdayAxisFormatter labels
        // with weekDays[0] to weekDays[6].
        AnalysisProductChartBean allDay = weekChartInfo.getA1();
        AnalysisProductChartBean everyDay1 = weekChartInfo.getA2();
        AnalysisProductChartBean everyDay2 = weekChartInfo.getA3();
        AnalysisProductChartBean everyDay3 = weekChartInfo.getA4();
        AnalysisProductChartBean everyDay4 = weekChartInfo.getA5();
        AnalysisProductChartBean everyDay5 = weekChartInfo.getA6();
        AnalysisProductChartBean everyDay6 = weekChartInfo.getA7();
        // Missing beans become new ones, so each series always has seven points and the x
        // positions never shift; a gap takes whatever value the new bean's getter returns.
        if (allDay == null) {
            allDay = new AnalysisProductChartBean();
        }
        if (everyDay1 == null) {
            everyDay1 = new AnalysisProductChartBean();
        }
        if (everyDay2 == null) {
            everyDay2 = new AnalysisProductChartBean();
        }
        if (everyDay3 == null) {
            everyDay3 = new AnalysisProductChartBean();
        }
        if (everyDay4 == null) {
            everyDay4 = new AnalysisProductChartBean();
        }
        if (everyDay5 == null) {
            everyDay5 = new AnalysisProductChartBean();
        }
        if (everyDay6 == null) {
            everyDay6 = new AnalysisProductChartBean();
        }

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> huanValues = new ArrayList<>();
        ArrayList<Entry> tongValues = new ArrayList<>();

        // Each case fills all three lists with seven entries, keeping the main, Huan and Tong
        // series in step at the same x positions.
        switch (selectedTab.getId()) {
            case R.id.tvChartStockAmount:
                values.add(new Entry(0, allDay.getChart_stockamount()));
                values.add(new Entry(1, everyDay1.getChart_stockamount()));
                values.add(new Entry(2, everyDay2.getChart_stockamount()));
                values.add(new Entry(3, everyDay3.getChart_stockamount()));
                values.add(new Entry(4, everyDay4.getChart_stockamount()));
                values.add(new Entry(5, everyDay5.getChart_stockamount()));
                values.add(new Entry(6, everyDay6.getChart_stockamount()));
//环比
                huanValues.add(new Entry(0, allDay.getChart_stockamount_huan()));
                huanValues.add(new Entry(1, everyDay1.getChart_stockamount_huan()));
                huanValues.add(new Entry(2, everyDay2.getChart_stockamount_huan()));
                huanValues.add(new Entry(3, everyDay3.getChart_stockamount_huan()));
                huanValues.add(new Entry(4, everyDay4.getChart_stockamount_huan()));
                huanValues.add(new Entry(5, everyDay5.getChart_stockamount_huan()));
                huanValues.add(new Entry(6, everyDay6.getChart_stockamount_huan()));
//同比
                tongValues.add(new Entry(0, allDay.getChart_stockamount_tong()));
                tongValues.add(new Entry(1, everyDay1.getChart_stockamount_tong()));
                tongValues.add(new Entry(2, everyDay2.getChart_stockamount_tong()));
                tongValues.add(new Entry(3, everyDay3.getChart_stockamount_tong()));
                tongValues.add(new Entry(4, everyDay4.getChart_stockamount_tong()));
                tongValues.add(new Entry(5, everyDay5.getChart_stockamount_tong()));
                tongValues.add(new Entry(6, everyDay6.getChart_stockamount_tong()));
                break;
            case R.id.tvChartTurnoverRate:
                values.add(new Entry(0, allDay.getChart_turnoverrate()));
                values.add(new Entry(1, everyDay1.getChart_turnoverrate()));
                values.add(new Entry(2, everyDay2.getChart_turnoverrate()));
                values.add(new Entry(3, everyDay3.getChart_turnoverrate()));
                values.add(new Entry(4, everyDay4.getChart_turnoverrate()));
                values.add(new Entry(5, everyDay5.getChart_turnoverrate()));
                values.add(new Entry(6, everyDay6.getChart_turnoverrate()));
//环比
                huanValues.add(new Entry(0, allDay.getChart_turnoverrate_huan()));
                huanValues.add(new Entry(1, everyDay1.getChart_turnoverrate_huan()));
                huanValues.add(new Entry(2, everyDay2.getChart_turnoverrate_huan()));
                huanValues.add(new Entry(3, everyDay3.getChart_turnoverrate_huan()));
                huanValues.add(new Entry(4, everyDay4.getChart_turnoverrate_huan()));
                huanValues.add(new Entry(5, everyDay5.getChart_turnoverrate_huan()));
                huanValues.add(new Entry(6, everyDay6.getChart_turnoverrate_huan()));
//同比
                tongValues.add(new Entry(0, allDay.getChart_turnoverrate_tong()));
                tongValues.add(new Entry(1, everyDay1.getChart_turnoverrate_tong()));
                tongValues.add(new Entry(2, everyDay2.getChart_turnoverrate_tong()));
                tongValues.add(new Entry(3, everyDay3.getChart_turnoverrate_tong()));
                tongValues.add(new Entry(4, everyDay4.getChart_turnoverrate_tong()));
                tongValues.add(new Entry(5, everyDay5.getChart_turnoverrate_tong()));
                tongValues.add(new Entry(6, everyDay6.getChart_turnoverrate_tong()));
                break;
            case R.id.tvChartTurnoverDay:
                values.add(new Entry(0, allDay.getChart_turnoverday()));
                values.add(new Entry(1, everyDay1.getChart_turnoverday()));
                values.add(new Entry(2, everyDay2.getChart_turnoverday()));
                values.add(new Entry(3, everyDay3.getChart_turnoverday()));
                values.add(new Entry(4, everyDay4.getChart_turnoverday()));
                values.add(new Entry(5, everyDay5.getChart_turnoverday()));
                values.add(new Entry(6, everyDay6.getChart_turnoverday()));
//环比
                huanValues.add(new Entry(0, allDay.getChart_turnoverday_huan()));
                huanValues.add(new Entry(1, everyDay1.getChart_turnoverday_huan()));
                huanValues.add(new Entry(2, everyDay2.getChart_turnoverday_huan()));
                huanValues.add(new Entry(3, everyDay3.getChart_turnoverday_huan()));
                huanValues.add(new Entry(4, everyDay4.getChart_turnoverday_huan()));
                huanValues.add(new Entry(5, everyDay5.getChart_turnoverday_huan()));
                huanValues.add(new Entry(6, everyDay6.getChart_turnoverday_huan()));
//同比
                tongValues.add(new Entry(0, allDay.getChart_turnoverday_tong()));
                tongValues.add(new Entry(1, everyDay1.getChart_turnoverday_tong()));
                tongValues.add(new Entry(2, everyDay2.getChart_turnoverday_tong()));
                tongValues.add(new Entry(3, everyDay3.getChart_turnoverday_tong()));
                tongValues.add(new Entry(4, everyDay4.getChart_turnoverday_tong()));
                tongValues.add(new Entry(5, everyDay5.getChart_turnoverday_tong()));
                tongValues.add(new Entry(6, everyDay6.getChart_turnoverday_tong()));
                break;

            case R.id.tvChartStockvsSale:
                values.add(new Entry(0, allDay.getChart_stockvssale()));
                values.add(new Entry(1, everyDay1.getChart_stockvssale()));
                values.add(new Entry(2, everyDay2.getChart_stockvssale()));
                values.add(new Entry(3, everyDay3.getChart_stockvssale()));
                values.add(new Entry(4, everyDay4.getChart_stockvssale()));
                values.add(new Entry(5, everyDay5.getChart_stockvssale()));
                values.add(new Entry(6, everyDay6.getChart_stockvssale()));
//环比
                huanValues.add(new Entry(0, allDay.getChart_stockvssale_huan()));
                huanValues.add(new Entry(1, everyDay1.getChart_stockvssale_huan()));
                huanValues.add(new Entry(2, everyDay2.getChart_stockvssale_huan()));
                huanValues.add(new Entry(3, everyDay3.getChart_stockvssale_huan()));
                huanValues.add(new Entry(4, everyDay4.getChart_stockvssale_huan()));
                huanValues.add(new Entry(5, everyDay5.getChart_stockvssale_huan()));
                huanValues.add(new Entry(6, everyDay6.getChart_stockvssale_huan()));
//同比
                tongValues.add(new Entry(0, allDay.getChart_stockvssale_tong()));
                tongValues.add(new Entry(1, everyDay1.getChart_stockvssale_tong()));
                tongValues.add(new Entry(2, everyDay2.getChart_stockvssale_tong()));
                tongValues.add(new Entry(3, everyDay3.getChart_stockvssale_tong()));
                tongValues.add(new Entry(4, everyDay4.getChart_stockvssale_tong()));
                tongValues.add(new Entry(5, everyDay5.getChart_stockvssale_tong()));
                tongValues.add(new Entry(6, everyDay6.getChart_stockvssale_tong()));
                break;
        }

        // The lists are empty only when selectedTab is not one of the four chart tabs; then
        // nothing is drawn and the chart stays cleared.
        if (CollectionUtils.isEmpty(values)
                || CollectionUtils.isEmpty(huanValues)
                || CollectionUtils.isEmpty(tongValues)) {
            return;
        }
        // The main series from values, drawn in the analysis blue colour with solid circles of
        // radius 3.
        LineDataSet thisLineDataSet = new LineDataSet(values, "本周");
        thisLineDataSet.setColor(getResources().getColor(R.color.analysis_blue));
        thisLineDataSet.setCircleColor(getResources().getColor(R.color.analysis_blue));
        thisLineDataSet.setLineWidth(1.0F);
        thisLineDataSet.setCircleRadius(3f);
        thisLineDataSet.setValueTextSize(10f);
        thisLineDataSet.setDrawCircleHole(false);

        // Point labels are not drawn, so the formatter below only matters if value drawing is
        // switched on again.
        thisLineDataSet.setDrawValues(false);
        // The pattern groups by thousands and keeps no decimals; 12345.6 formats as "12,346". All
        // three series share this one formatter instance.
        final DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
        thisLineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value);
            }
        });
        // Drawable fills are used from API level 18 up; older devices get a solid black fill
        // colour instead.
        if (Utils.getSDKInt() >= 18) {
            thisLineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ico_clean));
        } else {
            thisLineDataSet.setFillColor(Color.BLACK);
        }

        // The Tong series, drawn in green under the "去年同期" legend label.
        LineDataSet lastLineDataSet = new LineDataSet(tongValues, "去年同期");
        lastLineDataSet.setColor(getResources().getColor(R.color.analysis_green));
        lastLineDataSet.setCircleColor(getResources().getColor(R.color.analysis_green));
        lastLineDataSet.setLineWidth(1.0F);
        lastLineDataSet.setCircleRadius(3f);
        lastLineDataSet.setValueTextSize(10f);
        lastLineDataSet.setDrawCircleHole(false);

        lastLineDataSet.setDrawValues(false);
        lastLineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value);
            }
        });

        // The Huan series, drawn in gray under the "上周" legend label. setDrawCircleHole is not
        // called here, so its circles keep the library default, unlike the other two.
        LineDataSet dataSet = new LineDataSet(huanValues, "上周");
        dataSet.setColor(getResources().getColor(R.color.analysis_gray));
        dataSet.setCircleColor(getResources().getColor(R.color.analysis_gray));
        dataSet.setLineWidth(1.0F);
        dataSet.setCircleRadius(3f);
        dataSet.setValueTextSize(10f);
        dataSet.setDrawValues(false);
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return decimalFormat.format(value);
            }
        });

        // List order sets both legend order and drawing order, so the Huan series is drawn last,
        // on top of the others.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(thisLineDataSet);
        dataSets.add(lastLineDataSet);
        dataSets.add(dataSet);

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // set data
        lineChart.setData(data);
        // invalidate is needed so the new data is redrawn right away rather than on the next
        // layout pass.
        lineChart.invalidate();
    }

    /**
     * Calls clear only when data is present; on a chart that has never held data nothing is done.
     */
    private void clearChartData(LineChart lineChart) {
        if (lineChart.getLineData() == null) {
            return;
        }
        lineChart.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_analysis_week_product;
    }

    /**
     * Turns an axis position into a weekday label by truncating the float, then wrapping by the
     * label count.
     */
    public class WeekdayAxisFormatter implements IAxisValueFormatter {
        private String[] labels;

        public WeekdayAxisFormatter(String[] labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast happens before the modulo: 3.9 gives labels[3], 7.0 gives 7 % 7 = 0, which
            // is labels[0]. A negative position would give a negative index, and an empty labels
            // array would make the modulo divide by zero.
            return labels[(int) value % labels.length];
        }
    }
}
