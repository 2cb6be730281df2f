/*
 * Receives a share's outcome: success, or failure with a ShareFailMsg.
 */
package com.ximalaya.ting.android.shareservice.base;

public interface IShareResultCallBack {
    void onShareSuccess();

    void onShareFail(ShareFailMsg msg);
}
