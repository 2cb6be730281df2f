/*
 * Turns a sync result code into a loader state for the listener's manager callback: codes 2 to 7
 * map to fixed states and any other code maps to 256. Except when a retry is pending, a local
 * bundle whose file still exists is returned instead of the failure.
 */
package com.ximalaya.reactnative.bundle;

import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;
import com.ximalaya.reactnative.utils.Logger;

class SyncResultRunnable implements Runnable {
    final SyncResult result;
    final BundleSyncListener store;

    SyncResultRunnable(BundleSyncListener store, SyncResult result) {
        this.store = store;
        this.result = result;
    }

    @Override
    public void run() {
        int state;
        switch (result.getCode()) {
            case 2:
                state = 1024;
                break;
            case 3:
                Logger.d("同步失败了，准备重试");
                state = 16384;
                break;
            // Codes 4 and 5 lead to the same state.
            case 4:
            case 5:
                Logger.d("同步失败了");
                state = 4096;
                break;
            case 6:
                state = 64;
                break;
            case 7:
                state = 32;
                break;
            default:
                Logger.d("同步失败了 default");
                state = 256;
                break;
        }
        // 准备重试时不回退到本地已有的版本
        if (state != 16384) {
            // For example, code 4 with the local file present gives that bundle with state 32768
            // instead of state 4096; even code 2 is replaced this way.
            RNBundle bundle = store.bundle;
            if (bundle != null && bundle.isDownloaded()) {
                store.manager.onResult(store.bundle, 32768, -1, -1, -1);
                return;
            }
        }
        store.manager.onResult(null, state, -1, -1, -1);
    }
}
