/*
 * Pairs an in-memory LRU of bitmaps, sized in bytes, with a DiskBitmapCache in the app cache's
 * "thumbnails" directory capped at 20 MB. The memory and disk methods are separate, so callers
 * choose which tier to read or fill. One shared instance is built on the main thread from the
 * application context.
 */
package com.brarovia.tools.imagecache;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.util.LruCache;

public class ImageCache
{
	private static ImageCache instance;
	
	private static Application application;
	
	private LruCache<String, Bitmap> memoryCache;
	
	private DiskBitmapCache diskCache;
	
	private ImageCache(Context ctx)
	{
		int memClass = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Use 1/8th of the memory class (capped at 32 MB) for this memory cache.
		int cacheSize = 1024 * 1024 * Math.min(memClass, 32) / 8;
		// For example, a memory class of 64 is capped to 32, giving 4 MB, while a class of 24
		// gives 3 MB.
		memoryCache = new LruCache<String, Bitmap>(cacheSize)
		{
			@Override
			protected int sizeOf(String key, Bitmap bitmap)
			{
				// The cache size will be measured in bytes rather than number
				// of items.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		diskCache = DiskBitmapCache.open(ctx, DiskBitmapCache.getFile(ctx, "thumbnails"), 20 * 1024 * 1024);
	}
	
	public static ImageCache getInstance(Context ctx)
	{
		// Allowing construction only on the main thread means the lazy null check below always
		// runs on that one thread.
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		if (ImageCache.application == null)
		{
			// Keeping the application context means the singleton holds on to no activity.
			application = (Application)ctx.getApplicationContext();
		}
		
		if (instance == null)
			instance = new ImageCache(application);
		return instance;
	}
	
	public Bitmap getFromMemory(String key)
	{
		return this.memoryCache.get(key);
	}
	
	public void putToMemory(String key, Bitmap bitmap)
	{
		this.memoryCache.put(key, bitmap);
	}
	
	public void put(String key, Bitmap bitmap)
	{
		diskCache.put(key, bitmap);
	}
	
	public Bitmap get(String key)
	{
		return diskCache.get(key);
	}
}
