/*
 * Downloads a component's package over HTTP into a randomly named file under the app's "tmp" files
 * directory and returns that file. After every chunk, the optional listener receives a progress
 * percent, an estimated rate and the total size. Any failure, including thread interruption,
 * deletes the partial file and rethrows the exception.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import android.os.SystemClock;
import android.util.Log;

import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.utils.EnvChecker;
import com.ximalaya.ting.android.hybridview.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class Downloader {

    private static final String TAG = "comp_downloader";
    private File tmpDir;
    private static final String tmpPath;

    static {
        // Resolved once when the class loads, so HybridEnv must already hold the application
        // before Downloader is first used.
        tmpPath = HybridEnv.getApplication().getFileStreamPath("tmp").getAbsolutePath();
    }

    public Downloader() {
        EnvChecker.check();
        tmpDir = new File(tmpPath);
    }

    public interface DownloadProgressListener {
        /**
         * @param percent      完成百分比
         * @param downloadRate 当前时间下载速度
         * @param total        总大小
         */
        void onProgressChanged(int percent, long downloadRate, long total);
    }

    public File download(Component component, Downloader.DownloadProgressListener listener) throws Exception {
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream out = null;
        Random r = new Random(System.currentTimeMillis());
        String tmpId = Integer.toHexString(4096 + r.nextInt(61440));
        // Named version.xxxx with a four-hex-digit random suffix; on success the file is left in
        // place for the caller.
        File tmpFile = new File(tmpDir, component.getVersion() + "." + tmpId);
        if (!tmpFile.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            tmpFile.getParentFile().mkdirs();
        }
        boolean isSuccess = false;
        try {
            String endPoint = new URL(component.getDownloadUrl()).getHost();
            String preEndPoint;
            String preHttpUrl;
            preHttpUrl = component.getDownloadUrl();
            preEndPoint = endPoint;
            connection = (HttpURLConnection) new URL(preHttpUrl).openConnection();
            // Requesting the identity encoding keeps the body uncompressed, so getContentLength
            // counts the bytes that will be read.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Host", preEndPoint);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                connection.getRequestProperties();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            connection.connect();
            input = connection.getInputStream();
            int contentlength = connection.getContentLength();
            // -1 means the length is unknown, so 1048576 bytes (1 MiB) is then used as the total.
            // Percentages are then estimates and can pass 100.
            if (contentlength == -1) {
                contentlength = 1024 * 1024;
            }

            out = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[4096];
            long downloadRate = 0L;
            int len;
            float finished = 0;
            long start = SystemClock.elapsedRealtime();
            // Interruption is checked before each read; the loop then exits and
            // InterruptedIOException is thrown below, which goes through the same cleanup as other
            // failures.
            while (!Thread.currentThread().isInterrupted() && (len = input.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
                finished += len;
                if (null != listener) {
                    // The rate is bytes per millisecond, truncated, times 1000: 50000 bytes after
                    // 200 ms gives 250, reported as 250000. The percent is finished over total,
                    // e.g. 524288 of 1048576 gives 50.
                    downloadRate = (long) (finished / (SystemClock.elapsedRealtime() - start)) * 1000L;
                    listener.onProgressChanged((int) (finished / contentlength * 100f), downloadRate, contentlength);
                }
            }

            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }
            if (null != listener) {
                // A final 100 is always sent on success, with rate 0.
                listener.onProgressChanged(100, 0, contentlength);
            }
            Log.d(TAG, "[down] download success: " + component.getComponentId() + " from " + component.getDownloadUrl());
            isSuccess = true;
            return tmpFile;
        } catch (Exception e) {
            Log.w(TAG, "[down] fail to download: " + component.getComponentId() + " from " + component.getDownloadUrl(), e);
            // The exception is logged and rethrown unchanged, and the finally block still runs.
            throw e;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
            // Streams and the connection are released on every path; the temp file survives only
            // when isSuccess was set just before the return.
            if (!isSuccess) {
                FileUtils.deleteFile(tmpFile);
            }
        }
    }

}
