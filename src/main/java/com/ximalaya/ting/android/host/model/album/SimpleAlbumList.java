/*
 * Holds one page of AttentionModel entries with a total count and a flag saying whether more
 * entries exist; it only stores what callers set and does no parsing or checks.
 */
package com.ximalaya.ting.android.host.model.album;

import com.ximalaya.ting.android.host.data.model.feed.AttentionModel;

import java.util.List;

public class SimpleAlbumList {
	
	private int totalCount;
	private List<AttentionModel> list;
	private boolean hasMore;
	
	public List<AttentionModel> getList() {
		return list;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public void setList(List<AttentionModel> list) {
		this.list = list;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
