package com.ximalaya.ting.android.liveim.mic;

import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteInfo;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteResult;
import com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.MicStatus;
import com.ximalaya.ting.android.liveim.mic.entity.OnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.UserStatusSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserList;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserUpdate;

/**
 * Public, as it is the type argument of IBaseChatService in the public
 * IXmMicMessageService. Code outside this package can name it. Group variants carry group
 * results, separate from the plain ones.
 */
public interface IMicMessageListener {

    /**
     * 接收上麦状态
     *
     * @param micStatus
     */
    void onRecMicStatus(MicStatus micStatus);

    /**
     * 接收待上麦列表
     */
    void onRecvWaitUsers(WaitUserList waitUserList);

    /**
     * 待上麦用户发生变化
     *
     * @param update
     */
    void onRecvWaitUserUpdate(WaitUserUpdate update);

    /**
     * 接收在线用户列表
     *
     * @param onlineUsers
     */
    void onRecvOnlineUsers(OnlineUserListSyncResult onlineUsers);

    /**
     * 接收在线用户列表(群通知)
     *
     * @param onlineUsers
     */
    void onRecvGroupOnlineUsers(GroupOnlineUserListSyncResult onlineUsers);

    /**
     * 当前用户状态变化
     *
     * @param statusSyncResult
     */
    void onUserStateChanged(UserStatusSyncResult statusSyncResult);

    /**
     * 收到群上麦邀请
     *
     * @param info
     */
    void onRecvGroupInviteInfo(GroupInviteInfo info);

    /**
     * 收到群上麦邀请结果
     *
     * @param result
     */
    void onRecvGroupInviteResult(GroupInviteResult result);


}
