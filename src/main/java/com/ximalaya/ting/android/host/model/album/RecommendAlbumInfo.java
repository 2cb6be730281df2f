/*
 * Builds a recommendation panel model from a JSON object. parseRecommendInfo reads the panel title
 * and passes the nested ranking object to CategoryRankingList.parseResult. It then turns each
 * object in the albums array into a RecommendAlbumResult through that class's parseResult. The
 * fields are package-private, so code in this package can set them without the setters.
 */
package com.ximalaya.ting.android.host.model.album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAlbumInfo {
	String recAlbumsPanelTitle;//	专辑列表标题；
	CategoryRankingList categoryRankingList;//	专辑排行榜。
	List<RecommendAlbumResult> albums;//专辑列表。
	public List<RecommendAlbumResult> getAlbums() {
		return albums;
	}
	public CategoryRankingList getCategoryRankingList() {
		return categoryRankingList;
	}
	public String getRecAlbumsPanelTitle() {
		return recAlbumsPanelTitle;
	}
	public void setAlbums(List<RecommendAlbumResult> albums) {
		this.albums = albums;
	}
	public void setCategoryRankingList(CategoryRankingList categoryRankingList) {
		this.categoryRankingList = categoryRankingList;
	}
	public void setRecAlbumsPanelTitle(String recAlbumsPanelTitle) {
		this.recAlbumsPanelTitle = recAlbumsPanelTitle;
	}

	public static RecommendAlbumInfo parseRecommendInfo(JSONObject json) throws JSONException {
		if(json==null){
			return null;
		}
		JSONArray json2;
		RecommendAlbumInfo info = new RecommendAlbumInfo();
		// optString gives an empty string for a missing key, so the title is never null after
		// parsing.
		info.setRecAlbumsPanelTitle(json.optString("recAlbumsPanelTitle"));
		info.setCategoryRankingList(CategoryRankingList.parseResult(json.optJSONObject("categoryRankingList")));
		List<RecommendAlbumResult> list = null;
		json2 = json.optJSONArray("albums");
		// A missing albums key, or one that is not an array, leaves the list null rather than
		// empty. Elements that are not JSON objects are skipped, so the list can be shorter than
		// the array.
		if(json2!=null){
			list = new ArrayList<RecommendAlbumResult>();
			for (int i = 0; i < json2.length(); i++) {
				JSONObject json3 = json2.optJSONObject(i);
				if(json3!=null){
					list.add(RecommendAlbumResult.parseResult(json3));
				}
			}
		}
		info.setAlbums(list);
		return info;
	}
}
