/*
 * Callbacks for room messaging events: member updates with a total count, per-room online counts,
 * batches of room and big-room messages, and custom commands with their sender's room, user and
 * data.
 */
package com.ximalaya.ting.android.liveav.lib.listener;

import com.ximalaya.ting.android.liveav.lib.data.IMRoomMessage;
import com.ximalaya.ting.android.liveav.lib.data.IMUserState;

public interface IMMessageListener {
    void onUserUpdate(IMUserState[] users, int totalMemberCount);
    void onUpdateOnlineCount(String roomId, int count);
    void onRecvRoomMessage(String roomId, IMRoomMessage[] message);
    void onRecvBigRoomMessage(String roomId, IMRoomMessage[] message);
    void onRecvCustomCommand(String MessageType, String fromRoomId, String fromUserId, String data);
}
