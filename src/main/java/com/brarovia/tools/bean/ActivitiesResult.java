/*
 * Wraps one ActivitiesListBean under data, which stays null until set.
 */
package com.brarovia.tools.bean;

public class ActivitiesResult extends BaseBean{
    private ActivitiesListBean data;

	public ActivitiesListBean getData() {
		return data;
	}

	public void setData(ActivitiesListBean data) {
		this.data = data;
	}
    
}
