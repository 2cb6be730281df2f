/*
 * Binding callback for DownloadService. On connection it marks the manager bound, stores the
 * service, registers the manager as a status listener and replays listeners queued while unbound.
 * On disconnection it clears the flag and unregisters the manager.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ximalaya.ting.android.framework.service.DownloadService;

class DownloadServiceConnection implements ServiceConnection {
    final DownloadServiceManage manager;

    DownloadServiceConnection(DownloadServiceManage manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof DownloadService.Binder) {
            manager.bound = true;
            manager.service = ((DownloadService.Binder) service).getService();
            manager.service.addDownloadStatueListener(manager);
            // Must come after the service is assigned, because the flush registers each queued
            // listener on manager.service.
            manager.flushPendingListeners();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.bound = false;
        manager.service.removeDownloadStatueListener(manager);
    }
}
