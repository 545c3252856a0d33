/*
 * Holds one row of amounts for a billDate and salePerson: a personId, an amount and four further
 * amounts (qtAmount, wxAmount, xjAmount, zfbAmount), all kept as Strings.
 */
package com.brarovia.tools.bean;

public class LuxuryCheckAmountData extends BaseBean {

	/**
	 * Several fields are declared per line, all Strings; none is parsed, so amount is never
	 * checked against the other amounts.
	 */
	private String	amount; private String	billDate; private String	personId;
	private String	qtAmount; private String	salePerson; private String	wxAmount;
	private String	xjAmount; private String	zfbAmount;
	
	/**
	 * Each getter returns null for a field that was never set.
	 */
	public String getAmount() {		return amount;	}
	public String getBillDate() {		return billDate;	}
	public String getPersonId() {		return personId;	}
	public String getQtAmount() {		return qtAmount;	}
	public String getSalePerson() {		return salePerson;	}
	public String getWxAmount() {		return wxAmount;	}
	public String getXjAmount() {		return xjAmount;	}
	public String getZfbAmount() {		return zfbAmount;	}
	public void setAmount(String amount) {		this.amount = amount;	}
	public void setBillDate(String billDate) {		this.billDate = billDate;	}
	public void setPersonId(String personId) {		this.personId = personId;	}
	public void setQtAmount(String qtAmount) {		this.qtAmount = qtAmount;	}
	public void setSalePerson(String salePerson) {		this.salePerson = salePerson;	}
	public void setWxAmount(String wxAmount) {		this.wxAmount = wxAmount;	}
	public void setXjAmount(String xjAmount) {		this.xjAmount = xjAmount;	}
	public void setZfbAmount(String zfbAmount) {		this.zfbAmount = zfbAmount;	}
	


}
