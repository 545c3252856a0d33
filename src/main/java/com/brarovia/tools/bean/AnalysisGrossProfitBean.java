/*
 * Holds the figures of one bucket as a plain data holder with a getter and setter per field and no
 * logic. Its fields form a stock side and a sales side built the same way: an amount and a
 * quantity as text, a percent fraction for each, and a SKU count as text. hyamount and hyquantity
 * are added to the sales side.
 */
package com.brarovia.tools.bean;

/**
 * Figures of one price or gross-margin bucket. Amounts, quantities and SKU counts are Strings kept
 * as given; the four percent fields are double fractions and read 0 when unset. hyquantity is an
 * int, so callers turn it into a String before setText.
 */
public class AnalysisGrossProfitBean extends BaseBean {
	private String termfstockamount;//库存金额
	private String termfstockquantity;
	/**
	 * Each percent sits next to the value it belongs to, for example stockamountpercent after
	 * termfstockamount. A value of 0.3 stands for three tenths.
	 */
	private double stockamountpercent;
	private double stockquantitypercent;
	private String stockSKU;
	private String amount;//销售金额
	private double amountpercent;
	private String quantity;
	private double quantitypercent;
	private String saleSKU;
	private String hyamount;
	private int hyquantity;

	public String getAmount() {
		return amount;
	}

	public double getAmountpercent() {
		return amountpercent;
	}

	public String getHyamount() {
		return hyamount;
	}

	/**
	 * An int handed straight to TextView.setText selects the overload that takes a string resource
	 * id, which looks up a resource by that number instead of showing it. That is why callers
	 * convert it first.
	 */
	public int getHyquantity() {
		return hyquantity;
	}

	public String getQuantity() {
		return quantity;
	}

	public double getQuantitypercent() {
		return quantitypercent;
	}

	public String getSaleSKU() {
		return saleSKU;
	}

	public double getStockamountpercent() {
		return stockamountpercent;
	}

	public double getStockquantitypercent() {
		return stockquantitypercent;
	}

	public String getStockSKU() {
		return stockSKU;
	}

	public String getTermfstockamount() {
		return termfstockamount;
	}

	public String getTermfstockquantity() {
		return termfstockquantity;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountpercent(double amountpercent) {
		this.amountpercent = amountpercent;
	}

	public void setHyamount(String hyamount) {
		this.hyamount = hyamount;
	}

	public void setHyquantity(int hyquantity) {
		this.hyquantity = hyquantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setQuantitypercent(double quantitypercent) {
		this.quantitypercent = quantitypercent;
	}

	public void setSaleSKU(String saleSKU) {
		this.saleSKU = saleSKU;
	}

	public void setStockamountpercent(double stockamountpercent) {
		this.stockamountpercent = stockamountpercent;
	}

	public void setStockquantitypercent(double stockquantitypercent) {
		this.stockquantitypercent = stockquantitypercent;
	}

	public void setStockSKU(String stockSKU) {
		this.stockSKU = stockSKU;
	}

	public void setTermfstockamount(String termfstockamount) {
		this.termfstockamount = termfstockamount;
	}

	public void setTermfstockquantity(String termfstockquantity) {
		this.termfstockquantity = termfstockquantity;
	}
}
