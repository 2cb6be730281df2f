/*
 * Runnable that ClipListener.onError posts to the main thread when the debug flag is set, showing
 * a fixed failure toast.
 */
package com.ximalaya.friend.video.upload;

import com.ximalaya.ting.android.framework.util.CustomToast;

class ClipFailToastRunnable implements Runnable{
    final ClipListener clipListener;

    ClipFailToastRunnable(ClipListener clipListener) {
        this.clipListener = clipListener;
    }

    @Override
    public void run() {
        CustomToast.showDebugFailToast("视频剪辑失败");
    }
}
