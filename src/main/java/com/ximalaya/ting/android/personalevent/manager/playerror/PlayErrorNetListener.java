/*
 * Reacts to network type changes for PlayErrorMsgManager by recording the new type and scheduling
 * a fresh IP collection.
 */
package com.ximalaya.ting.android.personalevent.manager.playerror;

import android.text.TextUtils;

import com.ximalaya.ting.android.personalevent.manager.ip.NetWorkStatusManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PlayErrorNetListener implements  NetWorkStatusManager.INetStateChangeListener {
    final PlayErrorMsgManager manager;

    PlayErrorNetListener(PlayErrorMsgManager manager) {
        this.manager = manager;
    }

    /**
     * Empty or null types are ignored. Without a handler, the type is still recorded but no
     * collection is scheduled.
     */
    @Override
    public void netStateHasChanged(String netType) {
        if (!TextUtils.isEmpty(netType)) {
            XmLogger2.log("PlayErrorMsgManager", "netType " + netType + " lastNetType " + manager.lastNetType);
            manager.lastNetType = netType;
            if(manager.handler!=null){
                manager.handler.post(new PlayErrorClearTask(this));
            }
        }
    }
}
