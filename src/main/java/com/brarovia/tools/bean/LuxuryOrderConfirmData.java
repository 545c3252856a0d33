/*
 * Gathers the parts of an order confirmation: the LuxuryGoodsData lines, the ShoppingGuideData
 * operators, the PayTypeData choices, orderAmount and payAmount as Strings, a realName and an int
 * canMitigate.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryOrderConfirmData extends BaseBean {

	/**
	 * canMitigate is an int, not a boolean, and reads 0 until set.
	 */
	private int	canMitigate;
	private List<LuxuryGoodsData> goods;
	private List<ShoppingGuideData>	operators;
	/**
	 * orderAmount and payAmount are separate Strings; payAmount is not derived from orderAmount
	 * here.
	 */
	private String	orderAmount; private String	payAmount;
	private List<PayTypeData> payType;
	private String	realName; //获取当前用户名
	
	
	public int getCanMitigate() {
		return canMitigate;
	}
	public List<LuxuryGoodsData> getGoods() {
		return goods;
	}
	public List<ShoppingGuideData> getOperators() {
		return operators;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public List<PayTypeData> getPayType() {
		return payType;
	}
	public String getRealName() {
		return realName;
	}
	public void setCanMitigate(int canMitigate) {
		this.canMitigate = canMitigate;
	}
	public void setGoods(List<LuxuryGoodsData> goods) {
		this.goods = goods;
	}
	public void setOperators(List<ShoppingGuideData> operators) {
		this.operators = operators;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setPayType(List<PayTypeData> payType) {
		this.payType = payType;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	
}
