/*
 * Holds the online count, cumulative play count and hot value of one update, keyed by uniqueId.
 * toString prints all four fields.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import androidx.annotation.NonNull;

/**
 * @description 在线，累计，热度
 */
public class CommonChatRoomOnlineStatusMessage  {
	public long uniqueId;
	public long onlineCnt;
	public long playCnt;
	public long hotValue;

	@NonNull
	@Override
	public String toString() {
		return "CommonChatRoomOnlineStatusMessage{" +
				"uniqueId=" + uniqueId +
				", onlineCnt=" + onlineCnt +
				", playCnt=" + playCnt +
				", hotValue=" + hotValue +
				'}';
	}
}
