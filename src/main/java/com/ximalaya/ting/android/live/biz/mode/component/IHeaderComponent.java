/*
 * Contract for the room header. Call init with the views and room id, then bindData with the room
 * detail. After that, push updates for stream state, favorite state, rankings, love value and the
 * presider uid, and call destroy at teardown.
 */
package com.ximalaya.ting.android.live.biz.mode.component;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.biz.mode.IComponent;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;

public interface IHeaderComponent extends IComponent {

	/**
	 * 15 * 1000 = 15000 milliseconds, that is 15 seconds, the delay named for online-count
	 * requests.
	 */
	long REQUEST_ONLINE_COUNT_DELAY = 15 * 1000;

	void init(IComponentContainer container, ViewGroup viewGroup, View parentView, long roomId);

	void bindData(IRoomDetail roomDetail);

	void onStreamState(boolean hasStream);

	/**
	 * b is the new favorite state the header should show.
	 */
	void updateFavoriteState(boolean b);

	void startReqOnlineCount();

	void updateGuardianRankInfo(CommonChatRoomGuardianRankMessage rankMessage);

	void updateWeekRankInfo(CommonChatRoomFansRankMessage rankMessage);

	void updateLoveValue(long total);

	void updatePresideUid(long uid);

	void destroy();
}
