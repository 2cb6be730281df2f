/*
 * Runnable that shows a toast with a fixed "saved to" prefix followed by the given message, using
 * duration 2000.
 */
package com.ximalaya.ting.android.feed.imageviewer.util;

import com.ximalaya.ting.android.framework.util.CustomToast;

final class SavedToastTask implements Runnable {

    final String message;

    SavedToastTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        CustomToast.showToast("已保存至" + message, 2000L);
    }
}
