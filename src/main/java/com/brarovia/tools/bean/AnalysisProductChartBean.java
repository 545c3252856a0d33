/*
 * Holds chart figures for product analysis as plain floats: five metrics, each with _huan and
 * _tong companions and a getter and setter apiece. Unlike AnalysisProductBean, the base values
 * here are floats rather than Strings, so they default to 0.0f and need no parsing.
 * AnalysisProductChartInfoBean holds seven fields of this type, a1 through a7.
 */
package com.brarovia.tools.bean;

public class AnalysisProductChartBean extends BaseBean {
	/**
	 * A float keeps about seven significant decimal digits. A large amount such as 123456789 is
	 * stored as 123456792.0f, so chart values can differ slightly from exact figures held
	 * elsewhere.
	 */
	private float chart_stockamount;//库存金额
	private float chart_stockamount_huan;
	private float chart_stockamount_tong;
	
	/**
	 * Only five metrics have chart slots. The oos, highstock, nmove and nstock metrics of
	 * AnalysisProductBean have no counterpart here.
	 */
	private float chart_turnoverrate;//周转率
	private float chart_turnoverrate_huan;
	private float chart_turnoverrate_tong;
	
	private float chart_stockvssale;//库销比
	private float chart_stockvssale_huan;
	private float chart_stockvssale_tong;
	
	private float chart_turnoverday;//周转天数
  	private float chart_turnoverday_huan;
	private float chart_turnoverday_tong;
	
	/**
	 * This field is kept apart from chart_stockamount: the two are set independently and nothing
	 * here ties one to the other. AnalysisProductBean has only the termfstockamount form.
	 */
	private float chart_termfstockamount;
	private float chart_termfstockamount_huan;
	private float chart_termfstockamount_tong;

	/**
	 * Accessors are ordered by metric name, and each returns its stored float directly.
	 */
	public float getChart_stockamount() {
		return chart_stockamount;
	}

	public float getChart_stockamount_huan() {
		return chart_stockamount_huan;
	}

	public float getChart_stockamount_tong() {
		return chart_stockamount_tong;
	}

	public float getChart_stockvssale() {
		return chart_stockvssale;
	}

	public float getChart_stockvssale_huan() {
		return chart_stockvssale_huan;
	}

	public float getChart_stockvssale_tong() {
		return chart_stockvssale_tong;
	}

	public float getChart_termfstockamount() {
		return chart_termfstockamount;
	}

	public float getChart_termfstockamount_huan() {
		return chart_termfstockamount_huan;
	}

	public float getChart_termfstockamount_tong() {
		return chart_termfstockamount_tong;
	}

	public float getChart_turnoverday() {
		return chart_turnoverday;
	}

	public float getChart_turnoverday_huan() {
		return chart_turnoverday_huan;
	}

	public float getChart_turnoverday_tong() {
		return chart_turnoverday_tong;
	}

	public float getChart_turnoverrate() {
		return chart_turnoverrate;
	}

	public float getChart_turnoverrate_huan() {
		return chart_turnoverrate_huan;
	}

	public float getChart_turnoverrate_tong() {
		return chart_turnoverrate_tong;
	}

	/**
	 * Setters overwrite without checks, so the latest call wins and NaN passes through unchanged.
	 */
	public void setChart_stockamount(float chart_stockamount) {
		this.chart_stockamount = chart_stockamount;
	}

	public void setChart_stockamount_huan(float chart_stockamount_huan) {
		this.chart_stockamount_huan = chart_stockamount_huan;
	}

	public void setChart_stockamount_tong(float chart_stockamount_tong) {
		this.chart_stockamount_tong = chart_stockamount_tong;
	}

	public void setChart_stockvssale(float chart_stockvssale) {
		this.chart_stockvssale = chart_stockvssale;
	}

	public void setChart_stockvssale_huan(float chart_stockvssale_huan) {
		this.chart_stockvssale_huan = chart_stockvssale_huan;
	}

	public void setChart_stockvssale_tong(float chart_stockvssale_tong) {
		this.chart_stockvssale_tong = chart_stockvssale_tong;
	}

	public void setChart_termfstockamount(float chart_termfstockamount) {
		this.chart_termfstockamount = chart_termfstockamount;
	}

	public void setChart_termfstockamount_huan(float chart_termfstockamount_huan) {
		this.chart_termfstockamount_huan = chart_termfstockamount_huan;
	}

	public void setChart_termfstockamount_tong(float chart_termfstockamount_tong) {
		this.chart_termfstockamount_tong = chart_termfstockamount_tong;
	}

	public void setChart_turnoverday(float chart_turnoverday) {
		this.chart_turnoverday = chart_turnoverday;
	}

	public void setChart_turnoverday_huan(float chart_turnoverday_huan) {
		this.chart_turnoverday_huan = chart_turnoverday_huan;
	}

	public void setChart_turnoverday_tong(float chart_turnoverday_tong) {
		this.chart_turnoverday_tong = chart_turnoverday_tong;
	}

	public void setChart_turnoverrate(float chart_turnoverrate) {
		this.chart_turnoverrate = chart_turnoverrate;
	}

	public void setChart_turnoverrate_huan(float chart_turnoverrate_huan) {
		this.chart_turnoverrate_huan = chart_turnoverrate_huan;
	}

	public void setChart_turnoverrate_tong(float chart_turnoverrate_tong) {
		this.chart_turnoverrate_tong = chart_turnoverrate_tong;
	}

	
	
	
}
