/*
 * Keeps a device identifier and a saved config map, and answers feature-flag and interval queries
 * from that map. Each query first calls loadCache, which reads the map from the ".gcf" file only
 * while none is held yet; saveConfig swaps in a new map and writes it to the same file.
 */
package com.mob.mini.device;

import android.text.TextUtils;

import com.mob.mini.MiniSDK;
import com.mob.mini.tools.ObjectFileStore;

import java.util.HashMap;

public final class DeviceAuthorizer {
	
	static String deviceId;
	
	public static synchronized String peekDeviceId() {
		
		// Unlike getDeviceId, this never stores the value it reads and never generates one.
		if(!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}
		
		return (new DeviceIdProvider()).readDeviceId();
	}
	
	public static synchronized String getDeviceId() {
		if(TextUtils.isEmpty(deviceId)) {
			deviceId = (new DeviceIdProvider()).readDeviceId();
		} 
		// A new id is generated only when reading gave nothing.
		if(TextUtils.isEmpty(deviceId)) {
			deviceId = (new DeviceIdProvider()).generateDeviceId();
		} 
		return deviceId;
	}
	
	 
	public static synchronized void authorizeAsync() {
		if (isEnabled()) {
			new Thread() {
				@Override
				public void run() {
					new DeviceIdProvider().refresh();
				}
			}.start();
		}
	}

	
	static volatile HashMap<String, Object> cache;
	public static boolean isEnabled() {
		loadCache();
		// String.valueOf(null) is "null", so a missing key matches neither "1" nor "0", and an
		// empty map counts as enabled.
		return !String.valueOf(cache.get("to")).equals("1") 
				&& !String.valueOf(cache.get("conn")).equals("0");
	}
	
	public static boolean isLnoEnabled() {
		loadCache();
		return isEnabled() && String.valueOf(cache.get("lno")).equals("1");
	}
	
	public static boolean isDiEnabled() {
		loadCache();
		// The ".dddi" file existing turns this on even without "di" set to "1".
		return isEnabled() 
				&& (String.valueOf(cache.get("di")).equals("1") 
						|| ObjectFileStore.getFile(MiniSDK.getContext(), ".dddi").exists());
	}
	
	public static long getDiGap() {
		loadCache();
		try {
			// The value is in seconds; a missing or non-numeric one falls back to 2592000000 ms,
			// which is 30 days.
			long gap = Long.parseLong(String.valueOf(cache.get("digap")));
			return gap * 1000;
		} catch(Throwable e) {}
		return 2592000000L;
	}
	
	public static boolean isAllEnabled() {
		loadCache();
		return isEnabled() && "1".equals(String.valueOf(cache.get("all")));
	}
	
	public static long getAspaInterval() {
		loadCache();
		try {
			long gap = Long.parseLong(String.valueOf(cache.get("aspa")));
			return gap * 1000;
		} catch(Throwable t) {}
		return 2592000000L;
	}
	
	// Loads the persisted config on first use, falling back to an empty map.
	private static void loadCache() {
		if (cache == null) {
			try {
				cache = (HashMap<String, Object>) ObjectFileStore.readObject(ObjectFileStore.getFile(MiniSDK.getContext(), ".gcf").getAbsolutePath());
			} catch (Throwable t) {}
		}
		// Covers an unreadable file or one that holds null.
		if (cache == null) {
			cache = new HashMap<String, Object>();
		}
	}
	
	public static void saveConfig(HashMap<String, Object> config) {
		cache = config;
		ObjectFileStore.writeObject(ObjectFileStore.getFile(MiniSDK.getContext(), ".gcf").getAbsolutePath(), config);
	}
	
}
