/*
 * Stores one BoxBean entry as fourteen String fields and an int status, each with a plain getter
 * and setter and no checks or conversions. Accessors are ordered by field name, not by declaration
 * order. BoxListResult carries a list of these.
 */
package com.brarovia.tools.bean;

public class BoxBean extends BaseBean {
	/**
	 * personalCount is kept as text, so any arithmetic on it needs parsing first, and null means
	 * it was never set.
	 */
	private String personalCount;
	private String businessRemark;
	private String userName;
	private String degree;
	private String goodsName;
	/**
	 * tel and mobile are independent fields; nothing here copies one into the other or prefers
	 * either.
	 */
	private String tel;
	private String img;
	private String userId;
	private String remark;
	private String mobile;
	private String id;
	private String userImg;
	/**
	 * time is plain text; no format or time zone is enforced here.
	 */
	private String time;
	/**
	 * status is the only primitive field: it reads 0 when never set. statusMsg is stored
	 * separately, so nothing keeps the two in step.
	 */
	private int status;
	private String statusMsg;

	public String getBusinessRemark() {
		return businessRemark;
	}

	public String getDegree() {
		return degree;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPersonalCount() {
		return personalCount;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public String getTel() {
		return tel;
	}

	public String getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getUserName() {
		return userName;
	}

	public void setBusinessRemark(String businessRemark) {
		this.businessRemark = businessRemark;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPersonalCount(String personalCount) {
		this.personalCount = personalCount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
