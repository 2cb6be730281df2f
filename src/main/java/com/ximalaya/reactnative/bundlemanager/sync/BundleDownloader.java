/*
 * Downloads a bundle's URL over HttpURLConnection into a uniquely suffixed file under the app's
 * private "tmp" directory. After each 4 KB read it reports percent, speed and expected size to an
 * optional listener. Thread interruption is the cancellation path: the read loop stops, an
 * InterruptedIOException is raised, and the finally block deletes the partial file. Any exception
 * is logged and rethrown after the streams and connection are closed. On success the written file
 * is returned and the caller decides what to do with it.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import android.os.SystemClock;

import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.utils.BundleFileUtils;
import com.ximalaya.reactnative.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * bundle 下载器
 *
 */
public class BundleDownloader {
    /**
     * Resolved once when the class loads, from the application's private files directory, so
     * ReactNativeSettings must already hold the application by then.
     */
    private static final String tempPath =
            ReactNativeSettings.getApplication().getFileStreamPath("tmp").getAbsolutePath();
    private File tempDir;


    public BundleDownloader(){
        tempDir = new File(tempPath);
    }

    public interface ProgressListener {
        void onProgress(int percent, long speed,long total);
    }

    /**
     * 下载远程文件，下载到临时目录
     *
     */
    public File download(RNBundle bundle, ProgressListener progressListener) throws Exception {
        File downloadFile = null;
        FileOutputStream os = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        boolean isSuccess = false;
        try {
            Random random = new Random(System.currentTimeMillis());
            // nextInt gives 0..0xEFFF, so adding 0x1000 keeps the suffix between 0x1000 and 0xFFFF
            // and always four hex digits; for example, 0 gives "1000" and 61439 gives "ffff".
            int result = random.nextInt(15 * 0x1000);
            String hex = Integer.toHexString(0x1000 + result);
            downloadFile = new File(tempDir, bundle.getVersion() + "." + hex);
            if (!downloadFile.getParentFile().exists()) {
                downloadFile.getParentFile().mkdirs();
            }

            String host = new URL(bundle.getUrl()).getHost();
            connection = (HttpURLConnection) new URL(bundle.getUrl())
                    .openConnection();
            // Asking for an uncompressed body makes the bytes read match the Content-Length used
            // for the percent calculation.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Host", host);

            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);

            try {
                connection.getRequestProperties();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
            connection.connect();
            inputStream = connection.getInputStream();

            int fileSize = connection.getContentLength();
            // Without a Content-Length, percent is measured against an assumed 1 MB, so a 2 MB
            // body would report up to 200.
            if (fileSize == -1){
                fileSize = 1024 * 1024;
            }
            os = new FileOutputStream(downloadFile);

            byte[] buffer = new byte[1024 * 4];

            float downloadSize = 0;
            long startTime = SystemClock.elapsedRealtime();
            for (;;) {
                // Checked before every read so that cancel(true) from the executor stops the loop
                // between chunks.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }

                int readSize = inputStream.read(buffer, 0, buffer.length);
                if (readSize == -1) {
                    break;
                }

                os.write(buffer, 0, readSize);

                downloadSize += readSize;
                if (progressListener != null) {
                    // Speed is bytes per elapsed millisecond, truncated, then scaled to bytes per
                    // second; for example, 8192 bytes after 4 ms gives 2048 * 1000 = 2,048,000.
                    progressListener.onProgress((int) (downloadSize / fileSize * 100),
                            (long) (downloadSize / (SystemClock.elapsedRealtime() - startTime)) * 1000L,fileSize);
                }
            }

            // An interrupted loop exits like end of stream, so this check turns it into a failure
            // and the partial file gets deleted.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }

            if (progressListener != null) {
                progressListener.onProgress(100, 0,fileSize);
            }
            Logger2.log("[down] download success: " + bundle.getBundleName() +
                    " from " + bundle.getUrl());
            isSuccess = true;
        } catch (Exception e) {
            Logger2.logError("[down] fail to download: " + bundle.getBundleName() +
                    " from " + bundle.getUrl(), e);
            throw e;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // isSuccess is set only after the whole stream is read, so any exception or
            // interruption removes the temp file.
            if (!isSuccess) {
                BundleFileUtils.deleteFile(downloadFile);
            }
        }
        return downloadFile;
    }
}
