/*
 * Bundles the month's client analysis parts into one holder with a getter and setter per part. It
 * only stores references and builds or checks none of them.
 */
package com.brarovia.tools.bean;

/**
 * One month's client analysis: base figures, price and gross-margin buckets and the per-day
 * chart points. Each part is null until set.
 */
public class AnalysisMonthClientInfoResult extends BaseBean {
	private AnalysisClientBean base;
	private AnalysisPriceInfo analysis_price_client;
	/**
	 * Holds the twelve margin buckets, so reading one takes two null checks: first this field,
	 * then the bucket inside it.
	 */
	private AnalysisGrossProfitInfo analysis_profit_client;
	private AnalysisClientChartInfoBean dayinfo;

	public AnalysisPriceInfo getAnalysis_price_client() {
		return analysis_price_client;
	}

	public AnalysisGrossProfitInfo getAnalysis_profit_client() {
		return analysis_profit_client;
	}

	public AnalysisClientBean getBase() {
		return base;
	}

	public AnalysisClientChartInfoBean getDayinfo() {
		return dayinfo;
	}

	public void setAnalysis_price_client(AnalysisPriceInfo analysis_price_client) {
		this.analysis_price_client = analysis_price_client;
	}

	public void setAnalysis_profit_client(AnalysisGrossProfitInfo analysis_profit_client) {
		this.analysis_profit_client = analysis_profit_client;
	}

	public void setBase(AnalysisClientBean base) {
		this.base = base;
	}

	public void setDayinfo(AnalysisClientChartInfoBean dayinfo) {
		this.dayinfo = dayinfo;
	}
}
