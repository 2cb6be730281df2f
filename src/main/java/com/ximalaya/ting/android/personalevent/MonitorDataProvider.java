/*
 * Adapts an ApmPersonalEventMonitor to the DataProvider interface so the upload tasks can read
 * storage, app versions and IPs. Each method forwards to the monitor on every call and returns
 * whatever the monitor gives at that moment.
 */
package com.ximalaya.ting.android.personalevent;

import com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersion;
import com.ximalaya.ting.android.personalevent.manager.ip.IP;
import com.ximalaya.ting.android.personalevent.manager.storagestate.StorageModel;

import java.util.List;

class MonitorDataProvider implements PersonalPostManager.DataProvider
{
    final ApmPersonalEventMonitor monitor;
    MonitorDataProvider(ApmPersonalEventMonitor monitor){
        this.monitor = monitor;
    }

    @Override
    public StorageModel storage() {
        return monitor.getStorageState();
    }

    @Override
    public List<AppVersion> versions() {
        return monitor.getAppVersions();
    }

    @Override
    public List<IP> ips() {
        return monitor.getIps();
    }
}
