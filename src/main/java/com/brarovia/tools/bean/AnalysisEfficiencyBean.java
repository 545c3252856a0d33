/*
 * Holds one employee's figures as a plain data holder with one getter and one setter for each of
 * its thirty-two fields, none of which converts or checks a value. The fields fall into four
 * groups: eleven text values, and three percent fractions covering only amount, bill count and
 * quantity. The other two groups are nine LinkRelative and nine Shopshare fractions, one of each
 * for amount, gross profit, bill count, quantity, newhycount, gross profit rate, perticketsales,
 * apr and conversionrate. Only the shared name prefix ties a text value to its matching doubles;
 * nothing else links them.
 */
package com.brarovia.tools.bean;

/**
 * One employee's figures, used for the day efficiency rows and the month employee list. Base
 * values are Strings kept as given; the percent, LinkRelative (环比) and Shopshare fields are
 * double fractions and read 0 when unset. quantityperceent is spelled as the server sends it.
 */
public class AnalysisEfficiencyBean extends BaseBean {
	/**
	 * name and saler are separate text fields with no link enforced between them, so setting one
	 * leaves the other as it was.
	 */
	private String name;
	private String saler;
	private String amount;//销售金额
	/**
	 * billcount is text here while AnalysisDayBean holds its bill counts as int, so code moving a
	 * count between the two must convert it. An unset value here is null rather than 0.
	 */
	private String billcount;
	private String quantity;
	private String grossprofit;//毛利额
	private String grossprofitrate;//毛利比例
	private String newhycount;
	private String perticketsales;//客单价
	private String apr;
	private String conversionrate;
	/**
	 * Percent fractions exist only for amount, bill count and quantity; the other metrics have no
	 * percent field. A value of 0.125 stands for one eighth, and an unset one reads 0.0, the same
	 * as a real zero.
	 */
	private double amountpercent;
	private double billcountpercent;
	private double quantityperceent;
	/**
	 * The nine LinkRelative fields follow one metric order, and the Shopshare block below repeats
	 * it exactly. Adding a metric means adding a field, a getter and a setter to each block to
	 * keep the two matched.
	 */
	private double amountLinkRelative;
	private double grossprofitLinkRelative;
	private double billcountLinkRelative;
	private double quantityLinkRelative;
	private double newhycountLinkRelative;
	private double grossprofitrateLinkRelative;
	private double perticketsalesLinkRelative;
	private double aprLinkRelative;
	private double conversionrateLinkRelative;
	/**
	 * Shopshare values are plain doubles like the LinkRelative ones, and nothing here clamps
	 * either group, so any value set is returned as is.
	 */
	private double amountShopshare;
	private double grossprofitShopshare;
	private double billcountShopshare;
	private double quantityShopshare;
	private double newhycountShopshare;
	private double grossprofitrateShopshare;
	private double perticketsalesShopshare;
	private double aprShopshare;
	private double conversionrateShopshare;

	/**
	 * Accessors are listed alphabetically by property rather than in field order. Each returns the
	 * stored value as is, so any rounding or percent formatting is left to the caller.
	 */
	public String getAmount() {
		return amount;
	}

	public double getAmountLinkRelative() {
		return amountLinkRelative;
	}

	public double getAmountpercent() {
		return amountpercent;
	}

	public double getAmountShopshare() {
		return amountShopshare;
	}

	public String getApr() {
		return apr;
	}

	public double getAprLinkRelative() {
		return aprLinkRelative;
	}

	public double getAprShopshare() {
		return aprShopshare;
	}

	public String getBillcount() {
		return billcount;
	}

	public double getBillcountLinkRelative() {
		return billcountLinkRelative;
	}

	public double getBillcountpercent() {
		return billcountpercent;
	}

	public double getBillcountShopshare() {
		return billcountShopshare;
	}

	public String getConversionrate() {
		return conversionrate;
	}

	public double getConversionrateLinkRelative() {
		return conversionrateLinkRelative;
	}

	public double getConversionrateShopshare() {
		return conversionrateShopshare;
	}

	public String getGrossprofit() {
		return grossprofit;
	}

	public double getGrossprofitLinkRelative() {
		return grossprofitLinkRelative;
	}

	public String getGrossprofitrate() {
		return grossprofitrate;
	}

	public double getGrossprofitrateLinkRelative() {
		return grossprofitrateLinkRelative;
	}

	public double getGrossprofitrateShopshare() {
		return grossprofitrateShopshare;
	}

	public double getGrossprofitShopshare() {
		return grossprofitShopshare;
	}

