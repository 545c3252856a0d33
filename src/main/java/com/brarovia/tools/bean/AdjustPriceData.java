/*
 * Holds one price adjustment entry: id, sn, time and skuNumber. Accessors store and return each
 * value unchanged.
 */
package com.brarovia.tools.bean;

public class AdjustPriceData extends BaseBean
{
	private String id;
	private String sn;
	private String time;
	/**
	 * Kept as a String like the other fields, so using it as a number needs parsing.
	 */
	private String skuNumber;

	public String getId()
	{
		return id;
	}

	public String getSkuNumber() {
		return skuNumber;
	}

	public String getSn() {
		return sn;
	}

	public String getTime() {
		return time;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setSkuNumber(String skuNumber) {
		this.skuNumber = skuNumber;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
