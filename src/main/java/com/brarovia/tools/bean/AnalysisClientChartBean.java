/*
 * Holds chart values for member statistics: member counts, amounts, amount proportion, basket rate
 * comparisons, loss rate, per-ticket sales and conversion. Every field is a float that reads 0.0f
 * when unset, unlike AnalysisClientBean, which keeps most values as Strings. Accessors store and
 * return values unchanged.
 */
package com.brarovia.tools.bean;

public class AnalysisClientChartBean extends BaseBean {
	private float addhycount;
	private float amount;
	/**
	 * Stored as given; this class does no scaling or rounding.
	 */
	private float amountproportion;
	private float basketrateComparison;
	private float hyamount;
	private float hybasketrateComparison;
	private float hycount;
	private float hylossrate;
	private float hyperticketsales;
	/**
	 * Declared last, but its getter and setter are placed in name order with the rest.
	 */
	private float conversion;
	public float getAddhycount() {
		return addhycount;
	}
	public float getAmount() {
		return amount;
	}
	public float getAmountproportion() {
		return amountproportion;
	}
	public float getBasketrateComparison() {
		return basketrateComparison;
	}
	/**
	 * Returns 0.0f when never set, like every getter here.
	 */
	public float getConversion() {
		return conversion;
	}
	public float getHyamount() {
		return hyamount;
	}
	public float getHybasketrateComparison() {
		return hybasketrateComparison;
	}
	public float getHycount() {
		return hycount;
	}
	public float getHylossrate() {
		return hylossrate;
	}
	public float getHyperticketsales() {
		return hyperticketsales;
	}
	public void setAddhycount(float addhycount) {
		this.addhycount = addhycount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public void setAmountproportion(float amountproportion) {
		this.amountproportion = amountproportion;
	}
	public void setBasketrateComparison(float basketrateComparison) {
		this.basketrateComparison = basketrateComparison;
	}
	public void setConversion(float conversion) {
		this.conversion = conversion;
	}
	public void setHyamount(float hyamount) {
		this.hyamount = hyamount;
	}
	public void setHybasketrateComparison(float hybasketrateComparison) {
		this.hybasketrateComparison = hybasketrateComparison;
	}
	public void setHycount(float hycount) {
		this.hycount = hycount;
	}
	/**
	 * Float here, while AnalysisClientBean stores hylossrate as a String.
	 */
	public void setHylossrate(float hylossrate) {
		this.hylossrate = hylossrate;
	}
	public void setHyperticketsales(float hyperticketsales) {
		this.hyperticketsales = hyperticketsales;
	}
	
	
}
