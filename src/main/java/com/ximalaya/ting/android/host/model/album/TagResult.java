/*
 * Describes a tag by id and name together with its list of SearchMetadata, filled by Gson from
 * JSON.
 */
package com.ximalaya.ting.android.host.model.album;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.model.search.SearchMetadata;

import java.util.List;

public class TagResult {
	/**
	 * Gson reads this list from either the metadataList key or the metadataValueList key, but
	 * writes it as metadataList. The other two fields use their own names as keys.
	 */
	@SerializedName(value = "metadataList", alternate = "metadataValueList")
	private List<SearchMetadata> metadataList;
	private int tagId;
	private String tagName;
	public List<SearchMetadata> getMetadataList() {
		return metadataList;
	}

	public int getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setMetadataList(List<SearchMetadata> metadataList) {
		this.metadataList = metadataList;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}



}
