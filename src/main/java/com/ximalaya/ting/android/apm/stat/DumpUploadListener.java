/*
 * Wraps an optional caller listener for a zip dump upload. On success it deletes the uploaded
 * files, forwards the result, releases the file lock held during the upload and logs. On failure
 * it forwards the error, releases the same lock and logs, leaving the files on disk.
 */
package com.ximalaya.ting.android.apm.stat;

import com.ximalaya.ting.android.apm.XmApm;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileLock;

/**
 * 文件上传监听
 */
class DumpUploadListener implements XmApm.IDumpFileListener {
    final LocalFileManager manager;
    final File[] files;
    final XmApm.IDumpFileListener listener;
    /**
     * Lock taken before the upload; each callback releases it only after the caller's listener has
     * run.
     */
    final FileLock lock;

    DumpUploadListener(LocalFileManager manager, File[] files, XmApm.IDumpFileListener listener, FileLock lock) {
        this.manager = manager;
        this.files = files;
        this.listener = listener;
        this.lock = lock;
    }

    @Override
    public void onError(String error) {
        if(listener != null){
            listener.onError(error);
        }
        try {
            lock.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        XmLogger2.log("LocalFileManager", " dumpZipFile method upload file fail :  " + error);
    }

    @Override
    public void onSuccess() {

        //删除压缩文件
        for (File file:files){
            if(file != null && file.exists()){
                file.delete();
            }
        }
        if(listener != null){
            listener.onSuccess();
        }
        try {
            lock.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        XmLogger2.log("LocalFileManager", " dumpZipFile method upload file success ");
    }
}
