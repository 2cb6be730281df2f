/*
 * Runnable posted after a failed sync that maps the SyncResult's error type to a status code and
 * reports it through the listener's callback. For any code other than 16384, a previous component
 * and page that are still usable are reported with status 32768 instead of the error.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.util.Log;

import com.ximalaya.ting.android.hybridview.compmanager.sync.SyncResult;

class SyncFailTask implements Runnable {
            final SyncResult result;
            final ComponentSyncListener outer;

            SyncFailTask(ComponentSyncListener outer, SyncResult result) {
                this.outer = outer;
                this.result = result;
            }

            @Override
            public void run() {
                int errorCode;
                // Error types map as follows: 2 to 1024, 3 to 16384, 4 and 5 to 4096, 6 to 64, 7
                // to 32, and any other value to 256.
                switch (result.getErrorType()) {
                    case 2:
                        errorCode = 1024;
                        break;
                    case 3:
                        Log.i("srcomp", "同步失败了，准备重试");
                        errorCode = 16384;
                        break;
                    case 4:
                    case 5:
                        Log.i("srcomp", "同步失败了");
                        errorCode = 4096;
                        break;
                    case 6:
                        errorCode = 64;
                        break;
                    case 7:
                        errorCode = 32;
                        break;
                    default:
                        Log.i("srcomp", "同步失败了 default");
                        errorCode = 256;
                        break;
                }
                // A retryable failure never falls back to the already loaded page
                if (errorCode != 16384 && outer.component != null && outer.page != null &&
                        outer.component.isConfigLoaded() && outer.page.isValid()) {
                    outer.callback.onCallback(outer.component, outer.page,
                            32768, -1, -1L, -1L);
                } else {
                    // This branch is reached for 16384 every time, and for other codes when there
                    // is no usable previous page. For example, type 6 with no page reports 64 with
                    // nulls.
                    outer.callback.onCallback(null, null, errorCode, -1, -1L, -1L);
                }
            }
        }
