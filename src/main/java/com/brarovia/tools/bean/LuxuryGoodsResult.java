/*
 * Wraps a list of LuxuryGoodsData items as data, on top of BaseBean.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class LuxuryGoodsResult extends BaseBean {

	private List<LuxuryGoodsData> data;

	public List<LuxuryGoodsData> getData() {
		return data;
	}

	public void setData(List<LuxuryGoodsData> data) {
		this.data = data;
	}

}
