/*
 * Carries a set of String figures and texts (billcount, saleamount, returnMoneyCount, sendMessage,
 * sendActive, title) along with one img reference and its width and height as ints.
 */
package com.brarovia.tools.bean;

public class HomeData extends BaseBean {
	/**
	 * billcount, saleamount and returnMoneyCount are Strings, so they read null until set, not 0.
	 */
	private String billcount;
	private String img;
	/**
	 * imgWidth and imgHeight default to 0, so a ratio computed as imgWidth / imgHeight must guard
	 * against a zero height; with 750 and 300, int division gives 2, not 2.5.
	 */
	private int imgWidth;
	private int imgHeight;
	private String title;
	private String saleamount;
	private String returnMoneyCount;
	private String sendMessage;
	private String sendActive;
	
	public String getBillcount() {
		return billcount;
	}
	
	public String getImg() {
		return img;
	}
	
	public int getImgHeight() {
		return imgHeight;
	}
	
	public int getImgWidth() {
		return imgWidth;
	}
	
	public String getReturnMoneyCount() {
		return returnMoneyCount;
	}
	
	public String getSaleamount() {
		return saleamount;
	}
	
	public String getSendActive() {
		return sendActive;
	}
	
	public String getSendMessage() {
		return sendMessage;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setBillcount(String billcount) {
		this.billcount = billcount;
	}
	
	public void setImg(String img) {
		this.img = img;
	}
	
	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}
	
	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}
	
	public void setReturnMoneyCount(String returnMoneyCount) {
		this.returnMoneyCount = returnMoneyCount;
	}
	
	public void setSaleamount(String saleamount) {
		this.saleamount = saleamount;
	}
	
	public void setSendActive(String sendActive) {
		this.sendActive = sendActive;
	}
	
	public void setSendMessage(String sendMessage) {
		this.sendMessage = sendMessage;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
}
