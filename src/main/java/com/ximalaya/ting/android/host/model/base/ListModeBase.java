package com.ximalaya.ting.android.host.model.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ListModeBase<T> {
	private int totalCount;								// total count of items
	private int maxPageId;								// max page id
	// Only the no-arg constructor keeps 1 here; the JSON constructor always overwrites it, with -1
	// when neither page nor pageId is present.
	private int pageId = 1;
	private int pageSize;
	private boolean hasMore;
	private int ret;									// return code
	private int dubTrackUploadCount;					// 配音作品总数
	private List<T> list;								// T list
	private String title;
	private int categoryId;								// category id
	private int hotCount;
	private String msg;
	private Map<String, String> params;
	private boolean isDown;
	private boolean isShowDubTrack;
	private Object extraData; // 相关声音数量，可能为null


	public ListModeBase() {
		// Starts empty so updateListModeBase can append to it; the JSON constructor does not do
		// this.
		list = new ArrayList<>();
	}

	public ListModeBase(String jsonString, Class<T> c, String key) throws JSONException {
		this(jsonString, c, key, true);
	}

	/**
	 * create List<T> from api return JSONString
	 *
	 * @param jsonString
	 *            return jsonstring
	 * @param c
	 *            T.class
	 * @param key
	 *            json array key
	 * @param useConstructor
	 *            create T by JsonString constructor
	 */
	public ListModeBase(String jsonString, Class<T> c, String key, boolean useConstructor) throws JSONException {
		try {
			JSONObject json = new JSONObject(jsonString);

			ret = json.optInt("ret");
			maxPageId = json.optInt("maxPageId", -1);

			// The first key present wins, in the order totalCount, total, totalSize, count. If
			// none is present totalCount stays 0, not -1.
			if (json.has("totalCount")) {
				totalCount = json.optInt("totalCount", -1);
			}
			else if (json.has("total")) {
				totalCount = json.optInt("total", -1);
			}

            else if (json.has("totalSize")) {
                totalCount = json.optInt("totalSize", -1);
            }
            else if (json.has("count")) {
                totalCount = json.optInt("count",-1);
            }

			if (json.has("dubTrackUploadCount")) {
				dubTrackUploadCount = json.optInt("dubTrackUploadCount", 0);
			}
			if (json.has("isShowDubTrack")){
				isShowDubTrack = json.optBoolean("isShowDubTrack",false);
			}

			// page takes precedence over pageId; -1 when neither is present.
			if (json.has("page")) {
				pageId = json.optInt("page", -1);
			}else {
				pageId = json.optInt("pageId", -1);
			}

			// rows takes precedence over pageSize; 20 when neither is present.
			if (json.has("rows")) {
				pageSize = json.optInt("rows", 20);
			}else {
				pageSize = json.optInt("pageSize", 20);
			}

			msg = json.optString("msg");
			isDown = json.optBoolean("isDown",true);

			// Default title when categoryTitle is absent; recAlbumsPanelTitle, then albumTitle,
			// override it when present.
			title = json.optString("categoryTitle", "付费");
			if (json.has("recAlbumsPanelTitle")) {
				title = json.optString("recAlbumsPanelTitle");
			}
			else if (json.has("albumTitle")) {
                title = json.optString("albumTitle");
            }

			categoryId = json.optInt("categoryId",33);

			// optString gives an empty string for a missing key and the text null for a JSON null,
			// hence both checks. If either applies, list stays null and hasMore and extraData are
			// left unset.
			String json_subobj = json.optString(key);
			if (!TextUtils.isEmpty(json_subobj) && !"null".equals(json_subobj)) {
				if (json.has("hasMore")) {
					hasMore = json.optBoolean("hasMore");
				}
				// Throws JSONException if the value is not an array; it is logged and rethrown
				// below.
				JSONArray jsonList = new JSONArray(json_subobj);
				list = new ArrayList<>();

				for (int i = 0; i < jsonList.length(); ++i) {
					// Elements that cannot be built are dropped, so list can be shorter than
					// jsonList.
					Object object = createInstance(c, jsonList.optString(i), useConstructor);
					if (object != null) {
						list.add((T) object);
					}
				}

				if (json.has("trackTotalCount")) {
					extraData = json.optInt("trackTotalCount", 0);
				}
			}
		}
		catch (Exception e) {
            e.printStackTrace();
			XmLogger2.c("getStringByUrlForOpenSDK", "getStringByUrlForOpen ListModeBase e = " + e.toString());
			// Rethrown so the caller sees the failure; no partly filled object reaches it.
			throw e;
		}
	}

	/**
	 * createInstance
	 *
	 * @param c
	 *            target class
	 * @param value
	 *            JsonString
	 * @param useConstructor
	 *            create T by JsonString constructor, falling back to Gson
	 * @return
	 */
	public static <T> T createInstance(Class<T> c, String value, boolean useConstructor) {
		// Tries a declared T(String) constructor first. Any failure, including a missing or
		// inaccessible constructor or an exception thrown inside it, falls through to Gson below.
		if (useConstructor) {
			try {
				Constructor<T> constructor;

                constructor = c.getDeclaredConstructor(String.class);

				return constructor.newInstance(value);
			}
			catch (Exception e) {
				// no usable String constructor: fall back to Gson below
			}
		}
		else {
			// Gson only in this mode; a parse failure returns null here.
			try {
				return new Gson().fromJson(value,c);
			}
			catch (Exception e1) {
                e1.printStackTrace();
                return null;
			}
		}
		try {
			return new Gson().fromJson(value, c);
		}
		catch (Exception e2) {
			e2.printStackTrace();
		}
		// Null means every attempt failed; the list-building loop skips such elements.
		return null;
	}

	/**
	 * update ListModeBase
	 *
	 * @param other
	 *            ListModeBase
	 */
	public void updateListModeBase(ListModeBase other) {
		this.maxPageId = other.maxPageId;
		this.totalCount = other.totalCount;
		this.params = other.params;
		this.msg = other.msg;

		if (list != null) {
			if (other.list != null) {
				list.addAll(other.list);
			}
		}
		else {
			this.list = other.list;
		}
	}

	/**
	 * update ListModeBase params only
	 *
	 * @param other
	 *            ListModeBase
	 */
	public void updateListModeBaseParams(ListModeBase other) {
		this.maxPageId = other.maxPageId;
		this.totalCount = other.totalCount;
		this.pageId = other.pageId;
		this.params = other.params;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getDubTrackUploadCount() {
		return dubTrackUploadCount;
	}

	/**
	 * get extraData
	 *
	 * @return extraData
	 */
	public Object getExtraData() {
		return extraData;
	}

	/**
	 * get hotCount
	 *
	 * @return hotCount
	 */
	public int getHotCount() {
		return hotCount;
	}

	/**
	 * get list
	 *
	 * @return list
	 */
	public List<T> getList() {
		return list;
	}

	/**
	 * get maxPageId
	 *
	 * @return maxPageId
	 */
	public int getMaxPageId() {
		return maxPageId;
	}

	/**
	 * get msg
	 *
	 * @return msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * get pageId
	 *
	 * @return pageId
	 */
	public int getPageId() {
		return pageId;
	}

	/**
	 * get pageSize
	 *
	 * @return pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * get params
	 *
	 * @return params
	 */
	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * get ret
	 *
	 * @return ret
	 */
	public int getRet() {
		return ret;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * get totalCount
	 *
	 * @return totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public boolean isDown() {
		return isDown;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public boolean isShowDubTrack() {
		return isShowDubTrack;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}

	public void setDubTrackUploadCount(int dubTrackUploadCount) {
		this.dubTrackUploadCount = dubTrackUploadCount;
	}

	/**
	 * set extraData
	 *
	 * @param extraData
	 */
	public void setExtraData(Object extraData) {
		this.extraData = extraData;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * set hotCount
	 *
	 * @param hotCount
	 */
	public void setHotCount(int hotCount) {
		this.hotCount = hotCount;
	}

	/**
	 * set list
	 *
	 * @param list
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	/**
	 * set maxPageId
	 *
	 * @param maxPageId
	 */
	public void setMaxPageId(int maxPageId) {
		this.maxPageId = maxPageId;
	}

	/**
	 * set msg
	 *
	 * @param msg
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * set pageId
	 *
	 * @param pageId
	 */
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * set params
	 *
	 * @param params
	 */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * set ret
	 *
	 * @param ret
	 */
	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setShowDubTrack(boolean showDubTrack) {
		isShowDubTrack = showDubTrack;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * set totalCount
	 *
	 * @param totalCount
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	// Raw types let any ListModeBase through, so its elements are expected to be Track. maxPageId
	// becomes the total page count.
	public static CommonTrackList toCommonTrackList(ListModeBase base) {
		CommonTrackList<Track> model = CommonTrackList.newInstance();
		model.setParams(base.params);
		model.setTracks(base.list);
		model.setTotalPage(base.maxPageId);
		model.setTotalCount(base.totalCount);
		return model;
	}
}
