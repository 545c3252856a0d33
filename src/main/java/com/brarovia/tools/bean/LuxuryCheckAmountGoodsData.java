/*
 * Holds one line of a bill: goodsName, barcode, spec, quantity, units, frequency and two amounts,
 * curAmount and realAmount, all as Strings with plain accessors.
 */
package com.brarovia.tools.bean;

/**
 * 核销流水明细
 */
public class LuxuryCheckAmountGoodsData extends BaseBean {

	private String	goodsName;
	private String	barcode;
	private String	spec;
	/**
	 * quantity and frequency are Strings, so adding them up needs a parse, and a null from an
	 * unset field has to be handled before that.
	 */
	private String	quantity;
	private String	units;
	private String	frequency;
	/**
	 * curAmount and realAmount are kept apart; nothing here computes one from the other.
	 */
	private String	curAmount;
	private String	realAmount;
	
	public String getBarcode() {
		return barcode;
	}
	public String getCurAmount() {
		return curAmount;
	}
	public String getFrequency() {
		return frequency;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getRealAmount() {
		return realAmount;
	}
	public String getSpec() {
		return spec;
	}
	public String getUnits() {
		return units;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public void setCurAmount(String curAmount) {
		this.curAmount = curAmount;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setRealAmount(String realAmount) {
		this.realAmount = realAmount;
	}
	public void setSpec(String spec) {
		this.spec = spec;
	}
	public void setUnits(String units) {
		this.units = units;
	}
	

}