	public String getName() {
		return name;
	}

	public String getNewhycount() {
		return newhycount;
	}

	public double getNewhycountLinkRelative() {
		return newhycountLinkRelative;
	}

	public double getNewhycountShopshare() {
		return newhycountShopshare;
	}

	public String getPerticketsales() {
		return perticketsales;
	}

	public double getPerticketsalesLinkRelative() {
		return perticketsalesLinkRelative;
	}

	public double getPerticketsalesShopshare() {
		return perticketsalesShopshare;
	}

	public String getQuantity() {
		return quantity;
	}

	public double getQuantityLinkRelative() {
		return quantityLinkRelative;
	}

	/**
	 * The getter keeps the field's spelling, so the property name derived from it is
	 * quantityperceent. This differs from quantitypercent in AnalysisGrossProfitBean, so code
	 * treating both beans alike must use each spelling.
	 */
	public double getQuantityperceent() {
		return quantityperceent;
	}

	public double getQuantityShopshare() {
		return quantityShopshare;
	}

	public String getSaler() {
		return saler;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountLinkRelative(double amountLinkRelative) {
		this.amountLinkRelative = amountLinkRelative;
	}

	public void setAmountpercent(double amountpercent) {
		this.amountpercent = amountpercent;
	}

	public void setAmountShopshare(double amountShopshare) {
		this.amountShopshare = amountShopshare;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setAprLinkRelative(double aprLinkRelative) {
		this.aprLinkRelative = aprLinkRelative;
	}

	public void setAprShopshare(double aprShopshare) {
		this.aprShopshare = aprShopshare;
	}

	public void setBillcount(String billcount) {
		this.billcount = billcount;
	}

	public void setBillcountLinkRelative(double billcountLinkRelative) {
		this.billcountLinkRelative = billcountLinkRelative;
	}

	public void setBillcountpercent(double billcountpercent) {
		this.billcountpercent = billcountpercent;
	}

	public void setBillcountShopshare(double billcountShopshare) {
		this.billcountShopshare = billcountShopshare;
	}

	public void setConversionrate(String conversionrate) {
		this.conversionrate = conversionrate;
	}

	public void setConversionrateLinkRelative(double conversionrateLinkRelative) {
		this.conversionrateLinkRelative = conversionrateLinkRelative;
	}

	public void setConversionrateShopshare(double conversionrateShopshare) {
		this.conversionrateShopshare = conversionrateShopshare;
	}

	public void setGrossprofit(String grossprofit) {
		this.grossprofit = grossprofit;
	}

	public void setGrossprofitLinkRelative(double grossprofitLinkRelative) {
		this.grossprofitLinkRelative = grossprofitLinkRelative;
	}

	public void setGrossprofitrate(String grossprofitrate) {
		this.grossprofitrate = grossprofitrate;
	}

	public void setGrossprofitrateLinkRelative(double grossprofitrateLinkRelative) {
		this.grossprofitrateLinkRelative = grossprofitrateLinkRelative;
	}

	public void setGrossprofitrateShopshare(double grossprofitrateShopshare) {
		this.grossprofitrateShopshare = grossprofitrateShopshare;
	}

	public void setGrossprofitShopshare(double grossprofitShopshare) {
		this.grossprofitShopshare = grossprofitShopshare;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewhycount(String newhycount) {
		this.newhycount = newhycount;
	}

	public void setNewhycountLinkRelative(double newhycountLinkRelative) {
		this.newhycountLinkRelative = newhycountLinkRelative;
	}

	public void setNewhycountShopshare(double newhycountShopshare) {
		this.newhycountShopshare = newhycountShopshare;
	}

	public void setPerticketsales(String perticketsales) {
		this.perticketsales = perticketsales;
	}

	public void setPerticketsalesLinkRelative(double perticketsalesLinkRelative) {
		this.perticketsalesLinkRelative = perticketsalesLinkRelative;
	}

	public void setPerticketsalesShopshare(double perticketsalesShopshare) {
		this.perticketsalesShopshare = perticketsalesShopshare;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setQuantityLinkRelative(double quantityLinkRelative) {
		this.quantityLinkRelative = quantityLinkRelative;
	}

	public void setQuantityperceent(double quantityperceent) {
		this.quantityperceent = quantityperceent;
	}

	public void setQuantityShopshare(double quantityShopshare) {
		this.quantityShopshare = quantityShopshare;
	}

	public void setSaler(String saler) {
		this.saler = saler;
	}
}
