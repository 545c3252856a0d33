/*
 * Carries a BoxBean list in data; the getter returns it as stored, and it is null until set.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class BoxListResult extends BaseBean {
	private List<BoxBean> data;

	public List<BoxBean> getData() {
		return data;
	}

	public void setData(List<BoxBean> data) {
		this.data = data;
	}
}
