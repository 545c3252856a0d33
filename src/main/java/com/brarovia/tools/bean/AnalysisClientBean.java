/*
 * Holds member statistics: current values plus two parallel groups of eight double comparisons,
 * the first under the 环比 comment and the second under the 同比 comment. Most current values are
 * Strings, but hybasketrate and all sixteen comparison fields are doubles. An unset double reads
 * 0.0, which cannot be told apart from a real zero, while an unset String reads null. Every getter
 * and setter only returns or stores its field.
 */
package com.brarovia.tools.bean;

public class AnalysisClientBean extends BaseBean
{
	// 环比
	private double conversionrateLinkRelative;
	/**
	 * Each LinkRelative field pairs one to one with a YearBasis field below under the same metric
	 * name, for example hyamountLinkRelative and hyamountYearBasis.
	 */
	private double hyamountLinkRelative;
	private double hybasketrateLinkRelative;
	private double hybillcountLinkRelative;
	private double hylossrateLinkRelative;
	private double hyperticketsalesLinkRelative;
	private double hysalerateLinkRelative;
	/**
	 * Ends in newhycounto, while the current value below is newhycount. The getter and setter use
	 * the same spelling as the field.
	 */
	private double newhycountoLinkRelative;

	/**
	 * These current values are Strings, kept as received, while their comparison fields are
	 * doubles.
	 */
	private String hyamount;
	private String hybillcount;
	private String conversionrate;

	// 同比
	private double conversionrateYearBasis;
	private double hyamountYearBasis;
	private double hybasketrateYearBasis;
	private double hybillcountYearBasis;
	private double hylossrateYearBasis;
	private double hyperticketsalesYearBasis;
	private double hysalerateYearBasis;
	private double newhycountoYearBasis;
	/**
	 * Declared among the YearBasis fields but is a String value, not a comparison.
	 * perticketsalesss below is a separate field with its own accessors.
	 */
	private String perticketsales;

	/**
	 * The only current value typed double; the rest of this block are Strings.
	 */
	private double hybasketrate;
	private String hyquantity;
	private String newhycount;
	private String amount;
	/**
	 * billcountss is a separate field from hybillcount, and each keeps its own value.
	 */
	private String billcountss;
	private String hylosscount;
	private String hylossrate;
	private String hyperticketsales;
	private String perticketsalesss;
	private String quantity;
	private String hybillno;
	/**
	 * hysalerate and hylossrate are Strings, while their comparison fields are doubles, so
	 * checking a rate against its change needs parsing first.
	 */
	private String hysalerate;

	/**
	 * Returns the stored String as is, with no formatting, and null when never set.
	 */
	public String getAmount()
	{
		return amount;
	}

	public String getBillcountss()
	{
		return billcountss;
	}

	public String getConversionrate()
	{
		return conversionrate;
	}

	/**
	 * Reads 0.0 when never set, as do all the double comparison getters.
	 */
	public double getConversionrateLinkRelative()
	{
		return conversionrateLinkRelative;
	}

	public double getConversionrateYearBasis()
	{
		return conversionrateYearBasis;
	}

	public String getHyamount()
	{
		return hyamount;
	}

	public double getHyamountLinkRelative()
	{
		return hyamountLinkRelative;
	}

	public double getHyamountYearBasis()
	{
		return hyamountYearBasis;
	}

	/**
	 * Returns a double, unlike the String getters around it.
	 */
	public double getHybasketrate()
	{
		return hybasketrate;
	}

	public double getHybasketrateLinkRelative()
	{
		return hybasketrateLinkRelative;
	}

	public double getHybasketrateYearBasis()
	{
		return hybasketrateYearBasis;
	}

	public String getHybillcount()
	{
		return hybillcount;
	}

	public double getHybillcountLinkRelative()
	{
		return hybillcountLinkRelative;
	}

	public double getHybillcountYearBasis()
	{
		return hybillcountYearBasis;
	}

	public String getHybillno()
	{
		return hybillno;
	}

	public String getHylosscount()
	{
		return hylosscount;
	}

	public String getHylossrate()
	{
		return hylossrate;
	}

	public double getHylossrateLinkRelative()
	{
		return hylossrateLinkRelative;
	}

	public double getHylossrateYearBasis()
	{
		return hylossrateYearBasis;
	}

	public String getHyperticketsales()
	{
		return hyperticketsales;
	}

	public double getHyperticketsalesLinkRelative()
	{
		return hyperticketsalesLinkRelative;
	}

	public double getHyperticketsalesYearBasis()
	{
		return hyperticketsalesYearBasis;
	}

	public String getHyquantity()
	{
		return hyquantity;
	}

	public String getHysalerate()
	{
		return hysalerate;
	}

	public double getHysalerateLinkRelative()
	{
		return hysalerateLinkRelative;
	}

	public double getHysalerateYearBasis()
	{
		return hysalerateYearBasis;
	}

