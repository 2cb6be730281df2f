/*
 * Picks one of three outcomes for the settings flow: a password dialog when teen mode is on, an
 * intro dialog when it is off and due again, or onFinish otherwise. Either dialog gets the
 * caller's callback, and errors do nothing.
 */
package com.ximalaya.ting.android.sea.action;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFunctionAction;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.view.dialog.TeenModeDialog;
import com.ximalaya.ting.android.sea.view.dialog.TeenModePwdDialog;

class TeenModeSettingCallback implements IDataCallBack<Boolean> {
    final ISeaFunctionAction.ITeenDialogStateCallback callback;
    final Context context;
    final Activity activity;
    final SeaFunctionAction functionAction;

    TeenModeSettingCallback(SeaFunctionAction functionAction, Activity activity, ISeaFunctionAction.ITeenDialogStateCallback callback, Context context) {
        this.functionAction = functionAction;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSuccess(@Nullable Boolean isTeenOpen) {
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }

        // If this is false, the next branch compares now with the stored time. A missing key reads
        // as 0 and passes; a time stored ten hours ago is under 86400000 ms and falls through.
        if (isTeenOpen != null && isTeenOpen) {
            final TeenModePwdDialog dialog = new TeenModePwdDialog(this.activity);
            dialog.setTeenDialogStateCallback(this.callback);
            dialog.show();
        } else if (System.currentTimeMillis() - SharedPreferencesUserUtil.forCurrentUser(this.context).getLongOrDefault("key_teen_mode_dialog_show_time", 0L) > 86400000L) {
            // the setting dialog is shown at most once a day
            SharedPreferencesUserUtil.forCurrentUser(this.context).putLong("key_teen_mode_dialog_show_time", System.currentTimeMillis());
            // The time is saved before the dialog is shown, so a dialog that fails or is dismissed
            // still counts toward the daily limit.
            final TeenModeDialog dialog = new TeenModeDialog(this.activity);
            dialog.setTeenDialogStateCallback(this.callback);
            dialog.show();

        } else if (this.callback != null) {
            // onFinish is called here only when no dialog is shown; with a null callback nothing
            // reports back.
            this.callback.onFinish();
        }
    }
}
