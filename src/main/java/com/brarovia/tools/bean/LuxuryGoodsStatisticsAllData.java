/*
 * Holds two String counts, number and notUsed, with plain accessors; nothing checks that notUsed
 * stays at or below number.
 */
package com.brarovia.tools.bean;

public class LuxuryGoodsStatisticsAllData extends BaseBean {

	//总数量
	private String	number ;
	//没使用数量
	private String	notUsed ;
	
	public String getNotUsed() {		return notUsed;	}
	public String getNumber() {		return number;	}
	public void setNotUsed(String notUsed) {		this.notUsed = notUsed;	}
	public void setNumber(String number) {		this.number = number;	}
	
}
