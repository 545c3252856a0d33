/*
 * Describes one image entry: the img string with its width and height, plus an Action, a url, a
 * title and several id strings (id, activeId, fieldId, goodsId, goodsIds, imgId, subjectId). The
 * ints imgType, layer and scrollTo hold plain codes with no range check, and every field is
 * reached by a one-line getter and setter.
 */
package com.brarovia.tools.bean;

public class ImageData extends BaseBean {

	/**
	 * Held by reference; getAction returns the same Action object that was set here.
	 */
	private Action action;
	private String activeId;
	private String fieldId;
	/**
	 * goodsId holds one id and goodsIds is a separate String, so both can be set at once; nothing
	 * here keeps them consistent.
	 */
	private String goodsId;
	private String goodsIds;
	/**
	 * height and width default to 0; a caller scaling by width / height must handle zero, and 640
	 * by 320 gives 2 under int division.
	 */
	private int height;
	private String id;
	private String img;
	private String imgId;
	private int imgType;
	private int layer;
	private int scrollTo;
	private String subjectId;
	private String title;
	private String url;
	private int width;

	public Action getAction() {
		return action;
	}
	public String getActiveId() {
		return activeId;
	}
	public String getFieldId() {
		return fieldId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public String getGoodsIds() {
		return goodsIds;
	}
	public int getHeight() {
		return height;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getImgId() {
		return imgId;
	}
	public int getImgType() {
		return imgType;
	}
	public int getLayer() {
		return layer;
	}
	public int getScrollTo() {
		return scrollTo;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public int getWidth() {
		return width;
	}
	public void setAction(Action action) {
		this.action = action;
	}
	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}
	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setGoodsIds(String goodsIds) {
		this.goodsIds = goodsIds;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}
	public void setImgType(int imgType) {
		this.imgType = imgType;
	}
	public void setLayer(int layer) {
		this.layer = layer;
	}
	public void setScrollTo(int scrollTo) {
		this.scrollTo = scrollTo;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setWidth(int width) {
		this.width = width;
	}

}
