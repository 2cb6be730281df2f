/*
 * Holds one menu item's data: a tag, title, icon URL, style, text color and click listener, or
 * else a ready-made view. Fields are public and read directly. Clicks pass through
 * onMenuItemClicked to the optional listener.
 */
package com.ximalaya.ting.android.hybridview.view;

import android.graphics.Color;
import android.view.View;

import com.ximalaya.ting.android.hybridview.NoProguard;

public class MenuItemHolder implements NoProguard {
	public static interface OnMenuItemClickedListener {
		void onMenuItemClicked();
	}

	public MenuItemHolder(String itemTag, CharSequence title, String iconUrl, int style) {
		this.itemTag = itemTag;
		this.title = title;
		icon = iconUrl;
		this.style = style;
	}

	public MenuItemHolder(String itemTag, CharSequence title, String iconUrl, int style, OnMenuItemClickedListener listener) {
		this.itemTag = itemTag;
		this.title = title;
		this.icon = iconUrl;
		this.style = style;
		this.listener = listener;
	}

	/**
	 * Items built from a view leave title and icon null, style 0 and no listener.
	 */
	public MenuItemHolder(String itemTag, View view) {
		this.itemTag = itemTag;
		this._selfView = view;
	}	
	
	public OnMenuItemClickedListener getOnMenuItemClickedListener() {
		return listener;
	}

	public int getTextColor() {
		return textColor;
	}

	public void onMenuItemClicked() {
		// Reads the listener once, so the null check and the call use the same reference.
		final OnMenuItemClickedListener l = listener;
		if (l != null) {
			l.onMenuItemClicked();
		}
	}

	public void replaceIcon(String icon) {
		this.icon = icon;
	}

	public void setOnMenuItemClickedListener(OnMenuItemClickedListener listener) {
		this.listener = listener;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public CharSequence title;
	public String icon;
	public int style;
	public String itemTag;
	/**
	 * Defaults to white until setTextColor changes it.
	 */
	public int textColor = Color.WHITE;
	public CrossFadeIcon _crossFadeIcon;
	public View _selfView;

	private OnMenuItemClickedListener listener;
}
