/*
 * Holds one goods item with a barcode, id, img, name, spec, price, realPrice, quantity and
 * frequency, all as Strings, and an int count. The fields and accessors are packed several to a
 * line but are still plain getters and setters.
 */
package com.brarovia.tools.bean;

public class LuxuryGoodsData extends BaseBean {

	/**
	 * count is the only int field, so it defaults to 0 while every String field defaults to null.
	 */
	private String	barcode ;	private int count;
	private String	frequency ;	private String	id ;	private String	img ;
	private String	name ;	private String	price ;	private String	quantity ;
	/**
	 * price and realPrice are separate Strings; nothing here derives realPrice from price.
	 */
	private String	realPrice ;	private String	spec ;
	
	public String getBarcode() {		return barcode;	}	public int getCount() {		return count;	}
	public String getFrequency() {		return frequency;	}	public String getId() {		return id;	}	public String getImg() {		return img;	}
	public String getName() {		return name;	}	public String getPrice() {		return price;	}	public String getQuantity() {		return quantity;	}	public String getRealPrice() {		return realPrice;	}
	public String getSpec() {		return spec;	}

	public void setBarcode(String barcode) {		this.barcode = barcode;	}	public void setCount(int count) {		this.count = count;	}
	public void setFrequency(String frequency) {		this.frequency = frequency;	}	public void setId(String id) {		this.id = id;	}	public void setImg(String img) {		this.img = img;	}
	public void setName(String name) {		this.name = name;	}	public void setPrice(String price) {		this.price = price;	}	public void setQuantity(String quantity) {		this.quantity = quantity;	}	public void setRealPrice(String realPrice) {		this.realPrice = realPrice;	}
	public void setSpec(String spec) {		this.spec = spec;	}

}
