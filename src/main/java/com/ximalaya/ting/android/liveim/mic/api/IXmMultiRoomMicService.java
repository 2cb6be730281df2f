/*
 * Declares the group-mic contract that IXmMicService extends. Only a listener is registered here:
 * invitations, the group's anchors and stream changes arrive as events, and the listener also
 * supplies the mix layout.
 */
package com.ximalaya.ting.android.liveim.mic.api;

import com.ximalaya.ting.android.liveav.lib.data.MixStreamLayoutInfo;
import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteInfo;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteResult;
import com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUserListSyncResult;

import java.util.List;

/**
 * Group mics between anchors of different rooms: invitations, the anchors in the group and their
 * streams.
 */
public interface IXmMultiRoomMicService {
    void registerMultiRoomMicEventListener(IXmMultiRoomMicEventListener listener);

    interface IXmMultiRoomMicEventListener {
        /**
         * Unlike the other events, this one returns a value: the listener builds the mix layout
         * from this anchor's stream and the other anchors' streams.
         */
        MixStreamLayoutInfo[] getMultiRoomMicMixStreamInfo(StreamInfo self, List<StreamInfo> others);

        void onInviteGroupRoomMic(GroupInviteInfo info);

        void onCancelInviteGroupRoomMic(GroupInviteInfo info);

        void onInviteGroupRoomMicResult(GroupInviteResult result);

        void onGroupOnlineUsersChanged(GroupOnlineUserListSyncResult result);

        void onStreamsAdd(List<StreamInfo> streams);

        void onStreamsDelete(List<StreamInfo> streams);
    }
}
