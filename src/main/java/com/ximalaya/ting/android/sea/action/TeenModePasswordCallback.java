/*
 * Receives the teen-mode query result and shows a password dialog over the stored activity when
 * teen mode is on; errors are ignored.
 */
package com.ximalaya.ting.android.sea.action;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.view.dialog.TeenModePwdDialog;

class TeenModePasswordCallback implements IDataCallBack<Boolean> {
    final Activity activity;
    final SeaFunctionAction functionAction;

    TeenModePasswordCallback(SeaFunctionAction functionAction, Activity activity) {
        this.functionAction = functionAction;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSuccess(@Nullable Boolean isTeenOpen) {
        // The activity is checked again because it may have finished since the query started; a
        // null result counts as teen mode off.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }

        if (isTeenOpen != null && isTeenOpen.booleanValue()) {
            final XmBaseDialog dialog = new TeenModePwdDialog(this.activity);
            dialog.show();
        }
    }
}
