/*
 * Reads a title, button text and url from JSON; a null object leaves all three null, and a missing
 * key gives "".
 */
package com.ximalaya.ting.android.host.model.album;

import org.json.JSONObject;

public class AlbumGuideVipResourceModel {
	public String title;
	public String buttonContent;
	public String url;

	public AlbumGuideVipResourceModel(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		title = jsonObject.optString("title");
		buttonContent = jsonObject.optString("buttonContent");
		url = jsonObject.optString("url");
	}
}
