/*
 * Keeps WebResource objects in memory, keyed by their match condition string. Every access is
 * synchronized on the instance, and the whole map can be swapped out at once.
 */
package com.ximalaya.ting.android.hybrid.intercept.cache;

import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

import java.util.HashMap;
import java.util.Map;

public class WebResCache implements IResCache {
	Map<String, WebResource> resMap = new HashMap<>();
	@Override
	public synchronized void clearWebRes() {
		resMap.clear();
	}

	@Override
	public synchronized WebResource getWebRes(String matchCond) {
		return resMap.get(matchCond);
	}

	@Override
	public synchronized boolean removeWebRes(String matchCond) {
		return resMap.remove(matchCond) != null;
	}

	@Override
	public synchronized void setCache(Map<String, WebResource> cache) {
		// Keeps the caller's map itself, so later clear and remove calls also change that map.
		this.resMap = cache;
	}
}
