package com.ximalaya.ting.android.host.util.server;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * The free-flow entry of the mobile-data question: hands on to the caller's extra callback while
 * the activity is still there.
 */
final class FreeFlowGotoCallback implements DialogBuilder.DialogCallback {
    final DialogBuilder.DialogCallback extraCallback;
    final Activity activity;

    FreeFlowGotoCallback(DialogBuilder.DialogCallback extraCallback, Activity activity) {
        this.extraCallback = extraCallback;
        this.activity = activity;
    }

    @Override
    public void onExecute() {
        if (extraCallback != null && activity != null && !activity.isFinishing()) {
            extraCallback.onExecute();
        }
    }
}
