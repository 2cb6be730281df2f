package com.ximalaya.ting.android.downloadservice.base;

/**
 * Told when the logged-in user changes, so the downloads switch to that user's data.
 */
public interface IUserStateChanged {
    void userChange(long uid, boolean isAutoResumeTask);
}
