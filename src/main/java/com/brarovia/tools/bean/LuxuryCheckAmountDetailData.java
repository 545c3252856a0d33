/*
 * Holds one bill: its id, billNo, billDate and salePerson, an int isCustom flag and the list of
 * LuxuryCheckAmountGoodsData lines on it.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryCheckAmountDetailData extends BaseBean {

	private String	id;
	private String	billNo;
	private String	billDate;
	private String	salePerson;
	/**
	 * isCustom is an int, not a boolean, and reads 0 until set.
	 */
	private int		isCustom;
	private List<LuxuryCheckAmountGoodsData>	goods;
	
	public String getBillDate() {
		return billDate;
	}
	public String getBillNo() {
		return billNo;
	}
	public List<LuxuryCheckAmountGoodsData> getGoods() {
		return goods;
	}
	public String getId() {
		return id;
	}
	public int getIsCustom() {
		return isCustom;
	}
	public String getSalePerson() {
		return salePerson;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	/**
	 * Keeps the caller's list itself, so adding lines to it later changes this bill.
	 */
	public void setGoods(List<LuxuryCheckAmountGoodsData> goods) {
		this.goods = goods;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsCustom(int isCustom) {
		this.isCustom = isCustom;
	}
	public void setSalePerson(String salePerson) {
		this.salePerson = salePerson;
	}
	

}
