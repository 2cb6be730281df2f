/*
 * User data for an entertainment room: the base user info plus role, stream role, bubble type and
 * a favorite flag. It also gives uid and nickname as the stream publisher's identity. The role
 * checks read roleType: 1 or 3 counts as presenter-capable, and 9 or any negative value counts as
 * audience.
 */
package com.ximalaya.ting.android.live.biz.mode.data;

import com.ximalaya.ting.android.live.common.lib.entity.UserInfoModel;
import com.ximalaya.ting.android.live.lib.stream.data.IPublishUserInfo;

public class EntUserInfoModel extends UserInfoModel implements IPublishUserInfo {
	private int roleType;
	/**
	 * Starts at -1 rather than 0, so an unset stream role can be told apart from role 0.
	 */
	private int streamRoleType = -1;

	private int bubbleType;
	private boolean hasFavorited;

	public int getBubbleType() {
		return bubbleType;
	}

	public int getRoleType() {
		return roleType;
	}

	/**
	 * 当前这个用户是否能看成主播
	 */
	public boolean canBePresenter() {
		return getRoleType() == 1
				|| getRoleType() == 3;
	}

	public boolean isAudience() {
		// The default roleType of 0 is neither presenter nor audience, and neither is 2.
		return getRoleType() == 9
				|| getRoleType() < 0;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public int getStreamRoleType() {
		return streamRoleType;
	}

	/**
	 * Returns this so setter calls can be chained.
	 */
	public EntUserInfoModel setStreamRoleType(int streamRoleType) {
		this.streamRoleType = streamRoleType;
		return this;
	}

	/**
	 * Returns the base type, so a chain after this call only sees UserInfoModel methods.
	 */
	public UserInfoModel setHasFavorited(boolean hasFavorited) {
		this.hasFavorited = hasFavorited;
		return this;
	}

	public boolean isHasFavorited() {
		return hasFavorited;
	}

	@Override
	public long getPublisherUid() {
		// The publisher identity is this user's own uid and nickname from the base model.
		return getUid();
	}

	@Override
	public String getPublisherNickname() {
		return getNickname();
	}
}
