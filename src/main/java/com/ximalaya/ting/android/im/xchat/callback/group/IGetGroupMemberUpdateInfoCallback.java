package com.ximalaya.ting.android.im.xchat.callback.group;

import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberUpdateInfoRsp;

/**
 * Result of a group member update query.
 */
public interface IGetGroupMemberUpdateInfoCallback {
    void onSuccess(GroupMemberUpdateInfoRsp updateInfoRsp);

    void onFail(int errorCode, String errorMsg);
}
