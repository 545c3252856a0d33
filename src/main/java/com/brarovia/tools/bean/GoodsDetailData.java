/*
 * Bundles the parts of one goods detail: the main GoodsData, its comment page as a
 * GoodsCommentListResult, a StoreData, two further GoodsData lists (guessLike and recommendGoods),
 * a ShareBean, a url and the hiddenAddCart int. Each part is reached through a plain getter and
 * setter.
 */
package com.brarovia.tools.bean;

import java.util.List;

//商品详情
public class GoodsDetailData extends BaseBean {
	
	private GoodsCommentListResult	comments;
	private GoodsData	goods;
	private List<GoodsData> guessLike;
	/**
	 * hiddenAddCart is an int, not a boolean, and reads 0 until set.
	 */
	private int hiddenAddCart;
	private List<GoodsData> recommendGoods;
	private StoreData store;
	private String	url;
	/**
	 * GoodsData has its own share field too, so this detail and its goods can each hold a
	 * different ShareBean.
	 */
	private ShareBean	share;

	public GoodsCommentListResult getComments() {
		return comments;
	}

	public GoodsData getGoods() {
		return goods;
	}

	public List<GoodsData> getGuessLike() {
		return guessLike;
	}

	public int getHiddenAddCart() {
		return hiddenAddCart;
	}

	public List<GoodsData> getRecommendGoods() {
		return recommendGoods;
	}

	public ShareBean getShare() {		return share;	}
	
	public StoreData getStore() {
		return store;
	}

	public String getUrl() {
		return url;
	}

	public void setComments(GoodsCommentListResult comments) {
		this.comments = comments;
	}

	public void setGoods(GoodsData goods) {
		this.goods = goods;
	}

	public void setGuessLike(List<GoodsData> guessLike) {
		this.guessLike = guessLike;
	}

	public void setHiddenAddCart(int hiddenAddCart) {
		this.hiddenAddCart = hiddenAddCart;
	}

	public void setRecommendGoods(List<GoodsData> recommendGoods) {
		this.recommendGoods = recommendGoods;
	}

	public void setShare(ShareBean share) {		this.share = share;	}
	
	public void setStore(StoreData store) {
		this.store = store;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
