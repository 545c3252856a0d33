/*
 * Represents one image with an id, a full imagePath and a thumbnailPath, plus two flags, selected
 * and net.
 */
package com.brarovia.tools.bean;

import java.io.Serializable;

/**
 * 图片实体类
 */
public class ImageItem implements Serializable {
	private String id;
	private String imagePath;
	private String thumbnailPath;
	private boolean selected;
	/**
	 * The explicit false matches the boolean default; selected also starts false, and each flag
	 * changes only through its setter.
	 */
	private boolean net = false;
	
	public String getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public boolean isNet() {
		return net;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setNet(boolean net) {
		this.net = net;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
