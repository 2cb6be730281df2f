/*
 * Runnable that, when run, logs the user out through UserInfoMannage using the owning
 * AccountModule's React application context; it holds no other state.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

class LogoutRunnable implements Runnable {

    final AccountModule module;

    LogoutRunnable(AccountModule accountModule) {
        module = accountModule;
    }

    @Override
    public void run() {
        UserInfoMannage.logOut(module.getReactApplicationContext());
    }
}
