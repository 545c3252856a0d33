/*
 * Wraps a list of LuxuryServiceRecordData records as data, on top of BaseBean.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryServiceRecordResult extends BaseBean {

	private List<LuxuryServiceRecordData> data;

	public List<LuxuryServiceRecordData> getData() {
		return data;
	}

	public void setData(List<LuxuryServiceRecordData> data) {
		this.data = data;
	}

}
