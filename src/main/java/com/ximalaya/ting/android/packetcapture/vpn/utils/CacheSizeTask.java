/*
 * Computes the total size and entry count of an ACacheManager's cache directory. It sums
 * calculateSize over each entry, records each file's last-modified time in lastUsageDates, and
 * publishes the totals to cacheSize and cacheCount.
 */
package com.ximalaya.ting.android.packetcapture.vpn.utils;

import java.io.File;

class CacheSizeTask implements Runnable {
	final ItingManager.ACacheManager manager;
	CacheSizeTask(ItingManager.ACacheManager manager) { this.manager = manager; }
	@Override
	public void run() {
		File[] cachedFiles = manager.cacheDir.listFiles();
		int size = 0;
		int count = 0;
		// When listFiles returns null, for example because the directory is missing, cacheSize and
		// cacheCount keep their previous values.
		if (cachedFiles != null) {
			for (File cachedFile : cachedFiles) {
				size += manager.calculateSize(cachedFile);
				count++;
				manager.lastUsageDates.put(cachedFile, cachedFile.lastModified());
			}
			manager.cacheSize.set(size);
			manager.cacheCount.set(count);
		}
	}
}
