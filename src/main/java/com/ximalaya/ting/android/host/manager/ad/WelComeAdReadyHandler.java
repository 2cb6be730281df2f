/*
 * Ready callback that skips the welcome ad and goes to the main screen when fired.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class WelComeAdReadyHandler implements IHandleOk {

    final WelcomeAdManager welcomeAdManager;

    WelComeAdReadyHandler(WelcomeAdManager welcomeAdManager) {
        this.welcomeAdManager = welcomeAdManager;
    }

    @Override
    public void onReady() {
        this.welcomeAdManager.skipToMain();
    }
}
