/*
 * Runnable that forwards one sync progress event to the listener's callback as status 2, with no
 * component or page, passing the progress value, bytes received and total bytes.
 */
package com.ximalaya.ting.android.hybridview.component;

class SyncProgressTask implements Runnable {
            final int progress;
            /**
             * This field holds the totalReceived value from onSyncProgressChanged.
             */
            final long bytesDone;
            final long totalBytes;
            final ComponentSyncListener outer;

            SyncProgressTask(ComponentSyncListener outer, int progress, long bytesDone, long totalBytes) {
                this.outer = outer;
                this.progress = progress;
                this.bytesDone = bytesDone;
                this.totalBytes = totalBytes;
            }

            @Override
            public void run() {
                outer.callback.onCallback(null, null, 2,
                        progress, bytesDone, totalBytes);
            }
        }
