/*
 * Wraps a list of LuxuryCheckAmountDetailData bills as data, on top of the BaseBean fields.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryCheckAmountDetailResult extends BaseBean {

	private List<LuxuryCheckAmountDetailData> data;

	public List<LuxuryCheckAmountDetailData> getData() {
		return data;
	}

	public void setData(List<LuxuryCheckAmountDetailData> data) {
		this.data = data;
	}
}
