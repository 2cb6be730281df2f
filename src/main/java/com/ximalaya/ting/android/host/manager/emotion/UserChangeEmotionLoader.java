/*
 * Task queued on the main thread after a user change: run reloads EmotionManage's favorites for
 * the new user's uid, replacing those of the previous user.
 */
package com.ximalaya.ting.android.host.manager.emotion;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

class UserChangeEmotionLoader implements Runnable {
    final EmotionLoginListener listener;
    final LoginInfoModelNew loginInfo;

    UserChangeEmotionLoader(EmotionLoginListener listener, LoginInfoModelNew loginInfo){
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    @Override
    public void run() {
        listener.manage.loadFavorites(loginInfo.getUid());
    }
}
