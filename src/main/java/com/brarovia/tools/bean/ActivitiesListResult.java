/*
 * Wraps a list of ActivitiesListBean under data; getData returns null until setData is called.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class ActivitiesListResult    extends BaseBean{
    private ArrayList<ActivitiesListBean> data;

	public ArrayList<ActivitiesListBean> getData() {
		return data;
	}

	public void setData(ArrayList<ActivitiesListBean> data) {
		this.data = data;
	}
    
}
