/*
 * Fetches one month of member statistics for a store and fills a scrolling screen with them:
 * headline figures with month-on-month and year-on-year changes, two twelve-band tables of member
 * counts and amounts, and eight line charts. initView finds every view and styles the charts.
 * initData or setQueryParams then stores the store id and month and calls loadMonthlyRecords. Its
 * callback parses the response into beans and passes the payload to showClientInfo, which fills
 * the text views and hands the daily data to showChartData. showChartData builds 31-point series
 * and passes them to drawLineChart. Any missing bean is replaced by a freshly built one, so a
 * partial response still overwrites every view.
 */
package com.brarovia.tools.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseFragment;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.AnalysisClientBean;
import com.brarovia.tools.bean.AnalysisClientChartBean;
import com.brarovia.tools.bean.AnalysisClientChartInfoBean;
import com.brarovia.tools.bean.AnalysisGrossProfitBean;
import com.brarovia.tools.bean.AnalysisGrossProfitInfo;
import com.brarovia.tools.bean.AnalysisMonthClientInfoResult;
import com.brarovia.tools.bean.AnalysisMonthClientResult;
import com.brarovia.tools.bean.AnalysisPriceInfo;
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
 * Description:月份会员
 */
public class ClientMonthFragment extends BaseFragment {

	/**
	 * Headers of the price and gross-profit tables; clicking one toggles the matching
	 * layoutPriceMore or layoutGrossMore section in onWidgetClick.
	 */
	private TextView layoutGrossProfit, layoutPrice;
	/**
	 * Expandable sections. Only their visibility is changed, so they are kept as plain View rather
	 * than TextView.
	 */
	private View layoutGrossMore, layoutPriceMore;

	/**
	 * Store id sent as the first request parameter. It is set from the arguments in initData or
	 * replaced by setQueryParams.
	 */
	private String houseId;
	/**
	 * Month sent as the second request parameter. It is public, but the code shown only writes it
	 * in initData and setQueryParams and reads it in loadMonthlyRecords.
	 */
	public  String time;

	/**
	 * The eight charts are styled once in initChart and refilled by showChartData on every
	 * successful response. basketRateComparisonChart is the only one drawn with two series and the
	 * only one with a legend.
	 */
	private LineChart hyBillCountChart, newHyCountChart, hyConversionRateChart, hyLossRateChart, hyAmountChart, hyAmountProportionChart, hyPerTicketSalesChart, basketRateComparisonChart;

	/**
	 * 会员消费排行榜
	 */
	private TextView priceQuantity10, priceQuantity30, priceQuantity60, priceQuantity90, priceQuantity120, priceQuantity150, priceQuantity180, priceQuantity210, priceQuantity250, priceQuantity300, priceQuantity400, priceQuantityMore;
	/**
	 * Each row of fields has one view per band. The numeric suffix is the upper edge of the price
	 * band wired to it in showClientInfo, for example 30 takes getBetween10_30, and More takes
	 * getHigh_400. Quantity, SKU count and amount hold raw bean values; the percent row goes
	 * through formatPercent.
	 */
	private TextView priceSaleSku10, priceSaleSku30, priceSaleSku60, priceSaleSku90, priceSaleSku120, priceSaleSku150, priceSaleSku180, priceSaleSku210, priceSaleSku250, priceSaleSku300, priceSaleSku400, priceSaleSkuMore;
	private TextView priceAmount10, priceAmount30, priceAmount60, priceAmount90, priceAmount120, priceAmount150, priceAmount180, priceAmount210, priceAmount250, priceAmount300, priceAmount400, priceAmountMore;
	private TextView priceAmountPercent10, priceAmountPercent30, priceAmountPercent60, priceAmountPercent90, priceAmountPercent120, priceAmountPercent150, priceAmountPercent180, priceAmountPercent210, priceAmountPercent250, priceAmountPercent300, priceAmountPercent400, priceAmountPercentMore;

	/**
	 * 会员毛利排行榜
	 */
	private TextView grossHyQuantity10, grossHyQuantity15, grossHyQuantity20, grossHyQuantity25, grossHyQuantity30, grossHyQuantity35, grossHyQuantity40, grossHyQuantity45, grossHyQuantity50, grossHyQuantity55, grossHyQuantity60, grossHyQuantityMore;
	/**
	 * Gross-profit rows follow the same rule: the suffix is the upper edge of the band, so 15
	 * takes getLow_p_10_15, 10 takes getLow_p_10, and More takes getHigh_p_60.
	 */
	private TextView grossSaleSku10, grossSaleSku15, grossSaleSku20, grossSaleSku25, grossSaleSku30, grossSaleSku35, grossSaleSku40, grossSaleSku45, grossSaleSku50, grossSaleSku55, grossSaleSku60, grossSaleSkuMore;
	private TextView grossHyAmount10, grossHyAmount15, grossHyAmount20, grossHyAmount25, grossHyAmount30, grossHyAmount35, grossHyAmount40, grossHyAmount45, grossHyAmount50, grossHyAmount55, grossHyAmount60, grossHyAmountMore;
	private TextView grossAmountPercent10, grossAmountPercent15, grossAmountPercent20, grossAmountPercent25, grossAmountPercent30, grossAmountPercent35, grossAmountPercent40, grossAmountPercent45, grossAmountPercent50, grossAmountPercent55, grossAmountPercent60, grossAmountPercentMore;

	/**
	 * 经营分析
	 */
	private TextView hyBillCount, hyBillCountLinkRelative, hyBillCountYearBasis;
	/**
	 * Each metric has three views: the value itself, the month-on-month change (LinkRelative) and
	 * the year-on-year change (YearBasis). All three are written together in showClientInfo.
	 */
	private TextView newHyCount, newHyCountLinkRelative, newHyCountYearBasis;
	private TextView conversionRate, conversionRateLinkRelative, conversionRateYearBasis;
	private TextView hyLossRate, hyLossRateLinkRelative, hyLossRateYearBasis;
	private TextView hyAmount, hyAmountLinkRelative, hyAmountYearBasis;
	private TextView hySaleRate, hySaleRateLinkRelative, hySaleRateYearBasis;
	private TextView hyPerTicketSales, hyPerTicketSalesLinkRelative, hyPerTicketSalesYearBasis;
	private TextView hyBasketRate, hyBasketRateLinkRelative, hyBasketRateYearBasis;

	/**
	 * Holds the whole report. It is hidden when a successful response has no payload and shown
	 * again only when a later response carries one.
	 */
	private ScrollView scrollView;

