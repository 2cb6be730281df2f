package com.ximalaya.ting.android.im.xchat.callback.group;

import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;

/**
 * Result of one group's details query.
 */
public interface IGetSingleGroupInfoCallback {
    void onSuccess(IMGroupInfo groupInfo);

    void onFail(int errCode, String errMsg);
}
