/*
 * Stores one brand's text fields and implements SuspensionItem, always showing a suspension and
 * tagging it with the sort value.
 */
package com.brarovia.tools.bean;

import com.brarovia.tools.view.SuspensionItem;

public class BrandBean extends BaseBean implements SuspensionItem {
	private String branddesc;
	private String productcount;
	private String brandname;
	private String brandlogo;
	private String sort;
	private String id;

	public String getBranddesc() {
		return branddesc;
	}

	public String getBrandlogo() {
		return brandlogo;
	}

	public String getBrandname() {
		return brandname;
	}

	public String getId() {
		return id;
	}

	public String getProductcount() {
		return productcount;
	}

	public String getSort() {
		return sort;
	}

	/**
	 * Returns true unconditionally, so every brand reports a suspension regardless of its data.
	 */
	@Override
	public boolean isShowSuspension() {
		return true;
	}

	/**
	 * Returns sort as is. A null or empty sort yields that same null or empty tag, with no
	 * fallback.
	 */
	@Override
	public String getSuspensionTag() {
		return sort;
	}

	public void setBranddesc(String branddesc) {
		this.branddesc = branddesc;
	}

	public void setBrandlogo(String brandlogo) {
		this.brandlogo = brandlogo;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProductcount(String productcount) {
		this.productcount = productcount;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
