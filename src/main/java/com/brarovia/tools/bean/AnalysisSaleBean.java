/*
 * Carries one sales analysis snapshot: six metrics, each with _huan and _tong companions held as
 * doubles, plus a getter and setter per field. Five base values are Strings, but basketrate is a
 * double, so callers read that one as a number and the rest as text. It is the base part of
 * AnalysisWeekSaleInfoResult and inherits error and err_msg from BaseBean.
 */
package com.brarovia.tools.bean;

public class AnalysisSaleBean extends BaseBean {

	/**
	 * amount_huan and amount_tong are set separately from amount, and nothing recomputes them when
	 * amount changes.
	 */
	private String amount;
	private double amount_huan;
	private double amount_tong;//销售金额
	
	private String grossprofitrate;//毛利比例
	private double grossprofitrate_huan;
	private double grossprofitrate_tong;
	
	private String grossprofit;//毛利额
	private double grossprofit_huan;
	private double grossprofit_tong;
	
	/**
	 * basketrate is the only primitive base value here. An unset basket value reads as 0.0, where
	 * an unset String metric reads as null.
	 */
	private double basketrate;//购物篮
	private double basketrate_huan;
	private double basketrate_tong;
	
	private String passengerflow;//今日客流
	private double passengerflow_huan;
	private double passengerflow_tong;
	
	private String perticketsales;//客单价
	private double perticketsales_huan;
	private double perticketsales_tong;
	

	/**
	 * Getters appear in alphabetical order by metric and return their fields untouched.
	 */
	public String getAmount() {
		return amount;
	}

	public double getAmount_huan() {
		return amount_huan;
	}

	public double getAmount_tong() {
		return amount_tong;
	}

	public double getBasketrate() {
		return basketrate;
	}

	public double getBasketrate_huan() {
		return basketrate_huan;
	}

	public double getBasketrate_tong() {
		return basketrate_tong;
	}

	public String getGrossprofit() {
		return grossprofit;
	}

	public double getGrossprofit_huan() {
		return grossprofit_huan;
	}

	public double getGrossprofit_tong() {
		return grossprofit_tong;
	}

	public String getGrossprofitrate() {
		return grossprofitrate;
	}

	public double getGrossprofitrate_huan() {
		return grossprofitrate_huan;
	}

	public double getGrossprofitrate_tong() {
		return grossprofitrate_tong;
	}

	public String getPassengerflow() {
		return passengerflow;
	}

	public double getPassengerflow_huan() {
		return passengerflow_huan;
	}

	public double getPassengerflow_tong() {
		return passengerflow_tong;
	}

	public String getPerticketsales() {
		return perticketsales;
	}

	public double getPerticketsales_huan() {
		return perticketsales_huan;
	}

	public double getPerticketsales_tong() {
		return perticketsales_tong;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmount_huan(double amount_huan) {
		this.amount_huan = amount_huan;
	}

	public void setAmount_tong(double amount_tong) {
		this.amount_tong = amount_tong;
	}

	/**
	 * setBasketrate takes a double, unlike the other base setters, which take Strings. A caller
	 * that handles metrics by name must match this parameter type.
	 */
	public void setBasketrate(double basketrate) {
		this.basketrate = basketrate;
	}

	public void setBasketrate_huan(double basketrate_huan) {
		this.basketrate_huan = basketrate_huan;
	}

	public void setBasketrate_tong(double basketrate_tong) {
		this.basketrate_tong = basketrate_tong;
	}

	public void setGrossprofit(String grossprofit) {
		this.grossprofit = grossprofit;
	}

	public void setGrossprofit_huan(double grossprofit_huan) {
		this.grossprofit_huan = grossprofit_huan;
	}

	public void setGrossprofit_tong(double grossprofit_tong) {
		this.grossprofit_tong = grossprofit_tong;
	}

	public void setGrossprofitrate(String grossprofitrate) {
		this.grossprofitrate = grossprofitrate;
	}

	public void setGrossprofitrate_huan(double grossprofitrate_huan) {
		this.grossprofitrate_huan = grossprofitrate_huan;
	}

	public void setGrossprofitrate_tong(double grossprofitrate_tong) {
		this.grossprofitrate_tong = grossprofitrate_tong;
	}

	public void setPassengerflow(String passengerflow) {
		this.passengerflow = passengerflow;
	}

	public void setPassengerflow_huan(double passengerflow_huan) {
		this.passengerflow_huan = passengerflow_huan;
	}

	public void setPassengerflow_tong(double passengerflow_tong) {
		this.passengerflow_tong = passengerflow_tong;
	}

	/**
	 * No setter validates input, so a negative or NaN double, or a null String, is stored as
	 * given.
	 */
	public void setPerticketsales(String perticketsales) {
		this.perticketsales = perticketsales;
	}

	public void setPerticketsales_huan(double perticketsales_huan) {
		this.perticketsales_huan = perticketsales_huan;
	}

	public void setPerticketsales_tong(double perticketsales_tong) {
		this.perticketsales_tong = perticketsales_tong;
	}

	
}
