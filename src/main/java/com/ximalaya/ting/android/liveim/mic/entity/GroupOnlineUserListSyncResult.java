package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.entity.ImMessage;
import java.util.List;

/**
 * The anchors in a group mic, at most maxCnt.
 */
public class GroupOnlineUserListSyncResult extends ImMessage {
    public long mUniqueId;
    public int mResultCode;
    public String mReason;
    public long groupMicId;
    public int maxCnt;
    public List<GroupOnlineUser> mOnlineUsers;
}
