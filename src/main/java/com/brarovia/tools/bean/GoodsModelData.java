/*
 * Describes one model option for a goods item: the goodsId it carries, the goodsModel text and an
 * int status.
 */
package com.brarovia.tools.bean;

public class GoodsModelData extends BaseBean {
	private String	goodsId;
	private String	goodsModel;
	/**
	 * status has no range check and reads 0 until set.
	 */
	private int status;

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsModel() {
		return goodsModel;
	}

	public int getStatus() {
		return status;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsModel(String goodsModel) {
		this.goodsModel = goodsModel;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