	public String getNewhycount()
	{
		return newhycount;
	}

	public double getNewhycountoLinkRelative()
	{
		return newhycountoLinkRelative;
	}

	public double getNewhycountoYearBasis()
	{
		return newhycountoYearBasis;
	}

	public String getPerticketsales()
	{
		return perticketsales;
	}

	public String getPerticketsalesss()
	{
		return perticketsalesss;
	}

	public String getQuantity()
	{
		return quantity;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public void setBillcountss(String billcountss)
	{
		this.billcountss = billcountss;
	}

	/**
	 * Stores the String as given, with no parsing or range check.
	 */
	public void setConversionrate(String conversionrate)
	{
		this.conversionrate = conversionrate;
	}

	/**
	 * No range check: negative or very large comparison values are stored unchanged, as in every
	 * double setter here.
	 */
	public void setConversionrateLinkRelative(double conversionrateLinkRelative)
	{
		this.conversionrateLinkRelative = conversionrateLinkRelative;
	}

	public void setConversionrateYearBasis(double conversionrateYearBasis)
	{
		this.conversionrateYearBasis = conversionrateYearBasis;
	}

	public void setHyamount(String hyamount)
	{
		this.hyamount = hyamount;
	}

	public void setHyamountLinkRelative(double hyamountLinkRelative)
	{
		this.hyamountLinkRelative = hyamountLinkRelative;
	}

	public void setHyamountYearBasis(double hyamountYearBasis)
	{
		this.hyamountYearBasis = hyamountYearBasis;
	}

	/**
	 * Takes a double, unlike the other current-value setters, which take Strings.
	 */
	public void setHybasketrate(double hybasketrate)
	{
		this.hybasketrate = hybasketrate;
	}

	public void setHybasketrateLinkRelative(double hybasketrateLinkRelative)
	{
		this.hybasketrateLinkRelative = hybasketrateLinkRelative;
	}

	public void setHybasketrateYearBasis(double hybasketrateYearBasis)
	{
		this.hybasketrateYearBasis = hybasketrateYearBasis;
	}

	public void setHybillcount(String hybillcount)
	{
		this.hybillcount = hybillcount;
	}

	public void setHybillcountLinkRelative(double hybillcountLinkRelative)
	{
		this.hybillcountLinkRelative = hybillcountLinkRelative;
	}

	public void setHybillcountYearBasis(double hybillcountYearBasis)
	{
		this.hybillcountYearBasis = hybillcountYearBasis;
	}

	public void setHybillno(String hybillno)
	{
		this.hybillno = hybillno;
	}

	public void setHylosscount(String hylosscount)
	{
		this.hylosscount = hylosscount;
	}

	public void setHylossrate(String hylossrate)
	{
		this.hylossrate = hylossrate;
	}

	public void setHylossrateLinkRelative(double hylossrateLinkRelative)
	{
		this.hylossrateLinkRelative = hylossrateLinkRelative;
	}

	public void setHylossrateYearBasis(double hylossrateYearBasis)
	{
		this.hylossrateYearBasis = hylossrateYearBasis;
	}

	public void setHyperticketsales(String hyperticketsales)
	{
		this.hyperticketsales = hyperticketsales;
	}

	public void setHyperticketsalesLinkRelative(double hyperticketsalesLinkRelative)
	{
		this.hyperticketsalesLinkRelative = hyperticketsalesLinkRelative;
	}

	public void setHyperticketsalesYearBasis(double hyperticketsalesYearBasis)
	{
		this.hyperticketsalesYearBasis = hyperticketsalesYearBasis;
	}

	public void setHyquantity(String hyquantity)
	{
		this.hyquantity = hyquantity;
	}

	public void setHysalerate(String hysalerate)
	{
		this.hysalerate = hysalerate;
	}

	public void setHysalerateLinkRelative(double hysalerateLinkRelative)
	{
		this.hysalerateLinkRelative = hysalerateLinkRelative;
	}

	public void setHysalerateYearBasis(double hysalerateYearBasis)
	{
		this.hysalerateYearBasis = hysalerateYearBasis;
	}

	public void setNewhycount(String newhycount)
	{
		this.newhycount = newhycount;
	}

	/**
	 * Spelled with the trailing o to match its field.
	 */
	public void setNewhycountoLinkRelative(double newhycountoLinkRelative)
	{
		this.newhycountoLinkRelative = newhycountoLinkRelative;
	}

	public void setNewhycountoYearBasis(double newhycountoYearBasis)
	{
		this.newhycountoYearBasis = newhycountoYearBasis;
	}

	public void setPerticketsales(String perticketsales)
	{
		this.perticketsales = perticketsales;
	}

	/**
	 * Sets only perticketsalesss; perticketsales is kept separately.
	 */
	public void setPerticketsalesss(String perticketsalesss)
	{
		this.perticketsalesss = perticketsalesss;
	}

	public void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}

}
