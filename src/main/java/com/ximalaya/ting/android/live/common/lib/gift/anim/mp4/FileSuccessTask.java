/*
 * Posted by parseLocalFile when the given file exists and is non-empty. It delivers the absolute
 * path, which Mp4FileCallback then passes to the view's playFromSdPath.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;

class FileSuccessTask implements Runnable {

    final Mp4GiftParser parser;

    final IDataCallBack callBack;

    final File file;

    FileSuccessTask(Mp4GiftParser parser, IDataCallBack callBack, File file) {
        this.parser = parser;
        this.callBack = callBack;
        this.file = file;
    }

    @Override
    public void run() {
        callBack.onSuccess(file.getAbsolutePath());
    }
}
