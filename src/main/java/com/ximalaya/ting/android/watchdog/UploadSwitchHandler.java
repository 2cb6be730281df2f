/*
 * Acts on the upload decision. When the switch is open it starts a DumpFileManager log dump with
 * the given key, and the DumpListener exits the process when the dump finishes. When the switch is
 * closed it exits the process at once.
 */
package com.ximalaya.ting.android.watchdog;

import android.util.Log;

class UploadSwitchHandler implements WatchDogService.SwitchSupplier {
    final WatchDogService service;

    UploadSwitchHandler(WatchDogService watchDogService) {
        this.service = watchDogService;
    }

    @Override
    public void obtainSwitch(boolean switchOpen, String uploadKey) {
        Log.i("XmWatchDog", "obtain upload switch : " + switchOpen + " uploadKey : " + uploadKey);
        if (switchOpen) {
            new DumpFileManager(this.service.getApplication(), service.appInfo, uploadKey)
                    .dumpLogs(new DumpListener(this));
        } else {
            System.exit(0);
        }
    }
}
