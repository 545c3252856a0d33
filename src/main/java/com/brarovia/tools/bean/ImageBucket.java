/*
 * Groups ImageItem entries under bucketName; count is set separately and is not tied to the size
 * of imageList.
 */
package com.brarovia.tools.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 相册信息的实体类
 */
public class ImageBucket implements Serializable {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
