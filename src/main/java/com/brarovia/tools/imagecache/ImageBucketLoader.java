/*
 * Queries the device media store for external images and groups them into ImageBucket albums keyed
 * by bucket id, attaching each image's thumbnail path when one exists. init must be called with a
 * Context before getImageBuckets, because both queries go through the ContentResolver it stores.
 * loadBuckets first builds a map from image id to thumbnail path. It then walks the image rows
 * newest-modified first, creating a bucket the first time its id appears and appending ImageItems
 * in cursor order. Callers share the single instance returned by getInstance.
 */
package com.brarovia.tools.imagecache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Thumbnails;

import com.brarovia.tools.bean.ImageBucket;
import com.brarovia.tools.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public	class ImageBucketLoader {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ImageBucketLoader instance;

	ContentResolver contentResolver;

	Context context;

	private ImageBucketLoader() {
	}
	
	public static ImageBucketLoader getInstance() {
		if (instance == null)
			instance = new ImageBucketLoader();
		return instance;
	}

	/**
	 * 获取小图的路径
	 */
	private HashMap<String, String> getThumbnailPaths() {
		// The thumbnail _ID column is requested, but only IMAGE_ID and DATA feed the result.
		String[] projection = { Thumbnails._ID, Thumbnails.IMAGE_ID,
				Thumbnails.DATA };
		Cursor cursor = contentResolver.query(
				Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		// The finally block closes the cursor even if parsing throws.
		try {
			return parseThumbnailCursor(cursor);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	// 初始化，给的了ContentResolver
	public void init(Context ctx)
	{
		// Later calls are ignored, so the first Context passed stays in use.
		if (context != null)
			return;
		context = ctx;
		contentResolver = context.getContentResolver();
	}

	private HashMap<String, String> parseThumbnailCursor(Cursor cursor)
	{
		HashMap<String, String> thumbnails  = new HashMap<String, String>();
		// A null cursor or one with no rows yields an empty map.
		if (cursor != null && cursor.moveToFirst()) {
			int _id;
			int thumbnailImageId;
			String thumbnailPath;
			int _idx = cursor.getColumnIndex(Thumbnails._ID);
			int image_idx = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataidx = cursor.getColumnIndex(Thumbnails.DATA);
			do {
				_id = cursor.getInt(_idx);
				thumbnailImageId = cursor.getInt(image_idx);
				thumbnailPath = cursor.getString(dataidx);
				// Keys are the image id as a decimal string, matching the string read from
				// Images.Media._ID in loadBuckets; if several thumbnails share an image id, the
				// last row read wins.
				thumbnails.put("" + thumbnailImageId, thumbnailPath);
			} while (cursor.moveToNext());
		}
		return thumbnails;
	}

	/**
	 * 得到所有原图，按相册分组
	 */
	private HashMap<String, ImageBucket> loadBuckets() {
		HashMap<String, ImageBucket> result = new HashMap<String, ImageBucket>();
		long t1 = System.currentTimeMillis();
		HashMap<String, String> thumbnailPaths = this.getThumbnailPaths();
		
		String columns[] = new String[] { Images.Media._ID, Images.Media.BUCKET_ID,
				Images.Media.PICASA_ID, Images.Media.DATA,
				Images.Media.DISPLAY_NAME, Images.Media.TITLE, Images.Media.SIZE,
				Images.Media.BUCKET_DISPLAY_NAME };
		
		// Sorting by DATE_MODIFIED descending makes each bucket's imageList run newest first.
		Cursor cursor = contentResolver.query(
				Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			int _id = 0;
			int bucketId = 0;
			int picasaId = 0;
			int data = 0;
			int displayName = 0;
			int title = 0;
			int size = 0;
			int bucketDisplayName = 0;
			// Column indexes are looked up only when at least one row exists, and
			// getColumnIndexOrThrow throws if a requested column is missing.
			if (cursor.moveToFirst()) {
				_id = cursor.getColumnIndexOrThrow(Images.Media._ID);
				data = cursor.getColumnIndexOrThrow(Images.Media.DATA);
				displayName = cursor.getColumnIndexOrThrow(Images.Media.DISPLAY_NAME);
				title = cursor.getColumnIndexOrThrow(Images.Media.TITLE);
				size = cursor.getColumnIndexOrThrow(Images.Media.SIZE);
				bucketDisplayName = cursor.getColumnIndexOrThrow(Images.Media.BUCKET_DISPLAY_NAME);
				bucketId = cursor.getColumnIndexOrThrow(Images.Media.BUCKET_ID);
				picasaId = cursor.getColumnIndexOrThrow(Images.Media.PICASA_ID);
				int count = cursor.getCount();
				// The loop runs getCount times, starting on the row moveToFirst selected and
				// advancing with moveToNext at the end of each pass.
				for (int i = 0; i < count; i++) {
					String id = cursor.getString(_id);
					String name = cursor.getString(displayName);
					String originalImagePath = cursor.getString(data);
					String image_Id;
					String path;
					String title1 = cursor.getString(title);
					String size1 = cursor.getString(size);
					String bucketName = cursor.getString(bucketDisplayName);
					String bucketId1 = cursor.getString(bucketId);
					String picasaId1 = cursor.getString(picasaId);

					// Buckets are keyed by BUCKET_ID, so two folders with the same display name
					// stay separate; the stored name comes from the bucket's first row.
					ImageBucket bucket = result.get(bucketId1);
					if (bucket == null) {
						bucket = new ImageBucket();
						result.put(bucketId1, bucket);
						bucket.imageList = new ArrayList<ImageItem>();
						bucket.bucketName = bucketName;
					}
					// count ends equal to imageList.size(), since both grow once per row.
					bucket.count++;
					ImageItem imageItem = new ImageItem();
					imageItem.setId(id);
					imageItem.setImagePath(originalImagePath);
					image_Id = id;
					// Null when the media store has no thumbnail row for this image.
					path = thumbnailPaths.get(image_Id);
					imageItem.setThumbnailPath(path);
					bucket.imageList.add(imageItem);
					cursor.moveToNext();
				}
			}

			Iterator<Map.Entry<String, ImageBucket>> itr = result.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<String, ImageBucket> entry = (Map.Entry<String, ImageBucket>) itr.next();
				ImageBucket tmpList = (ImageBucket) entry.getValue();
				for (int i = 0; i < tmpList.imageList.size(); i++) {
					ImageItem image = (ImageItem) tmpList.imageList.get(i);
				}
			}
			long t2 = System.currentTimeMillis();
			cursor.close();
		}
		return result;
	}

	/**
	 * Each call runs both media store queries again and returns the buckets in HashMap iteration
	 * order, which is not defined.
	 */
	public ArrayList<ImageBucket> getImageBuckets(boolean refresh)
	{
		HashMap<String, ImageBucket> map = this.loadBuckets();
		ArrayList<ImageBucket> tmpList = new ArrayList<ImageBucket>();
		Iterator<Map.Entry<String, ImageBucket>> itr = map.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, ImageBucket> entry = (Map.Entry<String, ImageBucket>) itr.next();
			tmpList.add((ImageBucket) entry.getValue());
		}
		return tmpList;
	}
	
}
