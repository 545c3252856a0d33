/*
 * Holds an ArrayList of GoodsData as data, plus one ShareBean that belongs to the whole result
 * rather than to any single item.
 */
package com.brarovia.tools.bean;

import java.util.ArrayList;

public class GoodsResult extends BaseBean {
	private ShareBean share;

	public ShareBean getShare() {		return share;	}
	public void setShare(ShareBean share) {		this.share = share;	}

	private ArrayList<GoodsData> data;

	public ArrayList<GoodsData> getData() {
		return data;
	}

	public void setData(ArrayList<GoodsData> data) {
		this.data = data;
	}
}
