/*
 * Wraps one LuxuryOrderConfirmData as data, on top of the BaseBean fields.
 */
package com.brarovia.tools.bean;

public class LuxuryOrderConfirmResult extends BaseBean {

	private LuxuryOrderConfirmData data;

	public LuxuryOrderConfirmData getData() {
		return data;
	}

	public void setData(LuxuryOrderConfirmData data) {
		this.data = data;
	}

}
