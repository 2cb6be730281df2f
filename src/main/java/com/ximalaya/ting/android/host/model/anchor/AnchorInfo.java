/*
 * Read-only holder of a desk tip, guide text, guide URL and a highlight flag; with no setters,
 * only reflection can fill these private fields.
 */
package com.ximalaya.ting.android.host.model.anchor;

public class AnchorInfo{
	private String anchorDeskTip;
	private String guideText;
	private String guideUrl;
	private boolean isTipHighlighted; 
	
	public AnchorInfo() {
	}

	public String getAnchorDeskTip() {
		return anchorDeskTip;
	}

	public String getGuideText() {
		return guideText;
	}

	public String getGuideUrl() {
		return guideUrl;
	}

	public boolean isTipHighlighted() {
		return isTipHighlighted;
	}
	
}
