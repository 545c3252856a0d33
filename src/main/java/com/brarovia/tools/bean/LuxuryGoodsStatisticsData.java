/*
 * Holds statistics for one named item: an int isCustom mode flag, with number, notUsed and
 * customNum kept as Strings.
 */
package com.brarovia.tools.bean;

public class LuxuryGoodsStatisticsData extends BaseBean {

	//1编码模式 0非编码模式
	private int	isCustom ;
	
	//项目名称
	private String	name ;
	
	/**
	 * notUsed is a String like number, so comparing the two needs a parse; an unset field returns
	 * null, not 0.
	 */
	private String notUsed;
	
	//总数量
	private String number;
	
	//编码模式
	private String customNum;

	public String getCustomNum() {		return customNum;	}
	public int getIsCustom() {		return isCustom;	}
	public String getName() {		return name;	}
	public String getNotUsed() {		return notUsed;	}
	public String getNumber() {		return number;	}
	public void setCustomNum(String customNum) {		this.customNum = customNum;	}
	public void setIsCustom(int isCustom) {		this.isCustom = isCustom;	}
	public void setName(String name) {		this.name = name;	}
	public void setNotUsed(String notUsed) {		this.notUsed = notUsed;	}
	public void setNumber(String number) {		this.number = number;	}
	
	
	
	
}
