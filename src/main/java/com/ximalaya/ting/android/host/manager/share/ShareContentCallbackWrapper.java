/*
 * Adapts a share-content data callback to an IGetShareContentCallback and checks that the screen
 * is still alive before delivering success. A success that arrives after the activity is finishing
 * or gone is dropped. Errors are forwarded whenever a callback exists, whatever the activity
 * state, and every error is logged with its code and message.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class ShareContentCallbackWrapper implements IDataCallBack<ShareContentModel> {
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ ShareManager.IGetShareContentCallback val$callback;

    ShareContentCallbackWrapper(Activity activity, ShareManager.IGetShareContentCallback iGetShareContentCallback) {
        this.val$activity = activity;
        this.val$callback = iGetShareContentCallback;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(ShareContentModel shareContentModel) {
        Activity activity = this.val$activity;
        // A null activity or callback also drops the result silently, and no log is written on
        // this path.
        if (activity != null && !activity.isFinishing() && this.val$callback != null) {
            this.val$callback.onSuccess(shareContentModel);
        }
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String str) {
        ShareManager.IGetShareContentCallback iGetShareContentCallback = this.val$callback;
        if (iGetShareContentCallback != null) {
            iGetShareContentCallback.onFail(i, str);
        }
        // Logged even when the callback is null, so a failed request still leaves a trace.
        XmLogger2.log("getXMGroupShareContent", "ErrCode: " + i + ", ErrMsg:" + str);
    }
}
