/*
 * One-shot listener for user info changes. On the first change it unregisters itself and reads the
 * current PersonCenterData. It runs the pending callback only when startAliAuthByData returns true
 * for that data.
 */
package com.ximalaya.ting.android.live.conch;

import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;

class UserInfoAuthCallback implements HomeData.IUserInfoChangeListener {
    final ConchEntActionImpl actionImpl;
    final Runnable callback;

    UserInfoAuthCallback(ConchEntActionImpl actionImpl, Runnable runnable) {
        this.actionImpl = actionImpl;
        this.callback = runnable;
    }

    @Override
    public void onUserInfoChange(int changedType) {
        // Removing the listener first means it fires once, even when the data is null or auth
        // returns false.
        HomeData.getInstance().removeUserInfoListener(this);
        PersonCenterData data = HomeData.getInstance().getData();
        if(data == null) return;
        if(!actionImpl.startAliAuthByData(data)) {

            return;
        }
        if (callback != null) {
             callback.run();
        }
    }
}
