/*
 * Dialog callback that keeps an activity, an anchor id, a list position, a result callback and a
 * view, and passes them to AnchorFollowManage.doFollowRequestAtPosition when the dialog calls
 * onExecute.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class AnchorFollowIndexCallback
        implements DialogBuilder.DialogCallback {
    final Activity activity;
    final View view;
    final long anchorId;
    final int position;
    final IDataCallBack callback;
    AnchorFollowIndexCallback(Activity activity, long anchorId, int position, IDataCallBack callback, View view) {
        this.activity = activity;
        this.anchorId = anchorId;
        this.position = position;
        this.callback = callback;
        this.view = view;
    }
    @Override
    public void onExecute() {
        // The flag argument is always true, and the stored position goes along so the follow
        // result can be tied to that list item.
        AnchorFollowManage.doFollowRequestAtPosition(activity,true,anchorId,position,callback, view);
    }
}
