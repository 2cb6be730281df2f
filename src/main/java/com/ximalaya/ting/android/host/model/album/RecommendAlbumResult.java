/*
 * Holds one recommended album and maps it from a JSON object in parseResult, which
 * RecommendAlbumInfo calls for each element of its albums array. Every read uses an opt accessor,
 * so missing string keys become empty strings and a missing albumId becomes 0.
 */
package com.ximalaya.ting.android.host.model.album;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

public class RecommendAlbumResult {
	private long albumId;//		专辑id；
	private String coverSmall;//		专辑封面小图；
	private String intro;//		专辑简介信息；
	private String recSrc;//		专辑的推荐算法；
	private String recTrack;//		推荐信息的跟踪；
	private String title;//		专辑标题；
	public long getAlbumId() {
		return albumId;
	}

	public String getCoverSmall() {
		return coverSmall;
	}

	public String getIntro() {
		return intro;
	}

	public String getRecSrc() {
		return recSrc;
	}

	public String getRecTrack() {
		return recTrack;
	}

	public String getTitle() {
		return title;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setCoverSmall(String coverSmall) {
		this.coverSmall = coverSmall;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setRecSrc(String recSrc) {
		this.recSrc = recSrc;
	}

	public void setRecTrack(String recTrack) {
		this.recTrack = recTrack;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static RecommendAlbumResult parseResult(JSONObject json) {
		if(json==null){
			return null;
		}
		RecommendAlbumResult result = null;
		// Any exception thrown while filling the object is logged through XmLogger2 and returned
		// as null. Callers therefore get either a fully filled object or null, and
		// RecommendAlbumInfo adds that null to its list unchanged.
		try {
			result = new RecommendAlbumResult();
			result.setCoverSmall(json.optString("coverSmall"));
			result.setIntro(json.optString("intro"));
			result.setTitle(json.optString("title"));
			result.setAlbumId(json.optLong("albumId"));
			result.setRecSrc(json.optString("recSrc"));
			result.setRecTrack(json.optString("recTrack"));
		} catch (Exception e) {
			XmLogger2.logException(e);
			return null;
		}
		return result;
	}
}
