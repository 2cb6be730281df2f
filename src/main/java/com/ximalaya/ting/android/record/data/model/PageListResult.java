/*
 * Wraps a paged response made of a code, a message and a PageList payload. Its helpers read the
 * payload's result list and more-flag, and return null, 0 or false when no payload is set.
 */
package com.ximalaya.ting.android.record.data.model;

import java.util.List;

public class PageListResult<T> {
	private int code;

	public int getCode() {
		return code;
	}

	public PageList<T> getData() {
		return data;
	}

	public List<T> getDataList() {
		return data != null ? data.getResult() : null;
	}

	public int getDataListSize() {
		return data != null ? data.getResult().size() : 0;
	}

	public String getMsg() {
		return msg;
	}

	public boolean hasMore() {
		return data != null && data.hasMore();
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(PageList<T> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	private PageList<T> data;
	private String msg;
}
