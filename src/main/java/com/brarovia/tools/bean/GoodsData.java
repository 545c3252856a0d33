/*
 * Holds the fields of one goods item: prices, images, stock text, model choices, share info and
 * several int flags, each reached through a plain getter and setter. Most prices (shopPrice,
 * marketPrice, taxPrice, collagePrice, secKillGoodsPrice, incomePrice, fullMoney) are kept as
 * String, and makeMoney is the only double. goodsModelList nests GoodsModelData entries and share
 * nests a ShareBean; each setter stores the caller's object itself, so later changes to it show
 * through this bean.
 */
package com.brarovia.tools.bean;

import java.util.List;

public class GoodsData extends BaseBean {

	/**
	 * expressType is an int code with no range check; it reads 0 until set.
	 */
	private int		expressType;
	private String	fullMoney;
	private String	goodsDesc;
	private String	goodsIds;
	private String	goodsModel;
	/**
	 * Each GoodsModelData entry carries its own goodsId, goodsModel and status.
	 */
	private List<GoodsModelData> goodsModelList;
	private String	goodsNumber;
	private String	goodsTypeCode;

	private String		id;
	private String		img;
	private String		incomePrice;
	/**
	 * imgs holds a list of image strings next to the single img field, and imgType is a separate
	 * int.
	 */
	private List<String> imgs; 	private int imgType;
	/**
	 * inventory and collagePrice share this line; both are Strings and read null until set.
	 */
	private String			inventory;	private String collagePrice;
	/**
	 * Starts false, the boolean default, until setSelected is called.
	 */
	private boolean	selected;
	/**
	 * isCollect, isGroupBuy and isNewPeople are ints rather than booleans, so callers compare them
	 * against numbers; each reads 0 until set.
	 */
	private int		isCollect;
	private int		isGroupBuy;
	private String	name;
	private String	number;
	private String	secKillGoodsPrice;
	/**
	 * Held by reference; getShare returns the same ShareBean object, so changes made through it
	 * show here.
	 */
	private ShareBean share;
	private String subjectId;
	private int isNewPeople;
	private String	title;
	private String	url;
	private String	warehouseName;
	private String		shopPrice;
	
	private String		marketPrice;
	
	/**
	 * makeMoney is a double, so a value such as 0.1 is stored as the nearest binary fraction and
	 * is not exact, unlike the String prices, which keep the text as given.
	 */
	private double		makeMoney;
	private String	taxPrice;
	private String	taxTypeName;

	public String getCollagePrice() {
		return collagePrice;
	}

	public int getExpressType() {
		return expressType;
	}

	public String getFullMoney() {
		return fullMoney;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsIds() {
		return goodsIds;
	}

	public String getGoodsModel() {
		return goodsModel;
	}

	public List<GoodsModelData> getGoodsModelList() {
		return goodsModelList;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public String getGoodsTypeCode() {
		return goodsTypeCode;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	/**
	 * getImgs returns the stored list itself, so a caller editing it changes this bean.
	 */
	public int getImgType() {		return imgType;	}
	public List<String> getImgs() {		return imgs;	}
	public String getIncomePrice() {
		return incomePrice;
	}

	public String getInventory() {
		return inventory;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public int getIsGroupBuy() {
		return isGroupBuy;
	}

	public int getIsNewPeople() {
		return isNewPeople;
	}

	/**
	 * Returns 0.0 when setMakeMoney was never called, the default for a double field.
	 */
	public double getMakeMoney() {
		return makeMoney;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getSecKillGoodsPrice() {
		return secKillGoodsPrice;
	}

	public ShareBean getShare() {		return share;	}
	public String getShopPrice() {
		return shopPrice;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getTaxPrice() {
		return taxPrice;
	}

	public String getTaxTypeName() {
		return taxTypeName;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	/**
	 * Returns false until setSelected(true) is called.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setCollagePrice(String collagePrice) {
		this.collagePrice = collagePrice;
	}

	public void setExpressType(int expressType) {
		this.expressType = expressType;
	}

	public void setFullMoney(String fullMoney) {
		this.fullMoney = fullMoney;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsIds(String goodsIds) {
		this.goodsIds = goodsIds;
	}

	public void setGoodsModel(String goodsModel) {
		this.goodsModel = goodsModel;
	}

	/**
	 * Stores the given list itself, not a copy; later changes by the caller show up here.
	 */
	public void setGoodsModelList(List<GoodsModelData> goodsModelList) {
		this.goodsModelList = goodsModelList;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public void setGoodsTypeCode(String goodsTypeCode) {
		this.goodsTypeCode = goodsTypeCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}
	
	public void setImgType(int imgType) {		this.imgType = imgType;	}

	/**
	 * Keeps the caller's list object, so adding to it afterwards changes what getImgs returns.
	 */
	public void setImgs(List<String> imgs) {		this.imgs = imgs;	}

	public void setIncomePrice(String incomePrice) {
		this.incomePrice = incomePrice;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public void setIsGroupBuy(int isGroupBuy) {
		this.isGroupBuy = isGroupBuy;
	}

	public void setIsNewPeople(int isNewPeople) {
		this.isNewPeople = isNewPeople;
	}

	/**
	 * Accepts any double, including negatives, NaN or infinity; there is no range check.
	 */
	public void setMakeMoney(double makeMoney) {
		this.makeMoney = makeMoney;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	
	
	public void setSecKillGoodsPrice(String secKillGoodsPrice) {
		this.secKillGoodsPrice = secKillGoodsPrice;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Passing null clears the share, and getShare then returns null.
	 */
	public void setShare(ShareBean share) {		this.share = share;	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setTaxPrice(String taxPrice) {
		this.taxPrice = taxPrice;
	}

	public void setTaxTypeName(String taxTypeName) {
		this.taxTypeName = taxTypeName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

}
