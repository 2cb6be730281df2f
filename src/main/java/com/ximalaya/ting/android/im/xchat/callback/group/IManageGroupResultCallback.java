package com.ximalaya.ting.android.im.xchat.callback.group;

/**
 * Result of one change to a group or its members (dismiss, quit, rename, kick, forbid, admins,
 * black list, shield, invite).
 */
public interface IManageGroupResultCallback {

    void onSuccess();

    void onFail(int errCode, String errMsg);
}
