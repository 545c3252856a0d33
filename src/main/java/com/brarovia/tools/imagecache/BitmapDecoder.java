package com.brarovia.tools.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
	/**
	 * 解码一个图片缩略图    
	 * @param pathName 缩略图的filename
	 * @param reqWidth    所需宽度
	 * @param reqHeight    所需长度
	 */
	public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight)
	{
		// 先读取图片内容找到他的width 和 height    
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		// 计算缩小比例    
		options.inSampleSize = Math.max((int) ((float) options.outHeight / (float) reqHeight), (int) ((float) options.outWidth / (float) reqWidth));
		// 真正的解码    
		options.inJustDecodeBounds = false;
		// E.g. 4000x3000 with 400x300 requested gives max(10, 10) = 10. A ratio below 1 gives 0,
		// which the decoder treats as 1.
		return BitmapFactory.decodeFile(pathName, options);
	}
}
