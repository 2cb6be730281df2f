/*
 * Carries the recommendation fields returned when a recommended item is clicked, as four strings
 * with getters and setters, and can be serialized.
 */
package com.ximalaya.ting.android.host.model.album;

import java.io.Serializable;

/**
 * 推荐点击出现数据时返回的数据格式
 *
 */
public class RecInfo implements Serializable {
	
	/**
	 * Fixed explicitly so the serialized stream identifier does not depend on the default computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	// 推荐原因类型 - 标签推荐
	public static final String REC_REASON_TYPE_TAG = "TAG";
	// 推荐原因类型 - 算法推荐
	public static final String REC_REASON_TYPE_RECSYS = "RECSYS";
	
	
	/**
	 * recTrack and recSrc, like the other fields, stay null until set.
	 */
	private String recTrack;
	private String recSrc;
	// 推荐原因
	private String recReason;
	// 推荐原因类型, 标签推荐:TAG 算法推荐:RECSYS
	private String recReasonType;
	
	
	public String getRecTrack() {
		return recTrack;
	}
	public void setRecTrack(String recTrack) {
		this.recTrack = recTrack;
	}
	public String getRecSrc() {
		return recSrc;
	}
	public void setRecSrc(String recSrc) {
		this.recSrc = recSrc;
	}
	public String getRecReason() {
		return recReason;
	}
	public void setRecReason(String recReason) {
		this.recReason = recReason;
	}
	public String getRecReasonType() {
		return recReasonType;
	}
	/**
	 * Accepts any string; nothing limits it to REC_REASON_TYPE_TAG or REC_REASON_TYPE_RECSYS.
	 */
	public void setRecReasonType(String recReasonType) {
		this.recReasonType = recReasonType;
	}
	
	
}
