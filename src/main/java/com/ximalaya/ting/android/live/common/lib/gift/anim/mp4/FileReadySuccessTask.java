/*
 * Posted by parseMp4Url when the URL's cache file exists with non-zero length. It passes that
 * file's absolute path to onSuccess, so the file must be non-null.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;

class FileReadySuccessTask implements Runnable {

    final Mp4GiftParser parser;

    final IDataCallBack callBack;

    final File file;

    FileReadySuccessTask(Mp4GiftParser parser, IDataCallBack callBack, File file) {
        this.parser = parser;
        this.callBack = callBack;
        this.file = file;
    }

    @Override
    public void run() {
        callBack.onSuccess(file.getAbsolutePath());
    }
}
