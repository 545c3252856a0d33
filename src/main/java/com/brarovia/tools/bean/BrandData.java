/*
 * Pairs a title with a BrandBean list, each reachable through a plain getter and setter and null
 * until set.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class BrandData extends BaseBean {
	private String title;
	private List<BrandBean> brandList;

	public List<BrandBean> getBrandList() {
		return brandList;
	}

	public String getTitle() {
		return title;
	}

	public void setBrandList(List<BrandBean> brandList) {
		this.brandList = brandList;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
