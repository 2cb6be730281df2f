/*
 * Declares the single-room contract that IXmMicService extends. A registered listener hears room
 * entry and exit, users joining or leaving the mic, the seat and wait lists, and join requests
 * with their answers. The listener is also asked for the mix-stream layout.
 */
package com.ximalaya.ting.android.liveim.mic.api;

import com.ximalaya.ting.android.liveav.lib.data.MixStreamLayoutInfo;
import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;
import com.ximalaya.ting.android.liveim.mic.constants.UserMicType;
import com.ximalaya.ting.android.liveim.mic.entity.OnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.UserStatusSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUser;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserList;

import java.util.List;

/**
 * The mic of one room: users ask to join, the anchor accepts them.
 */
public interface IXmSingleRoomMicService {
    void registerSingleRoomMicEventListener(IXmSingleRoomMicEventListener listener);

    interface IXmSingleRoomMicEventListener {
        /**
         * Room entry and exit report only an int error code.
         */
        void onJoinRoom(int errorCode);

        void onLeaveRoom(int errorCode);

        void onUserJoinMic(String userId, String userName, String userAvatar);

        void onUserLeaveMic(String userId, String userName, String userAvatar);

        /**
         * Returns a value instead of reporting one: the layouts for mixing this user's stream with
         * the others' streams.
         */
        MixStreamLayoutInfo[] getSingleRoomMicMixStreamInfo(StreamInfo self, List<StreamInfo> others);

        void onOnlineUsersInfo(OnlineUserListSyncResult result);

        void onWaitUsersInfo(WaitUserList waitUserList);

        void onRequestJoinAnchor(WaitUser waitUser);

        void onRequestJoinAnchorCancel(WaitUser waitUser);

        /**
         * Both this event and onExitMic say whether the user's mic is audio or video.
         */
        void onRequestJoinAnchorAccept(UserMicType userMicType);

        void onExitMic(UserMicType userMicType);

        void onUserStatusChanged(UserStatusSyncResult result);
    }
}
