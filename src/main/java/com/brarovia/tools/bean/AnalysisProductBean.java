/*
 * Carries one product analysis snapshot. It has eight metrics, and each stores its value as a
 * String beside two float companions suffixed _huan and _tong. The class only stores and returns
 * values. No conversion, rounding or check links a String to its floats, so any parsing belongs to
 * the code that fills or reads the bean. It is the product part of AnalysisWeekProductInfoResult
 * and inherits error and err_msg from BaseBean.
 */
package com.brarovia.tools.bean;

public class AnalysisProductBean extends BaseBean{
	/**
	 * Every metric below follows this pattern. The base name holds text and is null when never
	 * set. The _huan and _tong floats read 0.0f when never set, so an absent companion cannot be
	 * told apart from a real zero.
	 */
	private  String oos;//缺货率
	private  float oos_huan;
	private  float oos_tong;
	
	private  String highstock;//高库存率
	private  float highstock_huan;
	private  float highstock_tong;
	
	private  String nmove;//滞销商品数
	private  float nmove_huan;
	private  float nmove_tong;
	
	private  String nstock;//无库存商品数
	private  float nstock_huan;
	private  float nstock_tong;
	
	private  String stocksaleratio;//库销比
	private  float stocksaleratio_huan;
	private  float stocksaleratio_tong;
	
	private  String termfstockamount;//库存金额
	private  float termfstockamount_huan;
	private  float termfstockamount_tong;
	
	private  String turnoverday;//周转天数
	private  float turnoverday_huan;
	private  float turnoverday_tong;
	
	/**
	 * The spelling turnoverreate is used by the field, getter and setter alike. Any name-based
	 * mapping onto this bean would need that exact spelling.
	 */
	private  String turnoverreate;//周转率
	private  float turnoverreate_huan;
	private  float turnoverreate_tong;

	/**
	 * Accessors are grouped by metric in alphabetical order rather than in field order. Each is a
	 * direct read with no defaulting, so a String getter such as getHighstock may return null.
	 */
	public String getHighstock() {
		return highstock;
	}

	public float getHighstock_huan() {
		return highstock_huan;
	}

	public float getHighstock_tong() {
		return highstock_tong;
	}

	public String getNmove() {
		return nmove;
	}

	public float getNmove_huan() {
		return nmove_huan;
	}

	public float getNmove_tong() {
		return nmove_tong;
	}

	public String getNstock() {
		return nstock;
	}

	public float getNstock_huan() {
		return nstock_huan;
	}

	public float getNstock_tong() {
		return nstock_tong;
	}

	public String getOos() {
		return oos;
	}

	public float getOos_huan() {
		return oos_huan;
	}

	public float getOos_tong() {
		return oos_tong;
	}

	public String getStocksaleratio() {
		return stocksaleratio;
	}

	public float getStocksaleratio_huan() {
		return stocksaleratio_huan;
	}

	public float getStocksaleratio_tong() {
		return stocksaleratio_tong;
	}

	public String getTermfstockamount() {
		return termfstockamount;
	}

	public float getTermfstockamount_huan() {
		return termfstockamount_huan;
	}

	public float getTermfstockamount_tong() {
		return termfstockamount_tong;
	}

	public String getTurnoverday() {
		return turnoverday;
	}

	public float getTurnoverday_huan() {
		return turnoverday_huan;
	}

	public float getTurnoverday_tong() {
		return turnoverday_tong;
	}

	public String getTurnoverreate() {
		return turnoverreate;
	}

	public float getTurnoverreate_huan() {
		return turnoverreate_huan;
	}

	public float getTurnoverreate_tong() {
		return turnoverreate_tong;
	}

	/**
	 * Setters store the argument as given. A float companion accepts NaN or infinities and a
	 * String accepts null or empty text; nothing here rejects either.
	 */
	public void setHighstock(String highstock) {
		this.highstock = highstock;
	}

	public void setHighstock_huan(float highstock_huan) {
		this.highstock_huan = highstock_huan;
	}

	public void setHighstock_tong(float highstock_tong) {
		this.highstock_tong = highstock_tong;
	}

	public void setNmove(String nmove) {
		this.nmove = nmove;
	}

	public void setNmove_huan(float nmove_huan) {
		this.nmove_huan = nmove_huan;
	}

	public void setNmove_tong(float nmove_tong) {
		this.nmove_tong = nmove_tong;
	}

	public void setNstock(String nstock) {
		this.nstock = nstock;
	}

	public void setNstock_huan(float nstock_huan) {
		this.nstock_huan = nstock_huan;
	}

	public void setNstock_tong(float nstock_tong) {
		this.nstock_tong = nstock_tong;
	}

	public void setOos(String oos) {
		this.oos = oos;
	}

	public void setOos_huan(float oos_huan) {
		this.oos_huan = oos_huan;
	}

	public void setOos_tong(float oos_tong) {
		this.oos_tong = oos_tong;
	}

	public void setStocksaleratio(String stocksaleratio) {
		this.stocksaleratio = stocksaleratio;
	}

	public void setStocksaleratio_huan(float stocksaleratio_huan) {
		this.stocksaleratio_huan = stocksaleratio_huan;
	}

	public void setStocksaleratio_tong(float stocksaleratio_tong) {
		this.stocksaleratio_tong = stocksaleratio_tong;
	}

	public void setTermfstockamount(String termfstockamount) {
		this.termfstockamount = termfstockamount;
	}

	public void setTermfstockamount_huan(float termfstockamount_huan) {
		this.termfstockamount_huan = termfstockamount_huan;
	}

	public void setTermfstockamount_tong(float termfstockamount_tong) {
		this.termfstockamount_tong = termfstockamount_tong;
	}

	public void setTurnoverday(String turnoverday) {
		this.turnoverday = turnoverday;
	}

	public void setTurnoverday_huan(float turnoverday_huan) {
		this.turnoverday_huan = turnoverday_huan;
	}

	public void setTurnoverday_tong(float turnoverday_tong) {
		this.turnoverday_tong = turnoverday_tong;
	}

	/**
	 * Adding a metric to this bean means adding one String field and both float companions, plus
	 * six accessors, to keep the pattern the rest of the class follows.
	 */
	public void setTurnoverreate(String turnoverreate) {
		this.turnoverreate = turnoverreate;
	}

	public void setTurnoverreate_huan(float turnoverreate_huan) {
		this.turnoverreate_huan = turnoverreate_huan;
	}

	public void setTurnoverreate_tong(float turnoverreate_tong) {
		this.turnoverreate_tong = turnoverreate_tong;
	}
	
	
	
	
	
	
	
}
