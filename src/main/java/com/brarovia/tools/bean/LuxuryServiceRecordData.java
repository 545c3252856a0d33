/*
 * Holds one record with an id, a frequency, a maker and a setTime, all Strings; the fields and
 * accessors are packed onto single lines but are plain getters and setters.
 */
package com.brarovia.tools.bean;

public class LuxuryServiceRecordData extends BaseBean {

	private String	frequency;	private String	id;	private String	maker;	private String	setTime;
	
	public String getFrequency() {		return frequency;	}	public String getId() {		return id;	}	public String getMaker() {		return maker;	}	public String getSetTime() {		return setTime;	}
	public void setFrequency(String frequency) {		this.frequency = frequency;	}	public void setId(String id) {		this.id = id;	}	public void setMaker(String maker) {		this.maker = maker;	}	public void setSetTime(String setTime) {		this.setTime = setTime;	}

}
