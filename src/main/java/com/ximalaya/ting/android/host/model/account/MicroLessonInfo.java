/*
 * Gson model pairing a URL with a flag for whether an entrance is shown. The JSON keys match the
 * field names, and the class has only plain accessors.
 */
package com.ximalaya.ting.android.host.model.account;

import com.google.gson.annotations.SerializedName;

public class MicroLessonInfo {

	@SerializedName("url")
	private String url;

	@SerializedName("isShowMicroLessonEntrance")
	private boolean isShowMicroLessonEntrance;

	public String getUrl() {
		return url;
	}

	public boolean isShowMicroLessonEntrance() {
		return isShowMicroLessonEntrance;
	}

	public void setShowMicroLessonEntrance(boolean showMicroLessonEntrance) {
		isShowMicroLessonEntrance = showMicroLessonEntrance;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
