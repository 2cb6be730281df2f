package com.ximalaya.ting.android.im.xchat.callback.group;

import IMC.Group.Model.GroupMessageData;

import java.util.List;

/**
 * Result of the group sync request: whether the discussion groups are done, and the discussion and
 * advanced groups whose new messages are still to be fetched.
 */
public interface IGroupListSyncCallback {
    void onSuccess(boolean isDiscussDone, List<GroupMessageData> discussGpMsgs, List<GroupMessageData> advanceGpMsgs);

    void onFail(int errCode, String errMsg);
}
