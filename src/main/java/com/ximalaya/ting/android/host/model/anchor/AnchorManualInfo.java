/*
 * Serializable container for a list of manual items, each item holding a banner, text, link, time
 * window, display type, sort order, status and remark. Both classes implement Serializable so a
 * whole container can be written out, which also requires the chosen List implementation to be
 * serializable.
 */
package com.ximalaya.ting.android.host.model.anchor;

import java.io.Serializable;
import java.util.List;

/**
 * 主播手册模型
 */
public class AnchorManualInfo implements Serializable {

	/**
	 * Static nested class, so items exist without an outer instance. Its fields are plain values
	 * set through setters with no check that beginTime precedes endTime.
	 */
	public static class AnchorManualItem implements Serializable {

		private int id;

		private String banner;

		/** 开始时间 **/
		private long beginTime;

		/** 文字描述 **/
		private String content;

		/** 结束时间 **/
		private long endTime;

		/** 链接地址 **/
		private String linkUrl;

		/**
		 * Read and written as a raw int, with no range check.
		 */
		private int showType;

		/** 排序 **/
		private int sort;

		/** 状态 **/
		private int status;

		private String remark;

		public String getBanner() {
			return banner;
		}

		public long getBeginTime() {
			return beginTime;
		}

		public String getContent() {
			return content;
		}

		public long getEndTime() {
			return endTime;
		}

		public int getId() {
			return id;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getRemark() {
			return remark;
		}

		public int getShowType() {
			return showType;
		}

		public int getSort() {
			return sort;
		}

		public int getStatus() {
			return status;
		}

		public void setBanner(String banner) {
			this.banner = banner;
		}

		public void setBeginTime(long beginTime) {
			this.beginTime = beginTime;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setShowType(int showType) {
			this.showType = showType;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		public void setStatus(int status) {
			this.status = status;
		}
		
	}

	/**
	 * The field is named anchorHolderItems while its accessors say AnchorManualItems, so a
	 * field-reflecting mapper uses the field name as the key.
	 */
	private List<AnchorManualItem> anchorHolderItems;

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public List<AnchorManualItem> getAnchorManualItems() {
		return anchorHolderItems;
	}

	public void setAnchorManualItems(List<AnchorManualItem> anchorHolderItems) {
		this.anchorHolderItems = anchorHolderItems;
	}

	

}
