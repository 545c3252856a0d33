/*
 * Holds one bill line: barcode, bill date and number, cashier, maker and making time, pay type,
 * price, product name, quantity and saler. Every field is a String, and accessors store and return
 * values unchanged, so unset fields read null.
 */
package com.brarovia.tools.bean;

public class AnalysisBackBean extends BaseBean {
	private String barcode;
	private String billdate;
	private String billno;
	private String cashier;
	private String maker;
	private String makertime;
	private String paytype;
	/**
	 * price and quantity are Strings too, so any arithmetic on them needs parsing, and a null or
	 * non-numeric value has to be handled by the reader.
	 */
	private String price;
	private String productname;
	private String quantity;
	private String saler;
	public String getBarcode() {
		return barcode;
	}
	public String getBilldate() {
		return billdate;
	}
	public String getBillno() {
		return billno;
	}
	public String getCashier() {
		return cashier;
	}
	public String getMaker() {
		return maker;
	}
	public String getMakertime() {
		return makertime;
	}
	public String getPaytype() {
		return paytype;
	}
	public String getPrice() {
		return price;
	}
	public String getProductname() {
		return productname;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getSaler() {
		return saler;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public void setBilldate(String billdate) {
		this.billdate = billdate;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public void setCashier(String cashier) {
		this.cashier = cashier;
	}
	public void setMaker(String maker) {
		this.maker = maker;
	}
	public void setMakertime(String makertime) {
		this.makertime = makertime;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setSaler(String saler) {
		this.saler = saler;
	}
	    
	
}
