package com.ximalaya.ting.android.im.xchat.manager.single;



/**
 * Fetches the single-chat messages that arrived since the last sync.
 */
public interface ISingleChatSyncManager {

    void syncSingleChatNewMsgInfos(String appKey, long myUid, boolean isForceSync);
}
