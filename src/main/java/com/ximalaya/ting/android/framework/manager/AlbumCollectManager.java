/*
 * Keeps a short list of favourite albums in memory and stores it as one JSON array in shared
 * preferences. The single instance is built lazily, and its constructor loads the list from
 * preferences. Every change made through putAlbum, deleteAlbum or clearAll rewrites the whole
 * array. Albums are matched by getId() alone, and new ones go to the front.
 */
package com.ximalaya.ting.android.framework.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.cdn.CdnUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AlbumCollectManager {
	private Context mCon;
	/**
	 * Only isCountExceedAllow reads this. putAlbum does not check it, so callers must ask before
	 * adding.
	 */
	private static final int MAX_ALLOW_COUNT = 2;//最多允许收藏两个节目
	private List<Album> mAlbumList = null;

	private static class HolderClass{
		/**
		 * The JVM builds this on the first getInstance call and runs class initialisation once, so
		 * creation is lazy and happens only once.
		 */
		private static final AlbumCollectManager instance = new AlbumCollectManager();
	}

	/**
	 * The context argument is ignored. The instance always uses the application instance set in
	 * the constructor.
	 */
	public static AlbumCollectManager getInstance(Context context) {
		return HolderClass.instance;
	}

	private AlbumCollectManager() {
		mCon = BaseApplication.mAppInstance;
		updateData();
	}

	private void saveData() {
		// This lets NaN or infinite float fields in an Album be written out rather than rejected
		// by Gson.
		Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
		try {
			String json = gson.toJson(mAlbumList);
			SharedPreferencesUtil.getInstance(mCon).saveString("COLLECT_ALLBUM", json);
		} catch (Exception e) {
			XmLogger2.log("AlbumCollectManager", CdnUtil.exception2String(e));
		}
	}

	private void updateData() {
		if (mCon == null) {
			return;
		}
		String content = SharedPreferencesUtil.getInstance(mCon).getString("COLLECT_ALLBUM");
		XmLogger2.log("COLLECT_ALLBUM",content);
		// A missing or empty string, or JSON that fails to parse, leaves mMAlbumList unchanged,
		// and parse errors are swallowed.
		if (content != null && !content.equals("")) {
			try {
				List<Album> temp = new Gson().fromJson(
						content, new TypeToken<List<Album>>() {}.getType());
				mAlbumList = temp;
			} catch (Exception e) {
			}
		}
		if (mAlbumList == null) {
			mAlbumList = new LinkedList<Album>();
		}
	}


	public void clearAll() {
		if (mAlbumList == null) {
			return;
		}

		mAlbumList.clear();
		saveData();
	}

	public void deleteAlbum(Album album) {
		if (mAlbumList == null || album == null || mAlbumList.size() == 0) {
			return;
		}

		Iterator<Album> it = mAlbumList.iterator();
		while (it.hasNext()) {
			Album a = it.next();
			// Only the first album with a matching id is removed. saveData runs even when nothing
			// matched.
			if (a != null && a.getId() == album.getId()) {
				it.remove();
				break;
			}
		}
		saveData();

	}

	public void deleteAlbum(int index) {
		// Only the upper bound is checked, so index must already be zero or more.
		if (mAlbumList != null && index < mAlbumList.size()) {
			mAlbumList.remove(index);
			saveData();
		}
	}

	public Album getAlbum(long id) {
		Album album = null;
		if(mAlbumList == null || mAlbumList.size() == 0){
			return album;
		}
		for (Album a:mAlbumList) {
			if(a.getId() == id){
				album = a;
				break;
			}
		}
		return album;
	}

	public List<Album> getAlbumList() {
		// An empty list prompts a reload from preferences. The live list is returned, so changes
		// made to it by a caller are not saved.
		if (mAlbumList == null || mAlbumList.size() == 0) {
			updateData();
		}

		return mAlbumList;
	}

	public boolean isCollect(Album mAlbum) {
		if (mAlbumList == null || mAlbum == null) {
			return false;
		}
		for (Album album : mAlbumList) {
			if (album.getId() == mAlbum.getId()) {
				return true;
			}
		}
		return false;
	}

	public boolean isCountExceedAllow() {
		boolean result = false;
		List<Album> list = getAlbumList();
		if (list == null) {
			return false;
		}
		// With two albums stored, 2 >= 2 gives true, so a third should be refused.
		if (list.size() >= MAX_ALLOW_COUNT) {
			result = true;
		}
		return result;
	}

	public void putAlbum(Album album) {
		if (mAlbumList == null || album == null) {
			return;
		}

		// An album whose id is already present is ignored and nothing is saved.
		for (Album a : mAlbumList) {
			if (a.getId() == album.getId()) {
				return;
			}
		}

		mAlbumList.add(0, album);
		saveData();
	}

}
