/*
 * Process-wide LRU memory cache of resource bytes keyed by URL, sized from the device memory
 * class. For a memory class of 64, the budget is 64 / 8 = 8 MB, or 8 * 1024 * 1024 bytes; when no
 * memory class is available, it is 4 MB. ResourceProxy reads from it before opening a source and
 * writes to it after a complete read.
 */
package com.ximalaya.ting.android.hybridview.resource;

import android.app.ActivityManager;
import android.content.Context;

import androidx.collection.LruCache;

import com.ximalaya.ting.android.hybridview.HybridEnv;

/**
 * 资源缓存管理类
 * 
 *
 */
public class ResourceCache {

	/**内存缓存*/
	private LruCache<String, byte[]> cache;
	
	/**
	 * ResourceCache instance holder
	 * 
	 *
	 */
	private static class ResourceCacheHolder {
		private static final ResourceCache INSTANCE = new ResourceCache();
	}
	
	private ResourceCache() {
		ActivityManager activityManager = (ActivityManager)HybridEnv.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = 0;
		if(activityManager != null) {
			memoryClass = activityManager.getMemoryClass();
		}
		// 未知内存等级时使用 4MB
		int cacheSize = memoryClass == 0 ? 4 : memoryClass / 8;
		// sizeOf returns the array length, so the limit counts bytes, not entries, and the least
		// recently used arrays are evicted once their total exceeds it.
		this.cache = new LruCache<String, byte[]>(cacheSize * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, byte[] value) {
				return value.length;
			}
		};
	}
	
	/**
	 * 取实例
	 */
	public static ResourceCache getInstance() {
		return ResourceCacheHolder.INSTANCE;
	}
	
	/**
	 * 缓存数据
	 */
	public void put(String key, byte[] data) {
		// The androidx LruCache rejects a null key or a null value with a NullPointerException.
		if(this.cache != null) {
			this.cache.put(key, data);
		}
	}
	
	public byte[] get(String key) {
		if(this.cache != null) {
			return this.cache.get(key);
		}
		return null;
	}
}
