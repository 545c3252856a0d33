/*
 * Holds one androidAction string, with a plain getter and setter.
 */
package com.brarovia.tools.bean;

public class Action extends BaseBean {
	private String androidAction;

	public String getAndroidAction() {
		return androidAction;
	}

	public void setAndroidAction(String androidAction) {
		this.androidAction = androidAction;
	}
}
