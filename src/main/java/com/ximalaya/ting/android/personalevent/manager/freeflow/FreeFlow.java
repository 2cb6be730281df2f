/*
 * Holds one free-flow tag that is read from shared preferences when the object is built and kept
 * in memory. Each non-empty tag passed to setFreeFlow gets the current date and time appended,
 * then replaces the stored value.
 */
package com.ximalaya.ting.android.personalevent.manager.freeflow;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ximalaya.ting.android.personalevent.cache.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FreeFlow {
	private static final String FREE_FLOW_DATA = "free_flow_data";
	private SharedPreferencesUtil mSharedPreferencesUtil;
	private String mFreeFlowTag;

	public FreeFlow(SharedPreferencesUtil sharedPreferencesUtil) {
		mSharedPreferencesUtil = sharedPreferencesUtil;
		if (mSharedPreferencesUtil != null) {
			SharedPreferences sharedPreferences = mSharedPreferencesUtil.getSharedPreferences();
			if (sharedPreferences != null) {
				// An empty string means nothing was stored; the tag stays null when no preferences
				// are available.
				mFreeFlowTag = sharedPreferences.getString(FREE_FLOW_DATA, "");
			}
		}
	}

	public String getFreeFlow() {
		return mFreeFlowTag;
	}

	public void setFreeFlow(String freeFlowTag) {
		// Null or empty input is ignored, so the previous tag is kept.
		if (TextUtils.isEmpty(freeFlowTag)) {
			return;
		}
		try {
			// A tag "abc" becomes "abc#" followed by the current date and time in the default
			// locale's format.
			mFreeFlowTag = freeFlowTag + "#" + SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
			if (mSharedPreferencesUtil != null) {
				mSharedPreferencesUtil.getSharedPreferences().edit().putString(FREE_FLOW_DATA, mFreeFlowTag).apply();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
