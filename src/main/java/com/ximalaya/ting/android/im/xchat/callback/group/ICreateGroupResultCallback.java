package com.ximalaya.ting.android.im.xchat.callback.group;

import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;

/**
 * Result of creating a group: the group as the server made it.
 */
public interface ICreateGroupResultCallback {

    void onSuccess(IMGroupInfo groupInfo);

    void onFail(int errCode, String errMsg);
}
