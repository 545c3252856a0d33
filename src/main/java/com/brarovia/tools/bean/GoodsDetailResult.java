/*
 * Wraps a single GoodsDetailData as data, on top of the BaseBean fields.
 */
package com.brarovia.tools.bean;

//商品详情
public class GoodsDetailResult extends BaseBean {
	
	private GoodsDetailData	data;
	
	public GoodsDetailData getData() {
		return data;
	}

	public void setData(GoodsDetailData data) {
		this.data = data;
	}

}
