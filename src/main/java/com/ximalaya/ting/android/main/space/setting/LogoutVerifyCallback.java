/*
 * Kotlin callback run after quick-login info has been preloaded during logout; it completes the
 * same relogin, finish and reset steps as the direct path in LogoutResultCallback.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.PersonLabelChecker;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class LogoutVerifyCallback implements Function1<Boolean, Unit> {
    final LogoutResultCallback outer;

    LogoutVerifyCallback(LogoutResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public Unit invoke(Boolean success) {
        MainActivity mainActivity = (MainActivity) outer.fragment.mActivity;
        UserStateManager.reLogin(mainActivity);
        // The preload is asynchronous and can finish after the activity is gone, so the dialog is
        // closed only while it is alive; reLogin and finishMy run either way.
        if (com.blankj.utilcode.util.ActivityUtils.isActivityAlive(mainActivity)) {
            outer.dialog.dismiss();
        }
        mainActivity.finishMy();
        PersonLabelChecker.resetTriggerTime();
        return null;
    }
}
