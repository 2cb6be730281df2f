/*
 * Relays login events to EmotionManage: on login or user change it posts a task to the main
 * thread, and that task reloads favorites for the new uid. Logout does nothing, so the favorites
 * already loaded stay in memory.
 */
package com.ximalaya.ting.android.host.manager.emotion;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class EmotionLoginListener implements ILoginStatusChangeListener {

    /**
     * The posted loader tasks read this field to reach loadFavorites.
     */
    final EmotionManage manage;

    EmotionLoginListener(EmotionManage manage) {
        this.manage = manage;
    }

    @Override
    public void onLogin(final LoginInfoModelNew loginInfo) {
        ThreadUtil.postToMain(new LoginEmotionLoader(this, loginInfo));
    }

    @Override
    public void onLogout(final LoginInfoModelNew loginInfo) {
    }

    @Override
    public void onUserChange(final LoginInfoModelNew old, final LoginInfoModelNew loginInfo) {
        ThreadUtil.postToMain(new UserChangeEmotionLoader(this, loginInfo));
    }
}
