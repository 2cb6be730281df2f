/*
 * Dialog callback that keeps an activity, an anchor id, a result callback and a view from
 * construction and, when the dialog calls onExecute, sends a follow request with them through
 * AnchorFollowManage.doFollowRequest.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class AnchorFollowActivityCallback implements DialogBuilder.DialogCallback {
    final long anchorId;
    final IDataCallBack callback;
    final Activity activity;
    final View view;
    AnchorFollowActivityCallback(Activity activity, long anchorId, IDataCallBack callback, View view) {
        this.activity = activity;
        this.anchorId = anchorId;
        this.callback = callback;
        this.view = view;
    }
    @Override
    public void onExecute() {
        // The flag argument is always true here; every other argument is passed on unchanged from
        // the constructor.
        AnchorFollowManage.doFollowRequest(activity,true,anchorId,callback, view);
    }
}
