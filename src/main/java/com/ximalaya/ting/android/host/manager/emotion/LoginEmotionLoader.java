/*
 * Task queued on the main thread after a login: run reloads EmotionManage's favorite list and tab
 * from preferences for the uid held in the new login info.
 */
package com.ximalaya.ting.android.host.manager.emotion;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

class LoginEmotionLoader implements Runnable {
    final EmotionLoginListener listener;
    final LoginInfoModelNew loginInfo;

    LoginEmotionLoader(EmotionLoginListener listener, LoginInfoModelNew loginInfo){
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    @Override
    public void run() {
        listener.manage.loadFavorites(loginInfo.getUid());
    }
}
