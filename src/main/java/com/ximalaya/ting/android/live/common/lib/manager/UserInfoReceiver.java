/*
 * Forwards each user-info update broadcast, success or fail alike, to each listener of the proxy
 * as onLogin with the proxy's cached loginInfo.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.Iterator;

class UserInfoReceiver extends BroadcastReceiver {
    final UserInfoManageProxy proxy;

    UserInfoReceiver(UserInfoManageProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConstantsOpenSdk.isDebug) {
            Log.d("UserInfoManageProxy", "mFullUserInfoGettedReceiver  onReceive: ");
        }
        // A null intent notifies no one; the action is not checked, so both registered actions
        // lead to the same call.
        if (intent != null) {
            // The copy-on-write iterator walks a snapshot, so a listener removed during the loop
            // still gets this call.
            Iterator iterator = proxy.listeners.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                ((ILoginStatusChangeListener) iterator.next()).onLogin(proxy.loginInfo);
            } while (true);
        }
    }


}
