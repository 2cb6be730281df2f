/*
 * Handles the logout result. On success it makes sure quick-login pre-verify data exists, then
 * closes the progress dialog, restarts login through UserStateManager, finishes the MainActivity
 * and resets the person-label trigger time. On error it closes the dialog and shows the message.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.PersonLabelChecker;
import com.ximalaya.ting.android.host.manager.account.QuickLoginManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class LogoutResultCallback implements IDataCallBack<Integer> {
    final NewSettingFragment fragment;
    final MessageProgressDialog dialog;
    
    LogoutResultCallback(NewSettingFragment fragment, MessageProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@Nullable Integer failReason) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        
        // With no pre-verify result, the preload runs first and LogoutVerifyCallback completes the
        // logout, so the steps below are skipped here.
        if (QuickLoginManager.INSTANCE.getPreVerifyResult() == null) {
            QuickLoginManager.INSTANCE.preloadLoginInfo(fragment.mActivity, new LogoutVerifyCallback(this));
            return;
        }
        
        dialog.dismiss();
        // mActivity must be a MainActivity, or this cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) fragment.mActivity;
        UserStateManager.reLogin(mainActivity);
        // The dialog is dismissed before finishMy runs, while its activity is still up.
        mainActivity.finishMy();
        PersonLabelChecker.resetTriggerTime();
    }
    
    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        dialog.dismiss();
        CustomToast.showFailToast(message);
    }
}
