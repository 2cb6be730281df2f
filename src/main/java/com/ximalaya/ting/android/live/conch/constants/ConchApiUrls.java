/*
 * Builds request URLs by appending fixed paths to the bases from ConchUrls: getHomeUrl for most
 * endpoints, getDoomWebUrl for room create and update. Several getters end with
 * System.currentTimeMillis(), so each call gives a distinct URL, such as the category tab path
 * followed by the current millisecond time. The others return the same string as long as the bases
 * stay the same.
 */
package com.ximalaya.ting.android.live.conch.constants;

import com.ximalaya.ting.android.live.conchugc.request.ConchUrls;

/**
 * Conch endpoint builder. The single instance is created on the first getInstance call, through
 * holder-class initialization.
 */
public class ConchApiUrls extends ConchUrls {
	private static class InstanceHolder {
		private static final ConchApiUrls instance = new ConchApiUrls();
	}
	
	public static ConchApiUrls getInstance() {
		return InstanceHolder.instance;
	}
	
	public String getCategoryTabUrl() {
		// The timestamp is the last path segment, so two calls one millisecond apart give
		// different URLs.
		return getHomeUrl() + "/room/v1/category/tab/" + System.currentTimeMillis();
	}
	
	public String getOnlineUserCountUrl() {
		return getHomeUrl() + "/" + "/online/room_user/count";
	}
	
	public String getCreateRoomUrl2() {
		// Unlike most getters here, this one uses the getDoomWebUrl base.
		return getDoomWebUrl() + "/entertain/room/app/create/v1";
	}
	
	public String getSearchUrl2() {
		return getHomeUrl() + "/v1/search";
	}
	
	public String getUpdateRoomUrl2() {
		return getDoomWebUrl() + "/entertain/room/update/v1";
	}
	
	public String getHomeRoomListUrl() {
		return getHomeUrl() + "/room/v3/home/list/" + System.currentTimeMillis();
	}
	
	/**
	 * 小游戏登录code
	 */
	public String getGameCodeUrl() {
		return getHomeUrl() + "/game/v1/code";
	}
	
	public String getGuideRecommendUrl() {
		return getHomeUrl() + "/room/v1/guide/recommend";
	}
	
	public String getPresidersUrl() {
		return getHomeUrl() + "/room/v1/presiders/" + System.currentTimeMillis();
	}
	
	/**
	 * 获取用户正在玩列表
	 */
	public String getUserPlayListUrl() {
		return getHomeUrl() + "/room/v1/user_play/list/" + System.currentTimeMillis();
	}
	
	/**
	 * 获取用户信息
	 */
	public String getUserInfoUrl(long uid) {
		// The uid sits inside the path; uid 42 gives the home base plus /room/v2/42/userinfo.
		return getHomeUrl() + "/room/v2/" + uid + "/userinfo";
	}
	
	public String getConfigUrlsUrl() {
		return getHomeUrl() + "/config/urls/" + System.currentTimeMillis();
	}
	
	public String getKickOutUrl() {
		return getHomeUrl() + "/room/v1/kick_out";
	}
	
	/**
	 * 设置主播嘉宾地址
	 */
	public String getSetPresiderUrl() {
		return getHomeUrl() + "/room/v1/set_presider";
	}
	
	/**
	 * 取消嘉宾地址
	 */
	public String getCancelPresiderUrl() {
		return getHomeUrl() + "/room/v1/cancel_presider";
	}
	
	public String getOnlineUsersUrl() {
		return getHomeUrl() + "/room/v1/online_users/" + System.currentTimeMillis();
	}
	
	/**
	 * 匹配直播间
	 */
	public String getMatchUrl() {
		return getHomeUrl() + "/room/v2/match/" + System.currentTimeMillis();
	}
}
