/*
 * Bundles a sales analysis: the AnalysisSaleBean snapshot in base, price range and gross profit
 * data, and the chart slots, each with a plain getter and setter. Any of the four may be null when
 * unset.
 */
package com.brarovia.tools.bean;

public class AnalysisWeekSaleInfoResult extends BaseBean{
	private AnalysisSaleBean base;
	private AnalysisPriceInfo price;
	private AnalysisGrossProfitInfo grossProfit;
	private AnalysisSaleChartInfoBean chart;

	public AnalysisSaleBean getBase() {
		return base;
	}

	public AnalysisSaleChartInfoBean getChart() {
		return chart;
	}

	public AnalysisGrossProfitInfo getGrossProfit() {
		return grossProfit;
	}

	public AnalysisPriceInfo getPrice() {
		return price;
	}

	public void setBase(AnalysisSaleBean base) {
		this.base = base;
	}

	public void setChart(AnalysisSaleChartInfoBean chart) {
		this.chart = chart;
	}

	public void setGrossProfit(AnalysisGrossProfitInfo grossProfit) {
		this.grossProfit = grossProfit;
	}

	public void setPrice(AnalysisPriceInfo price) {
		this.price = price;
	}

	
	
	
}
