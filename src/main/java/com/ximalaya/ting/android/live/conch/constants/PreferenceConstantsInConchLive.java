/*
 * Keys for locally stored preferences; as interface fields, each is implicitly public static
 * final, so any class can read them as constants.
 */
package com.ximalaya.ting.android.live.conch.constants;

public interface PreferenceConstantsInConchLive {
	/**
	 * 最新的麦克风权限
	 */
	String KEY_CONCH_LAST_MIC_PERMISSION = "key_conch_live_last_mic_permission";
	String KEY_CONCH_LAST_MIC_PERMISSION_FIRST_TIME = "key_conch_live_last_mic_permission_first";
	/**
	 * 推荐的主播信息
	 */
	String KEY_CONCH_ANCHOR_RECOMMEND_CONFIG = "key_conch_anchor_recommend_config";
	
	String KEY_HOME_ROOM_BANNER = "key_home_room_banner";
	String KEY_HOME_ROOM_CATEGORY = "key_home_room_category";
	String KEY_CONCH_HONE_CATEGORY = "key_conch_home_category";
}
