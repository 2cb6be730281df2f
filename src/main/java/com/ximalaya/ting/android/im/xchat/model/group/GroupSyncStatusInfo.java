package com.ximalaya.ting.android.im.xchat.model.group;

import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;

/**
 * How far one group has been synced: its messages, its details and its members each have a
 * status (2 means done), and the local message ids show where the messages stand.
 */
public class GroupSyncStatusInfo {
    public long mGroupId;
    public IMGroupConsts.IMGroupType mGroupType;
    public int mGroupMsgsSyncStatus;
    public int mGroupBaseInfoSyncStatus;
    public int mGroupMembersSyncStatus;
    /** The newest message id held locally, and the newest one the user deleted up to. */
    public long mLocalMaxMsgId;
    public long mRecordDeleteMsgId;
}
