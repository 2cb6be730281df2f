/*
 * Runnable that SaveImageTask posts to the main thread after a save; it shows the saved file path
 * in a 2000 ms toast.
 */
package com.ximalaya.ting.android.feed.imageviewer.util;

import com.ximalaya.ting.android.framework.util.CustomToast;

class SavedToast implements Runnable {
    final FileUtil2.SaveImageTask task;
    final String savePath;

    SavedToast(FileUtil2.SaveImageTask task, String str) {
        this.task = task;
        this.savePath = str;
    }

    @Override
    public void run() {
        CustomToast.showToast("已保存至" + this.savePath, 2000L);
    }
}
