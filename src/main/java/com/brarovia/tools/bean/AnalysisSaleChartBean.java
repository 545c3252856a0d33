/*
 * Holds sales chart figures as floats: the same six metrics as AnalysisSaleBean, each prefixed
 * chart_ and paired with _huan and _tong companions, with a getter and setter for every field.
 * AnalysisSaleChartInfoBean holds seven fields of this type in a1 through a7. Nothing here
 * converts or checks values, and every field defaults to 0.0f until set.
 */
package com.brarovia.tools.bean;

public class AnalysisSaleChartBean extends BaseBean {
	/**
	 * The chart side stores floats, while AnalysisSaleBean keeps its companions as doubles.
	 * Copying a double such as 0.1 into a float field loses precision: it is stored as
	 * 0.100000001490116 and reads back slightly off.
	 */
	private float chart_amount;
	private float chart_amount_huan;
	private float chart_amount_tong;
	
	
	/**
	 * The gross profit rate and gross profit are separate fields. Nothing derives either one from
	 * the other or from chart_amount.
	 */
	private float chart_grossprofitrate;
	private float chart_grossprofitrate_huan;
	private float chart_grossprofitrate_tong;
	
	
	private float chart_grossprofit;
	private float chart_grossprofit_huan;
	private float chart_grossprofit_tong;
	
	/**
	 * chart_basketrate is a float, whereas basketrate is a double in AnalysisSaleBean; both read
	 * zero when unset.
	 */
	private float chart_basketrate;
	private float chart_basketrate_huan;
	private float chart_basketrate_tong;
	
	private float chart_passengerflow;
	private float chart_passengerflow_huan;
	private float chart_passengerflow_tong;
	
	private float chart_perticketsales;
	private float chart_perticketsales_huan;
	private float chart_perticketsales_tong;
	/**
	 * Getters follow alphabetical metric order and return the stored float unchanged.
	 */
	public float getChart_amount() {
		return chart_amount;
	}
	public float getChart_amount_huan() {
		return chart_amount_huan;
	}
	public float getChart_amount_tong() {
		return chart_amount_tong;
	}
	public float getChart_basketrate() {
		return chart_basketrate;
	}
	public float getChart_basketrate_huan() {
		return chart_basketrate_huan;
	}
	public float getChart_basketrate_tong() {
		return chart_basketrate_tong;
	}
	public float getChart_grossprofit() {
		return chart_grossprofit;
	}
	public float getChart_grossprofit_huan() {
		return chart_grossprofit_huan;
	}
	public float getChart_grossprofit_tong() {
		return chart_grossprofit_tong;
	}
	public float getChart_grossprofitrate() {
		return chart_grossprofitrate;
	}
	public float getChart_grossprofitrate_huan() {
		return chart_grossprofitrate_huan;
	}
	public float getChart_grossprofitrate_tong() {
		return chart_grossprofitrate_tong;
	}
	public float getChart_passengerflow() {
		return chart_passengerflow;
	}
	public float getChart_passengerflow_huan() {
		return chart_passengerflow_huan;
	}
	public float getChart_passengerflow_tong() {
		return chart_passengerflow_tong;
	}
	public float getChart_perticketsales() {
		return chart_perticketsales;
	}
	public float getChart_perticketsales_huan() {
		return chart_perticketsales_huan;
	}
	public float getChart_perticketsales_tong() {
		return chart_perticketsales_tong;
	}
	/**
	 * Setters assign directly, so two calls on one field leave only the last value; nothing is
	 * merged or accumulated.
	 */
	public void setChart_amount(float chart_amount) {
		this.chart_amount = chart_amount;
	}
	public void setChart_amount_huan(float chart_amount_huan) {
		this.chart_amount_huan = chart_amount_huan;
	}
	public void setChart_amount_tong(float chart_amount_tong) {
		this.chart_amount_tong = chart_amount_tong;
	}
	public void setChart_basketrate(float chart_basketrate) {
		this.chart_basketrate = chart_basketrate;
	}
	public void setChart_basketrate_huan(float chart_basketrate_huan) {
		this.chart_basketrate_huan = chart_basketrate_huan;
	}
	public void setChart_basketrate_tong(float chart_basketrate_tong) {
		this.chart_basketrate_tong = chart_basketrate_tong;
	}
	public void setChart_grossprofit(float chart_grossprofit) {
		this.chart_grossprofit = chart_grossprofit;
	}
	public void setChart_grossprofit_huan(float chart_grossprofit_huan) {
		this.chart_grossprofit_huan = chart_grossprofit_huan;
	}
	public void setChart_grossprofit_tong(float chart_grossprofit_tong) {
		this.chart_grossprofit_tong = chart_grossprofit_tong;
	}
	public void setChart_grossprofitrate(float chart_grossprofitrate) {
		this.chart_grossprofitrate = chart_grossprofitrate;
	}
	public void setChart_grossprofitrate_huan(float chart_grossprofitrate_huan) {
		this.chart_grossprofitrate_huan = chart_grossprofitrate_huan;
	}
	public void setChart_grossprofitrate_tong(float chart_grossprofitrate_tong) {
		this.chart_grossprofitrate_tong = chart_grossprofitrate_tong;
	}
	public void setChart_passengerflow(float chart_passengerflow) {
		this.chart_passengerflow = chart_passengerflow;
	}
	public void setChart_passengerflow_huan(float chart_passengerflow_huan) {
		this.chart_passengerflow_huan = chart_passengerflow_huan;
	}
	public void setChart_passengerflow_tong(float chart_passengerflow_tong) {
		this.chart_passengerflow_tong = chart_passengerflow_tong;
	}
	/**
	 * The chart_perticketsales setters end the list. Each metric keeps three fields, so adding one
	 * means three fields and six accessors.
	 */
	public void setChart_perticketsales(float chart_perticketsales) {
		this.chart_perticketsales = chart_perticketsales;
	}
	public void setChart_perticketsales_huan(float chart_perticketsales_huan) {
		this.chart_perticketsales_huan = chart_perticketsales_huan;
	}
	public void setChart_perticketsales_tong(float chart_perticketsales_tong) {
		this.chart_perticketsales_tong = chart_perticketsales_tong;
	}
	
	
	
	
	
}
