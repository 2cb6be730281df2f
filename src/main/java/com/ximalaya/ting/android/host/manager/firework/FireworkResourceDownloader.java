/*
 * Process-wide downloader that first checks for an already valid file and otherwise queues the
 * download on one background thread, so firework downloads run one at a time in submission order.
 * The holder class creates the single instance lazily on the first getInstance call.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybrid.utils.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FireworkResourceDownloader {
    private ExecutorService executor;

    private static class InstanceHolder {
        private static FireworkResourceDownloader instance = new FireworkResourceDownloader();
    }

    public static FireworkResourceDownloader getInstance() {
        return FireworkResourceDownloader.InstanceHolder.instance;
    }

    private FireworkResourceDownloader() {
        executor = Executors.newSingleThreadExecutor(new FireworkThreadFactory(this));
    }

    public void download(String url, String md5, String filePath, IFireworkDownloader.DownloadListener listener) {
        if ((TextUtils.isEmpty(url) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(filePath)) && listener != null) {
            listener.onFail("params error");
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            // A file whose MD5 matches is reported as success with isExist true and nothing is
            // queued; a mismatched file is deleted first.
            if (md5.equals(Md5Util.md5File(file))) {
                if (listener != null) {
                    listener.onSuccess(file.length(), true);
                    return;
                }
            } else {
                file.delete();
            }
        }
        try {
            // An empty file is created at the target path before the task is queued.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        executor.execute(new FireworkDownloadTask(this, url, filePath, md5, listener));
    }

}
