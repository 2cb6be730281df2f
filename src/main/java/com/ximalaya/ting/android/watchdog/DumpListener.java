/*
 * Ends the process once the log dump finishes: each callback logs whether it failed or succeeded,
 * then calls System.exit(0), so nothing runs after either one.
 */
package com.ximalaya.ting.android.watchdog;

import android.util.Log;

class DumpListener implements DumpFileManager.IDumpFileListener {

    final UploadSwitchHandler switchHandler;

    DumpListener(UploadSwitchHandler switchHandler) {
        this.switchHandler = switchHandler;
    }

    @Override
    public void onError(String reason) {
        Log.i("XmWatchDog", "dumpZipFile error, return " + reason);
        System.exit(0);
    }

    @Override
    public void onSuccess() {
        Log.i("XmWatchDog", "dumpZipFile success");
        System.exit(0);
    }
}
