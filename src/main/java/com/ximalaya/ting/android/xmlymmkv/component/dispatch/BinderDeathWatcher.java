/*
 * When a bound service's binder dies, drops that process's operation handle and its cared-about
 * keys from the shared ProcessState, doing nothing if no ServiceBinder has set the state yet.
 */
package com.ximalaya.ting.android.xmlymmkv.component.dispatch;

import android.os.IBinder;

class BinderDeathWatcher implements IBinder.DeathRecipient {
    final ServiceBinder.ServiceConnector connection;

    BinderDeathWatcher(ServiceBinder.ServiceConnector connection) {
        this.connection = connection;
    }

    @Override
    public void binderDied() {
        if(ServiceBinder.state != null) {
            ServiceBinder.state.getOperations().remove(connection.processName);
            ServiceBinder.state.getKeysByProcess().remove(connection.processName);
        }
    }
}
