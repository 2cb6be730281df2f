/*
 * Runnable that writes the current epoch time in milliseconds, as text, to the path stored in the
 * upload task's postData. It reaches that task through its owning callback.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.framework.util.FileUtil;

class TimestampWriteTask implements Runnable {
    final AppInfoPostCallBack owner;

    TimestampWriteTask(AppInfoPostCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Record the time of the last successful upload
        FileUtil.writeStr2File("" + System.currentTimeMillis(), this.owner.task.postData);
    }
}
