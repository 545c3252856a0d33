/*
 * Carries a page of CommentListData entries in data, with a count and a rate beside them, both
 * held as Strings.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class GoodsCommentListResult extends BaseBean {
	
	/**
	 * count and rate stay null until set; any numeric use needs a parse by the caller.
	 */
	private String	count;
	private ArrayList<CommentListData> data;
	private String	rate;

	public String getCount() {
		return count;
	}

	public ArrayList<CommentListData> getData() {
		return data;
	}

	public String getRate() {
		return rate;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setData(ArrayList<CommentListData> data) {
		this.data = data;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
	
	

}
