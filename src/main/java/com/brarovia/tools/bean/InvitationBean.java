/*
 * Holds an img string, a qrcode string and an int level; level reads 0 until setLevel is called.
 */
package com.brarovia.tools.bean;

public class InvitationBean extends BaseBean {

	private String img ;
	
	private int level ;
	
	private String qrcode ;

	public String getImg() {
		return img;
	}

	public int getLevel() {
		return level;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}	
	
	
	
}
