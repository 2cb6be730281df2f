/*
 * Posted by parseLocalFile when the File argument is null; it sends the same code and message as
 * FileMissingErrorTask, so callers cannot tell the two cases apart.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FileNullErrorTask implements Runnable {

    final Mp4GiftParser parser;

    final IDataCallBack callBack;

    FileNullErrorTask(Mp4GiftParser parser, IDataCallBack callBack) {
        this.parser = parser;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.onError(-1, "file null");
    }
}
