/*
 * Turns network-change callbacks into IP refreshes. Each non-empty net type is logged and stored,
 * and a RefreshIpRunnable is posted to the manager's handler.
 */
package com.ximalaya.ting.android.personalevent.manager.ip;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class NetStateListener implements NetWorkStatusManager.INetStateChangeListener {
    final IpManager manager;

    NetStateListener(IpManager manager) {
        this.manager = manager;
    }

    @Override
    public void netStateHasChanged(String netType) {
        // Empty or null types are ignored entirely, so neither lastNetType nor the history
        // changes.
        if (!TextUtils.isEmpty(netType)) {
            XmLogger2.info("IpManager", "netType " + netType + " lastNetType " + manager.lastNetType);
            manager.lastNetType = netType;
            if (manager.handler != null) {
                manager.handler.post(new RefreshIpRunnable(this));
            }
        }
    }
}
