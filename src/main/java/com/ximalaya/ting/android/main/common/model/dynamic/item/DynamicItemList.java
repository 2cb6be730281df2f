/*
 * Parses one page of the dynamic feed. The response's data object supplies hasMore, an optional
 * topicBgUrl and a lines array whose entries each go through DynamicItemContent.parse.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicItemList {

	public ArrayList<DynamicListItem> mList = new ArrayList<>();
	public boolean hasMore;
	public String originString;
	public String topicBgUrl;

	public static DynamicItemList parse(String str) {
		DynamicItemList dynamicPage = null; 
		try {
			JSONObject json = new JSONObject(str);
			// A response without a data object gives null; malformed str is caught below and also
			// gives null.
			json = json.optJSONObject("data");
			if (json == null) {
				return null;
			}
			JSONArray lines = json.optJSONArray("lines");
			dynamicPage = new DynamicItemList();
			dynamicPage.hasMore = json.optBoolean("hasMore");
			// topicBgUrl stays null unless the key is present, rather than becoming an empty
			// string.
			if(json.has("topicBgUrl")){
				dynamicPage.topicBgUrl = json.optString("topicBgUrl");
			}
			if (lines != null && lines.length() > 0) {
				String jsonStr;
				int len = lines.length();
				for (int i = 0; i < len; i++) {
					jsonStr = lines.optString(i);
					DynamicItemContent dynamic = DynamicItemContent.parse(jsonStr);
					// Entries that DynamicItemContent.parse rejects are dropped, so mList can be
					// shorter than lines, or empty.
					if(dynamic != null){
						dynamicPage.mList.add(dynamic);
					}
				}
				// The raw response is kept only when lines had entries, even if every entry was
				// dropped.
				dynamicPage.originString = str;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dynamicPage;
	}

	@Override
	public String toString() {
		return "DynamicItemList{" +
				"mList=" + mList +
				", hasMore=" + hasMore +
				'}';
	}
}
