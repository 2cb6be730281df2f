/*
 * Built only by reportMissingPath, for a cache miss without download, a download error or the 5000
 * ms timeout; it reports error -1 with "local path null".
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class LocalPathNullErrorTask implements Runnable {

    final Mp4GiftParser parser;

    final IDataCallBack callBack;

    LocalPathNullErrorTask(Mp4GiftParser parser, IDataCallBack callBack) {
        this.parser = parser;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.onError(-1, "local path null");
    }
}
