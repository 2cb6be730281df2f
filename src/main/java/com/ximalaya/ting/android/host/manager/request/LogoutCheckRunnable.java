/*
 * Logs the user out unless a full-screen or half-screen login is already under way. It then opens
 * login on the top activity when the last login check was less than 3000 ms ago.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.app.Activity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

class LogoutCheckRunnable implements Runnable {
    final LoginResultCallBack owner;

    LogoutCheckRunnable(LoginResultCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!UserInfoMannage.hasGotoFullScreenLogin
                && !UserInfoMannage.hasGotoHalfScreenLogin) {
            if (UserInfoMannage.hasLogined()) {
                UserInfoMannage.logOut(owner.activity);
            }
            // For example, a check 1200 ms ago opens login, but one 3500 ms ago does not.
            if ((System.currentTimeMillis() - CommonRequestM.getInstanse().lastRequestLoginCheckTime) < 3000) {
                Activity top = BaseApplication.getTopActivity();
                // Skips opening login when there is no top activity or the owner's activity is
                // finishing.
                if (top != null && !owner.activity.isFinishing()) {
                    UserInfoMannage.gotoLogin(top, 2);
                }
            }
        }
    }
}
