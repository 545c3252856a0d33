/*
 * Carries one day's base sales figures as a plain data holder: each field is written by its setter
 * and read back by its getter, and no method parses, computes or checks anything. No constructor
 * is declared, so a fresh instance has every String field null, and a reader must treat null as
 * unset. For the int and float fields, an unset value cannot be told apart from a real zero.
 */
package com.brarovia.tools.bean;

/**
 * Day base figures. Amounts and prices are Strings kept as given; the three bill counts are
 * ints and read 0 when unset. conversion is a float fraction from 0 to 1.
 * nuhyperticketsales is spelled as the server sends it, not unhyperticketsales.
 */
public class AnalysisDayBean extends BaseBean {
	/**
	 * Kept as text, so summing or comparing amounts needs parsing first. Sign, decimals and format
	 * are whatever was stored.
	 */
	private String amount;//销售金额
	private int billcount;
	private String perticketsales;//客单价
	private String avgprice;
	private String hyamount;
	private int hybillcount;
	private String hyperticketsales;
	private String apr;
	private String unhyamount;
	private int unhybillcount;
	private String nuhyperticketsales;
	private String efficient;
	private String addhycount;
	/**
	 * A conversion of 0.25f stands for one quarter. As a float it holds about seven significant
	 * digits, enough for a fraction shown to a few places.
	 */
	private float conversion;
	private String weixin;
	private String voucher;

	public String getAddhycount() {
		return addhycount;
	}

	public String getAmount() {
		return amount;
	}

	public String getApr() {
		return apr;
	}

	public String getAvgprice() {
		return avgprice;
	}

	public int getBillcount() {
		return billcount;
	}

	public float getConversion() {
		return conversion;
	}

	public String getEfficient() {
		return efficient;
	}

	public String getHyamount() {
		return hyamount;
	}

	public int getHybillcount() {
		return hybillcount;
	}

	public String getHyperticketsales() {
		return hyperticketsales;
	}

	public String getNuhyperticketsales() {
		return nuhyperticketsales;
	}

	public String getPerticketsales() {
		return perticketsales;
	}

	public String getUnhyamount() {
		return unhyamount;
	}

	public int getUnhybillcount() {
		return unhybillcount;
	}

	public String getVoucher() {
		return voucher;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setAddhycount(String addhycount) {
		this.addhycount = addhycount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setAvgprice(String avgprice) {
		this.avgprice = avgprice;
	}

	public void setBillcount(int billcount) {
		this.billcount = billcount;
	}

	/**
	 * Stores the value without a range check, so a value outside 0 to 1 passes through unchanged.
	 */
	public void setConversion(float conversion) {
		this.conversion = conversion;
	}

	public void setEfficient(String efficient) {
		this.efficient = efficient;
	}

	public void setHyamount(String hyamount) {
		this.hyamount = hyamount;
	}

	public void setHybillcount(int hybillcount) {
		this.hybillcount = hybillcount;
	}

	public void setHyperticketsales(String hyperticketsales) {
		this.hyperticketsales = hyperticketsales;
	}

	public void setNuhyperticketsales(String nuhyperticketsales) {
		this.nuhyperticketsales = nuhyperticketsales;
	}

	public void setPerticketsales(String perticketsales) {
		this.perticketsales = perticketsales;
	}

	public void setUnhyamount(String unhyamount) {
		this.unhyamount = unhyamount;
	}

	public void setUnhybillcount(int unhybillcount) {
		this.unhybillcount = unhybillcount;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
}
