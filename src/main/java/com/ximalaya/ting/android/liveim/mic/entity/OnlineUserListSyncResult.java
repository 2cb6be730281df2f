package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.entity.ImMessage;
import java.util.List;

/**
 * The users on the mic, at most maxCnt.
 */
public class OnlineUserListSyncResult extends ImMessage {
    public long mUniqueId;
    public int mResultCode;
    public String mReason;
    public int maxCnt;
    public List<OnlineUser> mOnlineUsers;
}