	/**
	 * Handles clicks from the two header views that initView registers with this fragment as
	 * listener. An id not matched by the switch does nothing.
	 */
	@Override
	public void onWidgetClick(View view) {

		switch (view.getId()) {
			case R.id.layoutPrice:
				// A section that is GONE becomes VISIBLE; any other state, VISIBLE or INVISIBLE,
				// becomes GONE. Repeated clicks therefore alternate between open and closed.
				if (layoutPriceMore.getVisibility() == View.GONE) {
					layoutPriceMore.setVisibility(View.VISIBLE);
				} else {
					layoutPriceMore.setVisibility(View.GONE);
				}
				break;
			case R.id.layoutGrossProfit:
				if (layoutGrossMore.getVisibility() == View.GONE) {
					layoutGrossMore.setVisibility(View.VISIBLE);
				} else {
					layoutGrossMore.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Sends one request for the current houseId and time and redraws the screen from the answer.
	 * It shows a loading dialog first, and every path out of both callbacks dismisses it. The
	 * success path writes to views found in initView, so they must exist before a response
	 * arrives.
	 */
	public void loadMonthlyRecords() {
		LoadingUtils.show(getActivity(), true);

		// The parameters are passed by position, in this order, to ApiClient.request.
		Object[] values = {houseId, time, 1};

		// Log tag shared by the success and failure callbacks.
		final String baseTag = "rowan";

		// The endpoint comes from ApiUrls.getRecordsUrl and the method name is
		// "getmonthlyrecords". The same name is echoed in the log line of the success callback.
		ApiClient.request(
				ApiUrls.getRecordsUrl,
				"getmonthlyrecords",
				values, new ApiClient.ApiCallback() {

					@Override
					public void onSuccess(String response, Object[] params) {
						// Logs the whole raw response body before any validation, so malformed
						// answers can still be seen in the log.
						Log.i(baseTag, "getmonthlyrecords: " + response);
						// Dismissed before validation, so the early return for non-JSON text below
						// also leaves no dialog on screen.
						LoadingUtils.dismiss();

						JsonValidator jsonValidator = new JsonValidator();
						// A non-JSON body is rejected here with the not_json tip, before fastjson
						// sees it. The views keep the previous month's content.
						if (!jsonValidator.isJson(response)) {
							showToast(R.string.not_json);
							return;
						}

						try {
							// fastjson parse. A body that passes the validator but does not fit
							// the bean can still throw, which is handled in the catch below.
							AnalysisMonthClientResult result = JsonUtils.fromJson(response, AnalysisMonthClientResult.class);

							// UiUtils.isSuccess decides from the error field alone whether the
							// payload is used. Any other code goes to handleCode together with
							// err_msg.
							if (UiUtils.isSuccess(result.error)) {
								AnalysisMonthClientInfoResult data = result.getResult();
								// A null payload on a success code hides the report instead of
								// drawing empty values. A non-null payload makes it visible before
								// filling, so a screen hidden by an earlier empty answer comes
								// back.
								if (data != null) {
									scrollView.setVisibility(View.VISIBLE);
									showClientInfo(data);
								} else {
									scrollView.setVisibility(View.GONE);
								}

							} else {
								// The server's error code and message are handed to
								// UiUtils.handleCode. The views and the scroll view's visibility
								// stay as they were.
								UiUtils.handleCode(getActivity(), result.error, result.err_msg);
							}
						} catch (Exception e) {
							// Only a fastjson JSONException redraws the screen. It uses an empty
							// result, so every label and chart is overwritten with the values of
							// freshly built beans instead of keeping the previous month. Any other
							// exception leaves the views as they were. Either way the not_json tip shows. The
							// scroll view's visibility is not changed on this path.
							if (e instanceof JSONException) {
								AnalysisMonthClientInfoResult data = new AnalysisMonthClientInfoResult();
								showClientInfo(data);
							}

							e.printStackTrace();
							showToast(R.string.not_json);
						}
					}

					@Override
					public void onFailure(String method, Throwable error) {
						// Network or request failures arrive here. The error is logged with the
						// shared tag, the dialog is dismissed, and UiUtils.handleError reacts to
						// it. No view is touched.
						LogUtils.error(baseTag, error);
						LoadingUtils.dismiss();
						UiUtils.handleError(getActivity(), error);
					}
				}
		);
	}

	/**
	 * Creates a new instance with the given arguments.
	 */
	public static ClientMonthFragment newInstance(Bundle args) {
		// The bundle should carry the "extra_house_id" and "extra_time" strings that initData
		// reads. Without them both query fields start as null.
		ClientMonthFragment fragment = new ClientMonthFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initView(View view) {
		// Every lookup below casts to the type its field needs. An id whose view in
		// fragment_analysis_month_client has another type fails here with a ClassCastException.
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		layoutGrossProfit = (TextView) findViewById(R.id.layoutGrossProfit);
		layoutPrice = (TextView) findViewById(R.id.layoutPrice);
		layoutGrossMore = findViewById(R.id.layoutGrossMore);
		layoutPriceMore = findViewById(R.id.layoutPriceMore);

		hyBillCount = (TextView) findViewById(R.id.tvHyBillCount);//会员消费人数
		hyBillCountLinkRelative = (TextView) findViewById(R.id.tvHyBillCountLinkRelative);
		hyBillCountYearBasis = (TextView) findViewById(R.id.tvHyBillCountYearBasis);
		newHyCount = (TextView) findViewById(R.id.tvNewHyCount);//新增会员人数
		newHyCountLinkRelative = (TextView) findViewById(R.id.tvNewHyCountLinkRelative);
		newHyCountYearBasis = (TextView) findViewById(R.id.tvNewHyCountYearBasis);
		conversionRate = (TextView) findViewById(R.id.tvConversionRate);//会员转化率
		conversionRateLinkRelative = (TextView) findViewById(R.id.tvConversionRateLinkRelative);
		conversionRateYearBasis = (TextView) findViewById(R.id.tvConversionRateYearBasis);
		hyLossRate = (TextView) findViewById(R.id.tvHyLossRate);//会员流失率
		hyLossRateLinkRelative = (TextView) findViewById(R.id.tvHyLossRateLinkRelative);
		hyLossRateYearBasis = (TextView) findViewById(R.id.tvHyLossRateYearBasis);
		hyAmount = (TextView) findViewById(R.id.tvHyAmount);//会员销售额
		hyAmountLinkRelative = (TextView) findViewById(R.id.tvHyAmountLinkRelative);
		hyAmountYearBasis = (TextView) findViewById(R.id.tvHyAmountYearBasis);
		hySaleRate = (TextView) findViewById(R.id.tvHySaleRate);//会员提蓝率
		hySaleRateLinkRelative = (TextView) findViewById(R.id.tvHySaleRateLinkRelative);
		hySaleRateYearBasis = (TextView) findViewById(R.id.tvHySaleRateYearBasis);
		hyPerTicketSales = (TextView) findViewById(R.id.tvHyPerTicketSales);//会员客单价
		hyPerTicketSalesLinkRelative = (TextView) findViewById(R.id.tvHyPerTicketSalesLinkRelative);
		hyPerTicketSalesYearBasis = (TextView) findViewById(R.id.tvHyPerTicketSalesYearBasis);
		hyBasketRate = (TextView) findViewById(R.id.tvHyBasketRate);//会员篮效
		hyBasketRateLinkRelative = (TextView) findViewById(R.id.tvHyBasketRateLinkRelative);
		hyBasketRateYearBasis = (TextView) findViewById(R.id.tvHyBasketRateYearBasis);

		// Price-band table cells, one column per band from the lowest to the "More" band, in four
		// rows: quantity, SKU count, amount and amount percent.
		priceQuantity10 = (TextView) findViewById(R.id.tvPriceQuantity10);
		priceQuantity30 = (TextView) findViewById(R.id.tvPriceQuantity30);
		priceQuantity60 = (TextView) findViewById(R.id.tvPriceQuantity60);
		priceQuantity90 = (TextView) findViewById(R.id.tvPriceQuantity90);
		priceQuantity120 = (TextView) findViewById(R.id.tvPriceQuantity120);
		priceQuantity150 = (TextView) findViewById(R.id.tvPriceQuantity150);
		priceQuantity180 = (TextView) findViewById(R.id.tvPriceQuantity180);
		priceQuantity210 = (TextView) findViewById(R.id.tvPriceQuantity210);
		priceQuantity250 = (TextView) findViewById(R.id.tvPriceQuantity250);
		priceQuantity300 = (TextView) findViewById(R.id.tvPriceQuantity300);
		priceQuantity400 = (TextView) findViewById(R.id.tvPriceQuantity400);
		priceQuantityMore = (TextView) findViewById(R.id.tvPriceQuantityMore);

		priceSaleSku10 = (TextView) findViewById(R.id.tvPriceSaleSKU10);
		priceSaleSku30 = (TextView) findViewById(R.id.tvPriceSaleSKU30);
		priceSaleSku60 = (TextView) findViewById(R.id.tvPriceSaleSKU60);
		priceSaleSku90 = (TextView) findViewById(R.id.tvPriceSaleSKU90);
		priceSaleSku120 = (TextView) findViewById(R.id.tvPriceSaleSKU120);
		priceSaleSku150 = (TextView) findViewById(R.id.tvPriceSaleSKU150);
		priceSaleSku180 = (TextView) findViewById(R.id.tvPriceSaleSKU180);
		priceSaleSku210 = (TextView) findViewById(R.id.tvPriceSaleSKU210);
		priceSaleSku250 = (TextView) findViewById(R.id.tvPriceSaleSKU250);
		priceSaleSku300 = (TextView) findViewById(R.id.tvPriceSaleSKU300);
		priceSaleSku400 = (TextView) findViewById(R.id.tvPriceSaleSKU400);
		priceSaleSkuMore = (TextView) findViewById(R.id.tvPriceSaleSKUMore);

		priceAmount10 = (TextView) findViewById(R.id.tvPriceAmount10);
		priceAmount30 = (TextView) findViewById(R.id.tvPriceAmount30);
		priceAmount60 = (TextView) findViewById(R.id.tvPriceAmount60);
		priceAmount90 = (TextView) findViewById(R.id.tvPriceAmount90);
		priceAmount120 = (TextView) findViewById(R.id.tvPriceAmount120);
		priceAmount150 = (TextView) findViewById(R.id.tvPriceAmount150);
		priceAmount180 = (TextView) findViewById(R.id.tvPriceAmount180);
		priceAmount210 = (TextView) findViewById(R.id.tvPriceAmount210);
		priceAmount250 = (TextView) findViewById(R.id.tvPriceAmount250);
		priceAmount300 = (TextView) findViewById(R.id.tvPriceAmount300);
		priceAmount400 = (TextView) findViewById(R.id.tvPriceAmount400);
		priceAmountMore = (TextView) findViewById(R.id.tvPriceAmountMore);

		priceAmountPercent10 = (TextView) findViewById(R.id.tvPriceAmountPercent10);
		priceAmountPercent30 = (TextView) findViewById(R.id.tvPriceAmountPercent30);
		priceAmountPercent60 = (TextView) findViewById(R.id.tvPriceAmountPercent60);
		priceAmountPercent90 = (TextView) findViewById(R.id.tvPriceAmountPercent90);
		priceAmountPercent120 = (TextView) findViewById(R.id.tvPriceAmountPercent120);
		priceAmountPercent150 = (TextView) findViewById(R.id.tvPriceAmountPercent150);
		priceAmountPercent180 = (TextView) findViewById(R.id.tvPriceAmountPercent180);
		priceAmountPercent210 = (TextView) findViewById(R.id.tvPriceAmountPercent210);
		priceAmountPercent250 = (TextView) findViewById(R.id.tvPriceAmountPercent250);
		priceAmountPercent300 = (TextView) findViewById(R.id.tvPriceAmountPercent300);
		priceAmountPercent400 = (TextView) findViewById(R.id.tvPriceAmountPercent400);
		priceAmountPercentMore = (TextView) findViewById(R.id.tvPriceAmountPercentMore);

		// Gross-profit band table cells, laid out the same way as the price table.
		grossHyQuantity10 = (TextView) findViewById(R.id.tvGrossHyQuantity10);
		grossHyQuantity15 = (TextView) findViewById(R.id.tvGrossHyQuantity15);
		grossHyQuantity20 = (TextView) findViewById(R.id.tvGrossHyQuantity20);
		grossHyQuantity25 = (TextView) findViewById(R.id.tvGrossHyQuantity25);
		grossHyQuantity30 = (TextView) findViewById(R.id.tvGrossHyQuantity30);
		grossHyQuantity35 = (TextView) findViewById(R.id.tvGrossHyQuantity35);
		grossHyQuantity40 = (TextView) findViewById(R.id.tvGrossHyQuantity40);
		grossHyQuantity45 = (TextView) findViewById(R.id.tvGrossHyQuantity45);
		grossHyQuantity50 = (TextView) findViewById(R.id.tvGrossHyQuantity50);
		grossHyQuantity55 = (TextView) findViewById(R.id.tvGrossHyQuantity55);
		grossHyQuantity60 = (TextView) findViewById(R.id.tvGrossHyQuantity60);
		grossHyQuantityMore = (TextView) findViewById(R.id.tvGrossHyQuantityMore);

		grossSaleSku10 = (TextView) findViewById(R.id.tvGrossSaleSKU10);
		grossSaleSku15 = (TextView) findViewById(R.id.tvGrossSaleSKU15);
		grossSaleSku20 = (TextView) findViewById(R.id.tvGrossSaleSKU20);
		grossSaleSku25 = (TextView) findViewById(R.id.tvGrossSaleSKU25);
		grossSaleSku30 = (TextView) findViewById(R.id.tvGrossSaleSKU30);
		grossSaleSku35 = (TextView) findViewById(R.id.tvGrossSaleSKU35);
		grossSaleSku40 = (TextView) findViewById(R.id.tvGrossSaleSKU40);
		grossSaleSku45 = (TextView) findViewById(R.id.tvGrossSaleSKU45);
		grossSaleSku50 = (TextView) findViewById(R.id.tvGrossSaleSKU50);
		grossSaleSku55 = (TextView) findViewById(R.id.tvGrossSaleSKU55);
		grossSaleSku60 = (TextView) findViewById(R.id.tvGrossSaleSKU60);
		grossSaleSkuMore = (TextView) findViewById(R.id.tvGrossSaleSKUMore);

		grossHyAmount10 = (TextView) findViewById(R.id.tvGrossHyAmount10);
		grossHyAmount15 = (TextView) findViewById(R.id.tvGrossHyAmount15);
		grossHyAmount20 = (TextView) findViewById(R.id.tvGrossHyAmount20);
		grossHyAmount25 = (TextView) findViewById(R.id.tvGrossHyAmount25);
		grossHyAmount30 = (TextView) findViewById(R.id.tvGrossHyAmount30);
		grossHyAmount35 = (TextView) findViewById(R.id.tvGrossHyAmount35);
		grossHyAmount40 = (TextView) findViewById(R.id.tvGrossHyAmount40);
		grossHyAmount45 = (TextView) findViewById(R.id.tvGrossHyAmount45);
		grossHyAmount50 = (TextView) findViewById(R.id.tvGrossHyAmount50);
		grossHyAmount55 = (TextView) findViewById(R.id.tvGrossHyAmount55);
		grossHyAmount60 = (TextView) findViewById(R.id.tvGrossHyAmount60);
		grossHyAmountMore = (TextView) findViewById(R.id.tvGrossHyAmountMore);

		grossAmountPercent10 = (TextView) findViewById(R.id.tvGrossAmountPercent10);
		grossAmountPercent15 = (TextView) findViewById(R.id.tvGrossAmountPercent15);
		grossAmountPercent20 = (TextView) findViewById(R.id.tvGrossAmountPercent20);
		grossAmountPercent25 = (TextView) findViewById(R.id.tvGrossAmountPercent25);
		grossAmountPercent30 = (TextView) findViewById(R.id.tvGrossAmountPercent30);
		grossAmountPercent35 = (TextView) findViewById(R.id.tvGrossAmountPercent35);
		grossAmountPercent40 = (TextView) findViewById(R.id.tvGrossAmountPercent40);
		grossAmountPercent45 = (TextView) findViewById(R.id.tvGrossAmountPercent45);
		grossAmountPercent50 = (TextView) findViewById(R.id.tvGrossAmountPercent50);
		grossAmountPercent55 = (TextView) findViewById(R.id.tvGrossAmountPercent55);
		grossAmountPercent60 = (TextView) findViewById(R.id.tvGrossAmountPercent60);
		grossAmountPercentMore = (TextView) findViewById(R.id.tvGrossAmountPercentMore);

		// Chart views. All eight are assigned before any initChart call because initChart compares
		// its argument with the basketRateComparisonChart field. Styling before that field is set
		// would turn the legend off for every chart.
		hyBillCountChart = (LineChart) findViewById(R.id.mChartHyBillCount);
		newHyCountChart = (LineChart) findViewById(R.id.mChartNewHyCount);
		hyConversionRateChart = (LineChart) findViewById(R.id.mChartHyConversionRate);
		hyLossRateChart = (LineChart) findViewById(R.id.mChartHyLossRate);
		hyAmountChart = (LineChart) findViewById(R.id.mChartHyAmount);
		hyAmountProportionChart = (LineChart) findViewById(R.id.mChartHyAmountProportion);
		hyPerTicketSalesChart = (LineChart) findViewById(R.id.mChartHyPerTicketSales);
		basketRateComparisonChart = (LineChart) findViewById(R.id.mChartBasketRateComparison);

		initChart(hyBillCountChart);
		initChart(newHyCountChart);
		initChart(hyConversionRateChart);
		initChart(hyLossRateChart);
		initChart(hyAmountChart);
		initChart(hyAmountProportionChart);
		initChart(hyPerTicketSalesChart);
		initChart(basketRateComparisonChart);

		// This fragment is the click listener for both headers, which routes their taps into
		// onWidgetClick.
		layoutGrossProfit.setOnClickListener(this);
		layoutPrice.setOnClickListener(this);
	}

	/**
	 * Replaces the store and month and reloads. hyBillCountChart is non-null only after initView
	 * has run, so a call made earlier is dropped completely: neither value is stored and no
	 * request is sent. Example: setQueryParams("A", "2") before initView leaves houseId and time
	 * unchanged.
	 */
	public void setQueryParams(String houseId, String month) {
		if (hyBillCountChart != null) {
			this.houseId = houseId;
			time = month;
			loadMonthlyRecords();
		}
	}

	/**
	 * Applies one static style to a chart: no description, white background, bottom X axis, left Y
	 * axis only, all touch input off, and a legend only on the basket-rate comparison chart. Call
	 * it after every chart field is assigned.
	 */
	private void initChart(LineChart mChart) {
		mChart.getDescription().setEnabled(false);//是否显示描述

		mChart.setBackgroundColor(Color.WHITE);//背景色
		// Text the library shows while a chart has no data, that is, before the first successful
		// response.
		mChart.setNoDataText("暂无数据");//无数据提示语
		mChart.setDrawGridBackground(false);//背景区域是否绘制
		mChart.setGridBackgroundColor(Color.WHITE);//背景区域颜色
		mChart.setDrawBorders(false);//边框不画线

		// setDrawGridLines is called twice. The later false is the one in effect, so no vertical
		// grid lines are drawn.
		XAxis xAxis = mChart.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(true);
		xAxis.setDrawLabels(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setAvoidFirstLastClipping(true);
		// The X axis starts at 0 to match the first day's entry, which showChartData always places
		// at x = 0.
		xAxis.setAxisMinimum(0f);

		// Only the left Y axis is used. It gets dashed horizontal grid lines with dash length 10,
		// gap 10 and phase 0, and no extra zero line.
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawZeroLine(false);

		// With touch disabled the charts are read-only images. The drag and zoom flags below keep
		// that the same if touch is ever re-enabled.
		mChart.setTouchEnabled(false);//触摸
		mChart.setDragEnabled(false);//拖动
		mChart.setScaleEnabled(false);//缩放
		mChart.setScaleXEnabled(false);//X轴缩放
		mChart.setScaleYEnabled(false);//Y轴缩放
		mChart.setPinchZoom(false);//拉动缩放
		mChart.setDoubleTapToZoomEnabled(false);//双击缩放
		mChart.setHighlightPerDragEnabled(false);

		mChart.setDragDecelerationEnabled(false); // 拖拽后是否惯性滚动
		mChart.setDragDecelerationFrictionCoef(0.99f); // 设置数值范围为0-1，数值越小摩擦越大，拖拽的松自动滚动效果就越大

		// The legend sits above the chart at the left, with 10-unit text, line-shaped markers,
		// 10-unit X and Y offsets, and wrapping for long labels.
		Legend legend = mChart.getLegend();
		legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		legend.setTextSize(10f);
		legend.setForm(Legend.LegendForm.LINE);
		legend.setYOffset(10f);
		legend.setWordWrapEnabled(true);
		legend.setXOffset(10f);

		// Decided by reference identity. The legend is needed only where two series share a chart;
		// drawLineChart gives every other chart a single series.
		if (mChart == basketRateComparisonChart) {
			legend.setEnabled(true);
		} else {
			legend.setEnabled(false);
		}
	}

	@Override
	public void initData(Context context) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			houseId = bundle.getString("extra_house_id");
			time = bundle.getString("extra_time");
		}

		loadMonthlyRecords();
	}

	/**
	 * Writes every text view and then the charts from a non-null payload. Each nested bean that is
	 * missing is replaced by a freshly built one. This way a sparse response, or the empty result
	 * built for a fastjson error, still overwrites every label instead of leaving stale numbers or
	 * throwing.
	 */
	private void showClientInfo(AnalysisMonthClientInfoResult data) {
		// Headline figures. If the base block is absent, every headline view shows a new bean's
		// values.
		AnalysisClientBean baseBean = data.getBase();
		if (baseBean == null) {
			baseBean = new AnalysisClientBean();
		}

		// The two counts and the amount are shown as the bean's own strings, and the per-ticket
		// value goes through formatDecimal. Every other value, including all month-on-month and
		// year-on-year changes, goes through formatPercent.
		hyBillCount.setText(baseBean.getHybillcount());
		hyBillCountLinkRelative.setText(UiUtils.formatPercent(baseBean.getHybillcountLinkRelative()));
		hyBillCountYearBasis.setText(UiUtils.formatPercent(baseBean.getHybillcountYearBasis()));

		newHyCount.setText(baseBean.getNewhycount());
		newHyCountLinkRelative.setText(UiUtils.formatPercent(baseBean.getNewhycountoLinkRelative()));
		newHyCountYearBasis.setText(UiUtils.formatPercent(baseBean.getNewhycountoYearBasis()));

		conversionRate.setText(UiUtils.formatPercent(baseBean.getConversionrate()));
		conversionRateLinkRelative.setText(UiUtils.formatPercent(baseBean.getConversionrateLinkRelative()));
		conversionRateYearBasis.setText(UiUtils.formatPercent(baseBean.getConversionrateYearBasis()));

		hyLossRate.setText(UiUtils.formatPercent(baseBean.getHylossrate()));
		hyLossRateLinkRelative.setText(UiUtils.formatPercent(baseBean.getHylossrateLinkRelative()));
		hyLossRateYearBasis.setText(UiUtils.formatPercent(baseBean.getHylossrateYearBasis()));

		hyAmount.setText(baseBean.getHyamount());
		hyAmountLinkRelative.setText(UiUtils.formatPercent(baseBean.getHyamountLinkRelative()));
		hyAmountYearBasis.setText(UiUtils.formatPercent(baseBean.getHyamountYearBasis()));

		hySaleRate.setText(UiUtils.formatPercent(baseBean.getHysalerate()));
		hySaleRateLinkRelative.setText(UiUtils.formatPercent(baseBean.getHysalerateLinkRelative()));
		hySaleRateYearBasis.setText(UiUtils.formatPercent(baseBean.getHysalerateYearBasis()));

		hyPerTicketSales.setText(UiUtils.formatDecimal(baseBean.getHyperticketsales()));
		hyPerTicketSalesLinkRelative.setText(UiUtils.formatPercent(baseBean.getHyperticketsalesLinkRelative()));
		hyPerTicketSalesYearBasis.setText(UiUtils.formatPercent(baseBean.getHyperticketsalesYearBasis()));

		hyBasketRate.setText(UiUtils.formatPercent(baseBean.getHybasketrate()));
		hyBasketRateLinkRelative.setText(UiUtils.formatPercent(baseBean.getHybasketrateLinkRelative()));
		hyBasketRateYearBasis.setText(UiUtils.formatPercent(baseBean.getHybasketrateYearBasis()));

		// Price-band block. Each of the twelve getters feeds one column, with a null band replaced
		// by a new bean.
		AnalysisPriceInfo priceInfo = data.getAnalysis_price_client();
		if (priceInfo == null) {
			priceInfo = new AnalysisPriceInfo();
		}

		// Lowest band, wired to the views with suffix 10. The pattern repeats for each band, the
		// suffix being the band's upper edge: getBetween10_30 goes to suffix 30 and
		// getBetween300_400 to suffix 400.
		AnalysisGrossProfitBean price_10 = priceInfo.getLow_10();
		if (price_10 == null) {
			price_10 = new AnalysisGrossProfitBean();
		}
		// The quantity goes through String.valueOf, so it can be a non-String type. The SKU count
		// and amount are passed straight to setText, and the percent goes through formatPercent.
		priceQuantity10.setText(String.valueOf(price_10.getHyquantity()));
		priceSaleSku10.setText(price_10.getSaleSKU());
		priceAmount10.setText(price_10.getHyamount());
		priceAmountPercent10.setText(UiUtils.formatPercent(price_10.getAmountpercent()));

		AnalysisGrossProfitBean price_10_30 = priceInfo.getBetween10_30();
		if (price_10_30 == null) {
			price_10_30 = new AnalysisGrossProfitBean();
		}
		priceQuantity30.setText(String.valueOf(price_10_30.getHyquantity()));
		priceSaleSku30.setText(price_10_30.getSaleSKU());
		priceAmount30.setText(price_10_30.getHyamount());
		priceAmountPercent30.setText(UiUtils.formatPercent(price_10_30.getAmountpercent()));

		AnalysisGrossProfitBean price_30_60 = priceInfo.getBetween30_60();
		if (price_30_60 == null) {
			price_30_60 = new AnalysisGrossProfitBean();
		}
		priceQuantity60.setText(String.valueOf(price_30_60.getHyquantity()));
		priceSaleSku60.setText(price_30_60.getSaleSKU());
		priceAmount60.setText(price_30_60.getHyamount());
		priceAmountPercent60.setText(UiUtils.formatPercent(price_30_60.getAmountpercent()));

		AnalysisGrossProfitBean price_60_90 = priceInfo.getBetween60_90();
		if (price_60_90 == null) {
			price_60_90 = new AnalysisGrossProfitBean();
		}
		priceQuantity90.setText(String.valueOf(price_60_90.getHyquantity()));
		priceSaleSku90.setText(price_60_90.getSaleSKU());
		priceAmount90.setText(price_60_90.getHyamount());
		priceAmountPercent90.setText(UiUtils.formatPercent(price_60_90.getAmountpercent()));

		AnalysisGrossProfitBean price_90_120 = priceInfo.getBetween90_120();
		if (price_90_120 == null) {
			price_90_120 = new AnalysisGrossProfitBean();
		}
		priceQuantity120.setText(String.valueOf(price_90_120.getHyquantity()));
		priceSaleSku120.setText(price_90_120.getSaleSKU());
		priceAmount120.setText(price_90_120.getHyamount());
		priceAmountPercent120.setText(UiUtils.formatPercent(price_90_120.getAmountpercent()));

		AnalysisGrossProfitBean price_120_150 = priceInfo.getBetween120_150();
		if (price_120_150 == null) {
			price_120_150 = new AnalysisGrossProfitBean();
		}
		priceQuantity150.setText(String.valueOf(price_120_150.getHyquantity()));
		priceSaleSku150.setText(price_120_150.getSaleSKU());
		priceAmount150.setText(price_120_150.getHyamount());
		priceAmountPercent150.setText(UiUtils.formatPercent(price_120_150.getAmountpercent()));

		AnalysisGrossProfitBean price_150_180 = priceInfo.getBetween150_180();
		if (price_150_180 == null) {
			price_150_180 = new AnalysisGrossProfitBean();
		}
		priceQuantity180.setText(String.valueOf(price_150_180.getHyquantity()));
		priceSaleSku180.setText(price_150_180.getSaleSKU());
		priceAmount180.setText(price_150_180.getHyamount());
		priceAmountPercent180.setText(UiUtils.formatPercent(price_150_180.getAmountpercent()));

		AnalysisGrossProfitBean price_180_210 = priceInfo.getBetween180_210();
		if (price_180_210 == null) {
			price_180_210 = new AnalysisGrossProfitBean();
		}
		priceQuantity210.setText(String.valueOf(price_180_210.getHyquantity()));
		priceSaleSku210.setText(price_180_210.getSaleSKU());
		priceAmount210.setText(price_180_210.getHyamount());
		priceAmountPercent210.setText(UiUtils.formatPercent(price_180_210.getAmountpercent()));

		AnalysisGrossProfitBean price_210_250 = priceInfo.getBetween210_250();
		if (price_210_250 == null) {
			price_210_250 = new AnalysisGrossProfitBean();
		}
		priceQuantity250.setText(String.valueOf(price_210_250.getHyquantity()));
		priceSaleSku250.setText(price_210_250.getSaleSKU());
		priceAmount250.setText(price_210_250.getHyamount());
		priceAmountPercent250.setText(UiUtils.formatPercent(price_210_250.getAmountpercent()));

		AnalysisGrossProfitBean price_250_300 = priceInfo.getBetween250_300();
		if (price_250_300 == null) {
			price_250_300 = new AnalysisGrossProfitBean();
		}
		priceQuantity300.setText(String.valueOf(price_250_300.getHyquantity()));
		priceSaleSku300.setText(price_250_300.getSaleSKU());
		priceAmount300.setText(price_250_300.getHyamount());
		priceAmountPercent300.setText(UiUtils.formatPercent(price_250_300.getAmountpercent()));

		AnalysisGrossProfitBean price_300_400 = priceInfo.getBetween300_400();
		if (price_300_400 == null) {
			price_300_400 = new AnalysisGrossProfitBean();
		}
		priceQuantity400.setText(String.valueOf(price_300_400.getHyquantity()));
		priceSaleSku400.setText(price_300_400.getSaleSKU());
		priceAmount400.setText(price_300_400.getHyamount());
		priceAmountPercent400.setText(UiUtils.formatPercent(price_300_400.getAmountpercent()));

		// Top price band, shown in the "More" column.
		AnalysisGrossProfitBean price_400 = priceInfo.getHigh_400();
		if (price_400 == null) {
			price_400 = new AnalysisGrossProfitBean();
		}
		priceQuantityMore.setText(String.valueOf(price_400.getHyquantity()));
		priceSaleSkuMore.setText(price_400.getSaleSKU());
		priceAmountMore.setText(price_400.getHyamount());
		priceAmountPercentMore.setText(UiUtils.formatPercent(price_400.getAmountpercent()));

		// Gross-profit block, handled exactly like the price block: twelve bands, each null one
		// replaced by a new bean.
		AnalysisGrossProfitInfo profitInfo = data.getAnalysis_profit_client();
		if (profitInfo == null) {
			profitInfo = new AnalysisGrossProfitInfo();
		}

		// Lowest gross-profit band, suffix 10. The bands that follow map by upper edge, for
		// example getLow_p_10_15 to 15 and getLow_p_55_60 to 60.
		AnalysisGrossProfitBean profit_10 = profitInfo.getLow_p_10();
		if (profit_10 == null) {
			profit_10 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity10.setText(String.valueOf(profit_10.getHyquantity()));
		grossSaleSku10.setText(profit_10.getSaleSKU());
		grossHyAmount10.setText(profit_10.getHyamount());
		grossAmountPercent10.setText(UiUtils.formatPercent(profit_10.getAmountpercent()));

		AnalysisGrossProfitBean profit_10_15 = profitInfo.getLow_p_10_15();
		if (profit_10_15 == null) {
			profit_10_15 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity15.setText(String.valueOf(profit_10_15.getHyquantity()));
		grossSaleSku15.setText(profit_10_15.getSaleSKU());
		grossHyAmount15.setText(profit_10_15.getHyamount());
		grossAmountPercent15.setText(UiUtils.formatPercent(profit_10_15.getAmountpercent()));

		AnalysisGrossProfitBean profit_15_20 = profitInfo.getLow_p_15_20();
		if (profit_15_20 == null) {
			profit_15_20 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity20.setText(String.valueOf(profit_15_20.getHyquantity()));
		grossSaleSku20.setText(profit_15_20.getSaleSKU());
		grossHyAmount20.setText(profit_15_20.getHyamount());
		grossAmountPercent20.setText(UiUtils.formatPercent(profit_15_20.getAmountpercent()));

		AnalysisGrossProfitBean profit_20_25 = profitInfo.getLow_p_20_25();
		if (profit_20_25 == null) {
			profit_20_25 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity25.setText(String.valueOf(profit_20_25.getHyquantity()));
		grossSaleSku25.setText(profit_20_25.getSaleSKU());
		grossHyAmount25.setText(profit_20_25.getHyamount());
		grossAmountPercent25.setText(UiUtils.formatPercent(profit_20_25.getAmountpercent()));

		AnalysisGrossProfitBean profit_25_30 = profitInfo.getLow_p_25_30();
		if (profit_25_30 == null) {
			profit_25_30 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity30.setText(String.valueOf(profit_25_30.getHyquantity()));
		grossSaleSku30.setText(profit_25_30.getSaleSKU());
		grossHyAmount30.setText(profit_25_30.getHyamount());
		grossAmountPercent30.setText(UiUtils.formatPercent(profit_25_30.getAmountpercent()));

		AnalysisGrossProfitBean profit_30_35 = profitInfo.getLow_p_30_35();
		if (profit_30_35 == null) {
			profit_30_35 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity35.setText(String.valueOf(profit_30_35.getHyquantity()));
		grossSaleSku35.setText(profit_30_35.getSaleSKU());
		grossHyAmount35.setText(profit_30_35.getHyamount());
		grossAmountPercent35.setText(UiUtils.formatPercent(profit_30_35.getAmountpercent()));

		AnalysisGrossProfitBean profit_35_40 = profitInfo.getLow_p_35_40();
		if (profit_35_40 == null) {
			profit_35_40 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity40.setText(String.valueOf(profit_35_40.getHyquantity()));
		grossSaleSku40.setText(profit_35_40.getSaleSKU());
		grossHyAmount40.setText(profit_35_40.getHyamount());
		grossAmountPercent40.setText(UiUtils.formatPercent(profit_35_40.getAmountpercent()));

		AnalysisGrossProfitBean profit_40_45 = profitInfo.getLow_p_40_45();
		if (profit_40_45 == null) {
			profit_40_45 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity45.setText(String.valueOf(profit_40_45.getHyquantity()));
		grossSaleSku45.setText(profit_40_45.getSaleSKU());
		grossHyAmount45.setText(profit_40_45.getHyamount());
		grossAmountPercent45.setText(UiUtils.formatPercent(profit_40_45.getAmountpercent()));

		AnalysisGrossProfitBean profit_45_50 = profitInfo.getLow_p_45_50();
		if (profit_45_50 == null) {
			profit_45_50 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity50.setText(String.valueOf(profit_45_50.getHyquantity()));
		grossSaleSku50.setText(profit_45_50.getSaleSKU());
		grossHyAmount50.setText(profit_45_50.getHyamount());
		grossAmountPercent50.setText(UiUtils.formatPercent(profit_45_50.getAmountpercent()));

		AnalysisGrossProfitBean profit_50_55 = profitInfo.getLow_p_50_55();
		if (profit_50_55 == null) {
			profit_50_55 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity55.setText(String.valueOf(profit_50_55.getHyquantity()));
		grossSaleSku55.setText(profit_50_55.getSaleSKU());
		grossHyAmount55.setText(profit_50_55.getHyamount());
		grossAmountPercent55.setText(UiUtils.formatPercent(profit_50_55.getAmountpercent()));

		AnalysisGrossProfitBean profit_55_60 = profitInfo.getLow_p_55_60();
		if (profit_55_60 == null) {
			profit_55_60 = new AnalysisGrossProfitBean();
		}
		grossHyQuantity60.setText(String.valueOf(profit_55_60.getHyquantity()));
		grossSaleSku60.setText(profit_55_60.getSaleSKU());
		grossHyAmount60.setText(profit_55_60.getHyamount());
		grossAmountPercent60.setText(UiUtils.formatPercent(profit_55_60.getAmountpercent()));

		// Top gross-profit band, shown in the "More" column.
		AnalysisGrossProfitBean profit_60 = profitInfo.getHigh_p_60();
		if (profit_60 == null) {
			profit_60 = new AnalysisGrossProfitBean();
		}
		grossHyQuantityMore.setText(String.valueOf(profit_60.getHyquantity()));
		grossSaleSkuMore.setText(profit_60.getSaleSKU());
		grossHyAmountMore.setText(profit_60.getHyamount());
		grossAmountPercentMore.setText(UiUtils.formatPercent(profit_60.getAmountpercent()));

		// Daily chart data. It may be null; showChartData replaces a null block with a new bean
		// before reading days.
		AnalysisClientChartInfoBean analysisClientChartInfoBean = data.getDayinfo();
		showChartData(analysisClientChartInfoBean);
	}

	/**
	 * Builds eight daily series from up to 31 day beans and draws them. The last two series share
	 * one chart. A null block or missing day becomes a fresh bean, so every series always has
	 * exactly 31 points. Example: for a 28-day month, days A29 to A31 are absent and are plotted
	 * at x 28 to 30 with a new bean's values.
	 */
	private void showChartData(AnalysisClientChartInfoBean data) {
		if (data == null) {
			data = new AnalysisClientChartInfoBean();
		}

		// Getter A1 is the first day and A31 the thirty-first. Each bean carries that day's value
		// for every chart.
		AnalysisClientChartBean info1 = data.getA1();
		AnalysisClientChartBean info2 = data.getA2();
		AnalysisClientChartBean info3 = data.getA3();
		AnalysisClientChartBean info4 = data.getA4();
		AnalysisClientChartBean info5 = data.getA5();
		AnalysisClientChartBean info6 = data.getA6();
		AnalysisClientChartBean info7 = data.getA7();
		AnalysisClientChartBean info8 = data.getA8();
		AnalysisClientChartBean info9 = data.getA9();
		AnalysisClientChartBean info10 = data.getA10();
		AnalysisClientChartBean info11 = data.getA11();
		AnalysisClientChartBean info12 = data.getA12();
		AnalysisClientChartBean info13 = data.getA13();
		AnalysisClientChartBean info14 = data.getA14();
		AnalysisClientChartBean info15 = data.getA15();
		AnalysisClientChartBean info16 = data.getA16();
		AnalysisClientChartBean info17 = data.getA17();
		AnalysisClientChartBean info18 = data.getA18();
		AnalysisClientChartBean info19 = data.getA19();
		AnalysisClientChartBean info20 = data.getA20();
		AnalysisClientChartBean info21 = data.getA21();
		AnalysisClientChartBean info22 = data.getA22();
		AnalysisClientChartBean info23 = data.getA23();
		AnalysisClientChartBean info24 = data.getA24();
		AnalysisClientChartBean info25 = data.getA25();
		AnalysisClientChartBean info26 = data.getA26();
		AnalysisClientChartBean info27 = data.getA27();
		AnalysisClientChartBean info28 = data.getA28();
		AnalysisClientChartBean info29 = data.getA29();
		AnalysisClientChartBean info30 = data.getA30();
		AnalysisClientChartBean info31 = data.getA31();

		// Null days are replaced one by one so that the getters below never run on null.
		if (info1 == null) {
			info1 = new AnalysisClientChartBean();
		}
		if (info2 == null) {
			info2 = new AnalysisClientChartBean();
		}
		if (info3 == null) {
			info3 = new AnalysisClientChartBean();
		}
		if (info4 == null) {
			info4 = new AnalysisClientChartBean();
		}
		if (info5 == null) {
			info5 = new AnalysisClientChartBean();
		}
		if (info6 == null) {
			info6 = new AnalysisClientChartBean();
		}

		if (info7 == null) {
			info7 = new AnalysisClientChartBean();
		}
		if (info8 == null) {
			info8 = new AnalysisClientChartBean();
		}
		if (info9 == null) {
			info9 = new AnalysisClientChartBean();
		}
		if (info10 == null) {
			info10 = new AnalysisClientChartBean();
		}
		if (info11 == null) {
			info11 = new AnalysisClientChartBean();
		}
		if (info12 == null) {
			info12 = new AnalysisClientChartBean();
		}

		if (info13 == null) {
			info13 = new AnalysisClientChartBean();
		}
		if (info14 == null) {
			info14 = new AnalysisClientChartBean();
		}
		if (info15 == null) {
			info15 = new AnalysisClientChartBean();
		}
		if (info16 == null) {
			info16 = new AnalysisClientChartBean();
		}
		if (info16 == null) {
			info16 = new AnalysisClientChartBean();
		}
		if (info17 == null) {
			info17 = new AnalysisClientChartBean();
		}

		if (info18 == null) {
			info18 = new AnalysisClientChartBean();
		}
		if (info19 == null) {
			info19 = new AnalysisClientChartBean();
		}
		if (info20 == null) {
			info20 = new AnalysisClientChartBean();
		}
		if (info21 == null) {
			info21 = new AnalysisClientChartBean();
		}
		if (info22 == null) {
			info22 = new AnalysisClientChartBean();
		}
		if (info22 == null) {
			info22 = new AnalysisClientChartBean();
		}

		if (info23 == null) {
			info23 = new AnalysisClientChartBean();
		}
		if (info24 == null) {
			info24 = new AnalysisClientChartBean();
		}
		if (info25 == null) {
			info25 = new AnalysisClientChartBean();
		}
		if (info26 == null) {
			info26 = new AnalysisClientChartBean();
		}
		if (info27 == null) {
			info27 = new AnalysisClientChartBean();
		}
		if (info28 == null) {
			info28 = new AnalysisClientChartBean();
		}

		if (info29 == null) {
			info29 = new AnalysisClientChartBean();
		}
		if (info30 == null) {
			info30 = new AnalysisClientChartBean();
		}
		if (info31 == null) {
			info31 = new AnalysisClientChartBean();
		}

		// 会员消费人数
		ArrayList<Entry> hyPays = new ArrayList<>();
		// The x value is the day number minus one: A1 at x 0 and A31 at x 30. The same mapping is
		// used in all eight series, so the charts line up day for day.
		hyPays.add(new Entry(0, info1.getHycount()));
		hyPays.add(new Entry(1, info2.getHycount()));
		hyPays.add(new Entry(2, info3.getHycount()));
		hyPays.add(new Entry(3, info4.getHycount()));
		hyPays.add(new Entry(4, info5.getHycount()));
		hyPays.add(new Entry(5, info6.getHycount()));
		hyPays.add(new Entry(6, info7.getHycount()));
		hyPays.add(new Entry(7, info8.getHycount()));
		hyPays.add(new Entry(8, info9.getHycount()));
		hyPays.add(new Entry(9, info10.getHycount()));
		hyPays.add(new Entry(10, info11.getHycount()));
		hyPays.add(new Entry(11, info12.getHycount()));
		hyPays.add(new Entry(12, info13.getHycount()));
		hyPays.add(new Entry(13, info14.getHycount()));
		hyPays.add(new Entry(14, info15.getHycount()));
		hyPays.add(new Entry(15, info16.getHycount()));
		hyPays.add(new Entry(16, info17.getHycount()));
		hyPays.add(new Entry(17, info18.getHycount()));
		hyPays.add(new Entry(18, info19.getHycount()));
		hyPays.add(new Entry(19, info20.getHycount()));
		hyPays.add(new Entry(20, info21.getHycount()));
		hyPays.add(new Entry(21, info22.getHycount()));
		hyPays.add(new Entry(22, info23.getHycount()));
		hyPays.add(new Entry(23, info24.getHycount()));
		hyPays.add(new Entry(24, info25.getHycount()));
		hyPays.add(new Entry(25, info26.getHycount()));
		hyPays.add(new Entry(26, info27.getHycount()));
		hyPays.add(new Entry(27, info28.getHycount()));
		hyPays.add(new Entry(28, info29.getHycount()));
		hyPays.add(new Entry(29, info30.getHycount()));
		hyPays.add(new Entry(30, info31.getHycount()));

		// Each list has 31 entries when checked. The first argument picks the chart, and null as
		// the second means a single series.
		if (!CollectionUtils.isEmpty(hyPays)) {
			drawLineChart(hyBillCountChart, hyPays, null);
		}

		// 新增会员数
		ArrayList<Entry> addPays = new ArrayList<>();
		// New-member counts per day, same layout as the series above.
		addPays.add(new Entry(0, info1.getAddhycount()));
		addPays.add(new Entry(1, info2.getAddhycount()));
		addPays.add(new Entry(2, info3.getAddhycount()));
		addPays.add(new Entry(3, info4.getAddhycount()));
		addPays.add(new Entry(4, info5.getAddhycount()));
		addPays.add(new Entry(5, info6.getAddhycount()));
		addPays.add(new Entry(6, info7.getAddhycount()));
		addPays.add(new Entry(7, info8.getAddhycount()));
		addPays.add(new Entry(8, info9.getAddhycount()));
		addPays.add(new Entry(9, info10.getAddhycount()));
		addPays.add(new Entry(10, info11.getAddhycount()));
		addPays.add(new Entry(11, info12.getAddhycount()));
		addPays.add(new Entry(12, info13.getAddhycount()));
		addPays.add(new Entry(13, info14.getAddhycount()));
		addPays.add(new Entry(14, info15.getAddhycount()));
		addPays.add(new Entry(15, info16.getAddhycount()));
		addPays.add(new Entry(16, info17.getAddhycount()));
		addPays.add(new Entry(17, info18.getAddhycount()));
		addPays.add(new Entry(18, info19.getAddhycount()));
		addPays.add(new Entry(19, info20.getAddhycount()));
		addPays.add(new Entry(20, info21.getAddhycount()));
		addPays.add(new Entry(21, info22.getAddhycount()));
		addPays.add(new Entry(22, info23.getAddhycount()));
		addPays.add(new Entry(23, info24.getAddhycount()));
		addPays.add(new Entry(24, info25.getAddhycount()));
		addPays.add(new Entry(25, info26.getAddhycount()));
		addPays.add(new Entry(26, info27.getAddhycount()));
		addPays.add(new Entry(27, info28.getAddhycount()));
		addPays.add(new Entry(28, info29.getAddhycount()));
		addPays.add(new Entry(29, info30.getAddhycount()));
		addPays.add(new Entry(30, info31.getAddhycount()));

		if (!CollectionUtils.isEmpty(addPays)) {
			drawLineChart(newHyCountChart, addPays, null);
		}

		// 会员转化率
		ArrayList<Entry> newHyMonths = new ArrayList<>();
		// Daily conversion values. The list name does not match its content; it holds one
		// conversion value per day.
		newHyMonths.add(new Entry(0, info1.getConversion()));
		newHyMonths.add(new Entry(1, info2.getConversion()));
		newHyMonths.add(new Entry(2, info3.getConversion()));
		newHyMonths.add(new Entry(3, info4.getConversion()));
		newHyMonths.add(new Entry(4, info5.getConversion()));
		newHyMonths.add(new Entry(5, info6.getConversion()));
		newHyMonths.add(new Entry(6, info7.getConversion()));
		newHyMonths.add(new Entry(7, info8.getConversion()));
		newHyMonths.add(new Entry(8, info9.getConversion()));
		newHyMonths.add(new Entry(9, info10.getConversion()));
		newHyMonths.add(new Entry(10, info11.getConversion()));
		newHyMonths.add(new Entry(11, info12.getConversion()));
		newHyMonths.add(new Entry(12, info13.getConversion()));
		newHyMonths.add(new Entry(13, info14.getConversion()));
		newHyMonths.add(new Entry(14, info15.getConversion()));
		newHyMonths.add(new Entry(15, info16.getConversion()));
		newHyMonths.add(new Entry(16, info17.getConversion()));
		newHyMonths.add(new Entry(17, info18.getConversion()));
		newHyMonths.add(new Entry(18, info19.getConversion()));
		newHyMonths.add(new Entry(19, info20.getConversion()));
		newHyMonths.add(new Entry(20, info21.getConversion()));
		newHyMonths.add(new Entry(21, info22.getConversion()));
		newHyMonths.add(new Entry(22, info23.getConversion()));
		newHyMonths.add(new Entry(23, info24.getConversion()));
		newHyMonths.add(new Entry(24, info25.getConversion()));
		newHyMonths.add(new Entry(25, info26.getConversion()));
		newHyMonths.add(new Entry(26, info27.getConversion()));
		newHyMonths.add(new Entry(27, info28.getConversion()));
		newHyMonths.add(new Entry(28, info29.getConversion()));
		newHyMonths.add(new Entry(29, info30.getConversion()));
		newHyMonths.add(new Entry(30, info31.getConversion()));

		if (!CollectionUtils.isEmpty(newHyMonths)) {
			drawLineChart(hyConversionRateChart, newHyMonths, null);
		}

		// 会员流失率
		ArrayList<Entry> hyLoses = new ArrayList<>();
		// Daily member loss rate.
		hyLoses.add(new Entry(0, info1.getHylossrate()));
		hyLoses.add(new Entry(1, info2.getHylossrate()));
		hyLoses.add(new Entry(2, info3.getHylossrate()));
		hyLoses.add(new Entry(3, info4.getHylossrate()));
		hyLoses.add(new Entry(4, info5.getHylossrate()));
		hyLoses.add(new Entry(5, info6.getHylossrate()));
		hyLoses.add(new Entry(6, info7.getHylossrate()));
		hyLoses.add(new Entry(7, info8.getHylossrate()));
		hyLoses.add(new Entry(8, info9.getHylossrate()));
		hyLoses.add(new Entry(9, info10.getHylossrate()));
		hyLoses.add(new Entry(10, info11.getHylossrate()));
		hyLoses.add(new Entry(11, info12.getHylossrate()));
		hyLoses.add(new Entry(12, info13.getHylossrate()));
		hyLoses.add(new Entry(13, info14.getHylossrate()));
		hyLoses.add(new Entry(14, info15.getHylossrate()));
		hyLoses.add(new Entry(15, info16.getHylossrate()));
		hyLoses.add(new Entry(16, info17.getHylossrate()));
		hyLoses.add(new Entry(17, info18.getHylossrate()));
		hyLoses.add(new Entry(18, info19.getHylossrate()));
		hyLoses.add(new Entry(19, info20.getHylossrate()));
		hyLoses.add(new Entry(20, info21.getHylossrate()));
		hyLoses.add(new Entry(21, info22.getHylossrate()));
		hyLoses.add(new Entry(22, info23.getHylossrate()));
		hyLoses.add(new Entry(23, info24.getHylossrate()));
		hyLoses.add(new Entry(24, info25.getHylossrate()));
		hyLoses.add(new Entry(25, info26.getHylossrate()));
		hyLoses.add(new Entry(26, info27.getHylossrate()));
		hyLoses.add(new Entry(27, info28.getHylossrate()));
		hyLoses.add(new Entry(28, info29.getHylossrate()));
		hyLoses.add(new Entry(29, info30.getHylossrate()));
		hyLoses.add(new Entry(30, info31.getHylossrate()));

		if (!CollectionUtils.isEmpty(hyLoses)) {
			drawLineChart(hyLossRateChart, hyLoses, null);
		}

		// 会员销售额
		ArrayList<Entry> hyMoneys = new ArrayList<>();
		// Daily member sales amount.
		hyMoneys.add(new Entry(0, info1.getHyamount()));
		hyMoneys.add(new Entry(1, info2.getHyamount()));
		hyMoneys.add(new Entry(2, info3.getHyamount()));
		hyMoneys.add(new Entry(3, info4.getHyamount()));
		hyMoneys.add(new Entry(4, info5.getHyamount()));
		hyMoneys.add(new Entry(5, info6.getHyamount()));
		hyMoneys.add(new Entry(6, info7.getHyamount()));
		hyMoneys.add(new Entry(7, info8.getHyamount()));
		hyMoneys.add(new Entry(8, info9.getHyamount()));
		hyMoneys.add(new Entry(9, info10.getHyamount()));
		hyMoneys.add(new Entry(10, info11.getHyamount()));
		hyMoneys.add(new Entry(11, info12.getHyamount()));
		hyMoneys.add(new Entry(12, info13.getHyamount()));
		hyMoneys.add(new Entry(13, info14.getHyamount()));
		hyMoneys.add(new Entry(14, info15.getHyamount()));
		hyMoneys.add(new Entry(15, info16.getHyamount()));
		hyMoneys.add(new Entry(16, info17.getHyamount()));
		hyMoneys.add(new Entry(17, info18.getHyamount()));
		hyMoneys.add(new Entry(18, info19.getHyamount()));
		hyMoneys.add(new Entry(19, info20.getHyamount()));
		hyMoneys.add(new Entry(20, info21.getHyamount()));
		hyMoneys.add(new Entry(21, info22.getHyamount()));
		hyMoneys.add(new Entry(22, info23.getHyamount()));
		hyMoneys.add(new Entry(23, info24.getHyamount()));
		hyMoneys.add(new Entry(24, info25.getHyamount()));
		hyMoneys.add(new Entry(25, info26.getHyamount()));
		hyMoneys.add(new Entry(26, info27.getHyamount()));
		hyMoneys.add(new Entry(27, info28.getHyamount()));
		hyMoneys.add(new Entry(28, info29.getHyamount()));
		hyMoneys.add(new Entry(29, info30.getHyamount()));
		hyMoneys.add(new Entry(30, info31.getHyamount()));

		if (!CollectionUtils.isEmpty(hyMoneys)) {
			drawLineChart(hyAmountChart, hyMoneys, null);
		}

		// 会员销售占比
		ArrayList<Entry> hyRates = new ArrayList<>();
		// Daily share of sales made by members.
		hyRates.add(new Entry(0, info1.getAmountproportion()));
		hyRates.add(new Entry(1, info2.getAmountproportion()));
		hyRates.add(new Entry(2, info3.getAmountproportion()));
		hyRates.add(new Entry(3, info4.getAmountproportion()));
		hyRates.add(new Entry(4, info5.getAmountproportion()));
		hyRates.add(new Entry(5, info6.getAmountproportion()));
		hyRates.add(new Entry(6, info7.getAmountproportion()));
		hyRates.add(new Entry(7, info8.getAmountproportion()));
		hyRates.add(new Entry(8, info9.getAmountproportion()));
		hyRates.add(new Entry(9, info10.getAmountproportion()));
		hyRates.add(new Entry(10, info11.getAmountproportion()));
		hyRates.add(new Entry(11, info12.getAmountproportion()));
		hyRates.add(new Entry(12, info13.getAmountproportion()));
		hyRates.add(new Entry(13, info14.getAmountproportion()));
		hyRates.add(new Entry(14, info15.getAmountproportion()));
		hyRates.add(new Entry(15, info16.getAmountproportion()));
		hyRates.add(new Entry(16, info17.getAmountproportion()));
		hyRates.add(new Entry(17, info18.getAmountproportion()));
		hyRates.add(new Entry(18, info19.getAmountproportion()));
		hyRates.add(new Entry(19, info20.getAmountproportion()));
		hyRates.add(new Entry(20, info21.getAmountproportion()));
		hyRates.add(new Entry(21, info22.getAmountproportion()));
		hyRates.add(new Entry(22, info23.getAmountproportion()));
		hyRates.add(new Entry(23, info24.getAmountproportion()));
		hyRates.add(new Entry(24, info25.getAmountproportion()));
		hyRates.add(new Entry(25, info26.getAmountproportion()));
		hyRates.add(new Entry(26, info27.getAmountproportion()));
		hyRates.add(new Entry(27, info28.getAmountproportion()));
		hyRates.add(new Entry(28, info29.getAmountproportion()));
		hyRates.add(new Entry(29, info30.getAmountproportion()));
		hyRates.add(new Entry(30, info31.getAmountproportion()));

		if (!CollectionUtils.isEmpty(hyRates)) {
			drawLineChart(hyAmountProportionChart, hyRates, null);
		}

		// 会员客单价
		ArrayList<Entry> hyPivotPrices = new ArrayList<>();
		// Daily member per-ticket sales.
		hyPivotPrices.add(new Entry(0, info1.getHyperticketsales()));
		hyPivotPrices.add(new Entry(1, info2.getHyperticketsales()));
		hyPivotPrices.add(new Entry(2, info3.getHyperticketsales()));
		hyPivotPrices.add(new Entry(3, info4.getHyperticketsales()));
		hyPivotPrices.add(new Entry(4, info5.getHyperticketsales()));
		hyPivotPrices.add(new Entry(5, info6.getHyperticketsales()));
		hyPivotPrices.add(new Entry(6, info7.getHyperticketsales()));
		hyPivotPrices.add(new Entry(7, info8.getHyperticketsales()));
		hyPivotPrices.add(new Entry(8, info9.getHyperticketsales()));
		hyPivotPrices.add(new Entry(9, info10.getHyperticketsales()));
		hyPivotPrices.add(new Entry(10, info11.getHyperticketsales()));
		hyPivotPrices.add(new Entry(11, info12.getHyperticketsales()));
		hyPivotPrices.add(new Entry(12, info13.getHyperticketsales()));
		hyPivotPrices.add(new Entry(13, info14.getHyperticketsales()));
		hyPivotPrices.add(new Entry(14, info15.getHyperticketsales()));
		hyPivotPrices.add(new Entry(15, info16.getHyperticketsales()));
		hyPivotPrices.add(new Entry(16, info17.getHyperticketsales()));
		hyPivotPrices.add(new Entry(17, info18.getHyperticketsales()));
		hyPivotPrices.add(new Entry(18, info19.getHyperticketsales()));
		hyPivotPrices.add(new Entry(19, info20.getHyperticketsales()));
		hyPivotPrices.add(new Entry(20, info21.getHyperticketsales()));
		hyPivotPrices.add(new Entry(21, info22.getHyperticketsales()));
		hyPivotPrices.add(new Entry(22, info23.getHyperticketsales()));
		hyPivotPrices.add(new Entry(23, info24.getHyperticketsales()));
		hyPivotPrices.add(new Entry(24, info25.getHyperticketsales()));
		hyPivotPrices.add(new Entry(25, info26.getHyperticketsales()));
		hyPivotPrices.add(new Entry(26, info27.getHyperticketsales()));
		hyPivotPrices.add(new Entry(27, info28.getHyperticketsales()));
		hyPivotPrices.add(new Entry(28, info29.getHyperticketsales()));
		hyPivotPrices.add(new Entry(29, info30.getHyperticketsales()));
		hyPivotPrices.add(new Entry(30, info31.getHyperticketsales()));

		if (!CollectionUtils.isEmpty(hyPivotPrices)) {
			drawLineChart(hyPerTicketSalesChart, hyPivotPrices, null);
		}

		//会员提蓝率　篮效
		ArrayList<Entry> hyBasketRates = new ArrayList<>();
		// First of two series for the comparison chart: the member basket-rate value for each day.
		// It becomes the blue line.
		hyBasketRates.add(new Entry(0, info1.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(1, info2.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(2, info3.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(3, info4.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(4, info5.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(5, info6.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(6, info7.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(7, info8.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(8, info9.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(9, info10.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(10, info11.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(11, info12.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(12, info13.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(13, info14.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(14, info15.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(15, info16.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(16, info17.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(17, info18.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(18, info19.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(19, info20.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(20, info21.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(21, info22.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(22, info23.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(23, info24.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(24, info25.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(25, info26.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(26, info27.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(27, info28.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(28, info29.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(29, info30.getHybasketrateComparison()));
		hyBasketRates.add(new Entry(30, info31.getHybasketrateComparison()));

		ArrayList<Entry> monthBasketRates = new ArrayList<>();
		// Second series: the store-wide basket-rate value for each day, on the same x positions.
		// It becomes the green line.
		monthBasketRates.add(new Entry(0, info1.getBasketrateComparison()));
		monthBasketRates.add(new Entry(1, info2.getBasketrateComparison()));
		monthBasketRates.add(new Entry(2, info3.getBasketrateComparison()));
		monthBasketRates.add(new Entry(3, info4.getBasketrateComparison()));
		monthBasketRates.add(new Entry(4, info5.getBasketrateComparison()));
		monthBasketRates.add(new Entry(5, info6.getBasketrateComparison()));
		monthBasketRates.add(new Entry(6, info7.getBasketrateComparison()));
		monthBasketRates.add(new Entry(7, info8.getBasketrateComparison()));
		monthBasketRates.add(new Entry(8, info9.getBasketrateComparison()));
		monthBasketRates.add(new Entry(9, info10.getBasketrateComparison()));
		monthBasketRates.add(new Entry(10, info11.getBasketrateComparison()));
		monthBasketRates.add(new Entry(11, info12.getBasketrateComparison()));
		monthBasketRates.add(new Entry(12, info13.getBasketrateComparison()));
		monthBasketRates.add(new Entry(13, info14.getBasketrateComparison()));
		monthBasketRates.add(new Entry(14, info15.getBasketrateComparison()));
		monthBasketRates.add(new Entry(15, info16.getBasketrateComparison()));
		monthBasketRates.add(new Entry(16, info17.getBasketrateComparison()));
		monthBasketRates.add(new Entry(17, info18.getBasketrateComparison()));
		monthBasketRates.add(new Entry(18, info19.getBasketrateComparison()));
		monthBasketRates.add(new Entry(19, info20.getBasketrateComparison()));
		monthBasketRates.add(new Entry(20, info21.getBasketrateComparison()));
		monthBasketRates.add(new Entry(21, info22.getBasketrateComparison()));
		monthBasketRates.add(new Entry(22, info23.getBasketrateComparison()));
		monthBasketRates.add(new Entry(23, info24.getBasketrateComparison()));
		monthBasketRates.add(new Entry(24, info25.getBasketrateComparison()));
		monthBasketRates.add(new Entry(25, info26.getBasketrateComparison()));
		monthBasketRates.add(new Entry(26, info27.getBasketrateComparison()));
		monthBasketRates.add(new Entry(27, info28.getBasketrateComparison()));
		monthBasketRates.add(new Entry(28, info29.getBasketrateComparison()));
		monthBasketRates.add(new Entry(29, info30.getBasketrateComparison()));
		monthBasketRates.add(new Entry(30, info31.getBasketrateComparison()));

		// Both lists are passed together, so this chart gets two data sets and is the one chart
		// whose legend initChart enabled.
		if (!CollectionUtils.isEmpty(hyBasketRates) && !CollectionUtils.isEmpty(monthBasketRates)) {
			drawLineChart(basketRateComparisonChart, hyBasketRates, monthBasketRates);
		}
	}

	/**
	 * Turns one or two entry lists into line data sets and replaces the chart's data. The first
	 * list is always drawn in blue; the second, when not null, is added in green. The parameter
	 * names come from one chart but are used for all eight.
	 */
	private void drawLineChart(LineChart chart, ArrayList<Entry> hyPays, ArrayList<Entry> monthPivotPrices) {
		// Every chart's first data set gets this label. Only the comparison chart shows a legend,
		// so the label is visible only there.
		LineDataSet hyLines = new LineDataSet(hyPays, "会员提蓝率");
		hyLines.setColor(getResources().getColor(R.color.analysis_blue));
		hyLines.setCircleColor(getResources().getColor(R.color.analysis_blue));
		hyLines.setLineWidth(1f);
		hyLines.setCircleRadius(3f);
		hyLines.setValueTextSize(10f);
		hyLines.setDrawCircleHole(false);
		hyLines.setDrawValues(false);
		// Shared by both data sets' value formatters. It groups thousands and drops the fraction:
		// 1234.6 becomes "1,235" and 1234567 becomes "1,234,567".
		final DecimalFormat mMonthFormat = new DecimalFormat("###,###,##0");
		hyLines.setValueFormatter(new com.github.mikephil.charting.formatter.IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
				return mMonthFormat.format(value);
			}
		});

		// On API 18 and later the fill is a drawable taken from R.mipmap.ico_clean; on older
		// versions it is plain black.
		if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
			hyLines.setFillDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.mipmap.ico_clean));
		} else {
			hyLines.setFillColor(Color.BLACK);
		}

		// Stays null for single-series charts. It is added to the data only when the second list
		// was given.
		LineDataSet monthLines = null;
		if (monthPivotPrices != null) {
			monthLines = new LineDataSet(monthPivotPrices, "店铺提蓝率");
			monthLines.setColor(getResources().getColor(R.color.analysis_green));
			monthLines.setCircleColor(getResources().getColor(R.color.analysis_green));
			monthLines.setLineWidth(1f);
			monthLines.setCircleRadius(3f);
			monthLines.setValueTextSize(10f);
			monthLines.setDrawCircleHole(false);
			monthLines.setDrawValues(false);
			monthLines.setValueFormatter(new com.github.mikephil.charting.formatter.IValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
					return mMonthFormat.format(value);
				}
			});
		}

		// Order matters: the member series is data set 0 and the store series data set 1, which is
		// also the legend order.
		ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<>();
		dataSets.add(hyLines);
		if (monthPivotPrices != null) {
			dataSets.add(monthLines);
		}

		// setData replaces whatever the chart showed before, and invalidate asks for a redraw with
		// the new data.
		chart.setData(new LineData(dataSets));
		chart.invalidate();
	}

	/**
	 * Layout inflated for this fragment. It must contain every id looked up in initView.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.fragment_analysis_month_client;
	}
}
