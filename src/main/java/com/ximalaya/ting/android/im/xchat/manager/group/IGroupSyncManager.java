package com.ximalaya.ting.android.im.xchat.manager.group;

import android.os.Message;

/**
 * Keeps the local groups, their members and their messages in step with the server.
 */
public interface IGroupSyncManager {

    void syncAllGroupRelatedInfos(String appId, long myUid, boolean isFetchDelays);

    void checkGroupSyncStatusSwitchFront();

    void checkGroupSyncStatusGetNotify();

    void handleReceiveMessages(com.squareup.wire.Message protoMsg, String url, long msgSeqId);

    boolean isAdvanceGroupNewMsgSyncDone();

    boolean isDiscussGroupNewMsgSyncDone();

    void setGroupSyncStatus(long groupId, int actionId, int status);
}
