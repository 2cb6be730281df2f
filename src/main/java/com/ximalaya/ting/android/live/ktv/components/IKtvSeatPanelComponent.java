/*
 * Declares the two halves of the KTV seat panel in the MVP style of the shared base interfaces.
 * The view takes seat data, room messages and stream information, and answers questions about the
 * logged-in user's role. The presenter sends seat-related requests. Both halves declare the same
 * three role queries and handlers for the same mic-status, online-user and stream-info messages,
 * so an implementation can answer or handle each one on either side. Only the view reaches the
 * whole room through getRoomComponent and receives gift and song-status messages.
 */
package com.ximalaya.ting.android.live.ktv.components;

import android.view.View;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import java.util.List;

/**
 * The seats of the KTV room.
 */
public interface IKtvSeatPanelComponent {

    interface IView extends IBaseView {

        IKtvRoom.IView getRoomComponent();

        /**
         * This is one of two init overloads on the view; it hands over the component container and
         * the root view of the seats along with the room and host ids.
         */
        void init(IComponentContainer container, View seatRootView, long roomId, long hostUid);

        boolean isCurrentLoginUserOnGuest();

        boolean isCurrentLoginUserOnMic();

        boolean isCurrentLoginUserPreside();

        void onChatRoomJoined();

        void onReceiveCurrentUserMicStatusSyncMessage(CommonKtvUserStatusSynRsp message);

        void onReceiveGiftMessage(IGiftShowTask message);

        void onReceiveOnlineUserNotifyMessage(CommonKtvOnlineUserRsp message);

        void onReceiveRoomSongStatus(CommonRoomSongStatusRsp message);

        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo);

        void rePublish();

        void setPresideSeatData(KtvSeatInfo seatInfo);

        void setSeatData(KtvSeatInfo seatInfo);

        void setSeatDataList(List seatInfoList);

        void setStreamRoleType(int roleType);

        void showPresideTip(boolean show);

        void updateSeatViewByMode(boolean show);

        /**
         * The shorter overload takes only the room and host ids, the same parameters as the
         * presenter's init.
         */
        void init(long roomId, long hostUid);
    }

    interface IPresenter extends IBasePresenter {

        void init(long roomId, long hostUid);

        boolean isCurrentLoginUserPreside();

        boolean isCurrentLoginUserOnMic();

        boolean isCurrentLoginUserOnGuest();

        void reqOnlineUserList();

        void reqPreside();

        void reqSyncUserStatusPerMinute(boolean start);

        void retryPublish();

        void onReceiveCurrentUserMicStatusSyncMessage(CommonKtvUserStatusSynRsp message);

        void onReceiveOnlineUserNotifyMessage(CommonKtvOnlineUserRsp message);

        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo);
    }
}
