/*
 * Stores bitmaps as compressed JPEG files in one directory, one file per key, and keeps an
 * access-ordered map from key to file path to decide which files to delete first. put writes a
 * file only for a key not yet in the map, records it, then trims. get reads through the map; if
 * the key is missing but a file already exists at the derived path, it adopts that file into the
 * map. The entry count and byte total are updated on each add and removal, and both public
 * operations lock on the map.
 */
package com.brarovia.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskBitmapCache {
	
	private final File directory;   
	// 缓存块最大数量
	private final static int MAX_COUNT = 64;

	// 缓存块当前的数量  
	private int entryCount = 0;

	// 当前硬盘大小  
	private int totalSize = 0;

	// 最大硬盘占用大小 
	private long maxSize = 5 * 1024 * 1024;

	// 压缩格式为JPEG    
	private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
	// 压缩质量为70    
	private int mCompressQuality = 70;

	// 块名前缀  
	private static final String CACHE_FILENAME_PREFIX = "cache_";

	/**
	 * The true access-order flag makes get move a key to the end, so iteration starts at the least
	 * recently used entry; 32 and 0.75 are the initial capacity and load factor.
	 */
	private final Map<String, String> lruEntries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75f, true));
	
	private DiskBitmapCache(File directory, long maxByteSize)
	{
		this.directory = directory;
		this.maxSize = maxByteSize;
	}

	/**
	 * Returns null when the directory cannot be created, is a plain file, or is not writable, so
	 * callers must check the result.
	 */
	public static DiskBitmapCache open(Context context, File directory, long maxByteSize)
	{
		if (!directory.exists())
		{
			directory.mkdir();
		}
		if (!directory.isDirectory() || !directory.canWrite())
		{
			return null;
		}
		return new DiskBitmapCache(directory, maxByteSize);
	}

	private void addEntry(String key, String filePath)
	{
		lruEntries.put(key, filePath);
		entryCount = lruEntries.size();
		// Counts the file's length on disk, which is the compressed size, not the bitmap's
		// in-memory size.
		totalSize += new File(filePath).length();
	}
	
	/**  
	 * 最大硬盘占用处理  
	 * 当文件数量或尺寸超过上限时，每次最多删除4个最旧的文件
	 */
	private void trimToSize()
	{
		// For example, with 70 entries after an add and MAX_COUNT at 64, one call removes 4 and
		// leaves 66; later puts continue the trimming.
		for (int i = 0; i < 4; i++)
		{
			if (entryCount > MAX_COUNT || totalSize > maxSize)
			{
				// 移除第一个元素，即最旧者    
				Map.Entry<String, String> lastEntry = lruEntries.entrySet().iterator().next();
				File file = new File(lastEntry.getValue());
				// The length is read before deleting, because a deleted file reports 0.
				long fileSize = file.length();
				lruEntries.remove(lastEntry.getKey());
				file.delete();
				entryCount = lruEntries.size();
				totalSize -= fileSize;
			}
		}
	}
	
	// 存入硬盘缓存 当文件数或大小超过上限则进行LRU缓存处理    
	public void put(String key, Bitmap bitmap)
	{
		synchronized (lruEntries)
		{
			// An existing entry means the file was already written, so a repeated put for the same
			// key keeps the first bitmap.
			if (TextUtils.isEmpty(lruEntries.get(key)))
			{
				try
				{
					final String file = getFilePath(directory, key);
					if (writeBitmap(bitmap, file))
					{
						addEntry(key, file);
						trimToSize();
					}
				} catch (final IOException e)
				{

				}
			}
		}
	}


	public static String getFilePath(File directory, String key)
	{
		try
		{
			// Asterisks are removed and the key is then URL-encoded as UTF-8, so slashes cannot
			// act as path separators; for example, key "a/b*" becomes cache_a%2Fb.
			return directory.getAbsolutePath() + File.separator + CACHE_FILENAME_PREFIX + URLEncoder.encode(key.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			return null;
		}
	}


	private boolean writeBitmap(Bitmap bitmap, String file) throws IOException, FileNotFoundException
	{
		OutputStream stream = null;
		try
		{
			stream = new BufferedOutputStream(new FileOutputStream(file), 4 * 1024);
			// compress returns false when the bitmap could not be encoded, and put then records no
			// entry.
			return bitmap.compress(mCompressFormat, mCompressQuality, stream);
		} finally
		{
			if (stream != null)
			{
				stream.close();
			}
		}
	}
	// 读取缩略图  
	public Bitmap get(String key)
	{
		synchronized (lruEntries)
		{
			try
			{
				String file = lruEntries.get(key);
				if (file == null)
				{
					file = getFilePath(directory, key);
					File f = new File(file);
					if (f.exists())
					{
						// Adopting the file here brings files written before this instance existed
						// under the map's tracking and size totals.
						addEntry(key, file);
						return BitmapFactory.decodeFile(file);
					}
					return null;
				} else
				{
					return BitmapFactory.decodeFile(file);
				}
			} catch (OutOfMemoryError e)
			{
				// A decode that runs out of memory is reported as a miss.
				return null;
			}
		}
	}

	// 缓存目录下的文件  
	public static File getFile(Context context, String filename)
	{
		// Resolves names against the app's private cache directory.
		final String cachePath = context.getCacheDir().getPath();
		final File f = new File(cachePath + File.separator + filename);
		return f;
	}

}
