/*
 * Bundles a product analysis: the AnalysisProductBean snapshot, price range data, gross profit
 * data and the product chart slots, each reached through its own getter and setter. The price and
 * gross profit types are the same ones AnalysisWeekSaleInfoResult uses, and any of the four fields
 * is null until set.
 */
package com.brarovia.tools.bean;

public class AnalysisWeekProductInfoResult extends BaseBean{
private AnalysisProductBean product;
private AnalysisPriceInfo price;
private AnalysisGrossProfitInfo grossProfit;
private AnalysisProductChartInfoBean product_chart;
public AnalysisGrossProfitInfo getGrossProfit() {
	return grossProfit;
}
public AnalysisPriceInfo getPrice() {
	return price;
}
public AnalysisProductBean getProduct() {
	return product;
}
public AnalysisProductChartInfoBean getProduct_chart() {
	return product_chart;
}
public void setGrossProfit(AnalysisGrossProfitInfo grossProfit) {
	this.grossProfit = grossProfit;
}
public void setPrice(AnalysisPriceInfo price) {
	this.price = price;
}
public void setProduct(AnalysisProductBean product) {
	this.product = product;
}
public void setProduct_chart(AnalysisProductChartInfoBean product_chart) {
	this.product_chart = product_chart;
}



}
