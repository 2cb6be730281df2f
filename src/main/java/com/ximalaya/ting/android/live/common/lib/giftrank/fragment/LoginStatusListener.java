/*
 * Reacts to login on behalf of a LiveGiftRankFragment. Once the fragment can no longer update its
 * UI, the listener unregisters itself; otherwise it runs ReloadItemRunnable on the main thread to
 * reload the visible page. Logout and user change are ignored.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class LoginStatusListener implements ILoginStatusChangeListener {
    final LiveGiftRankFragment fragment;

    LoginStatusListener(LiveGiftRankFragment liveGiftRankFragment) {
        this.fragment = liveGiftRankFragment;
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        if (!this.fragment.canUpdateUi()) {
            // Removing itself on the first login after teardown stops later logins from reaching a
            // fragment whose UI is gone.
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        } else {
            ThreadUtil.runOrPostToMain(new ReloadItemRunnable(this));
        }
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew2) {
    }
}
