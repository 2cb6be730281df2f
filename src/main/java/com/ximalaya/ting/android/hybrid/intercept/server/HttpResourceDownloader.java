/*
 * Downloads a URL into savePath and resumes from whatever bytes the file already holds. An
 * existing file whose md5 already matches is reported as success without any request. Otherwise
 * the file's length becomes startOffset and is sent as a Range start, and the reply code decides
 * the path: 200 restarts from zero, 206 appends and reads the total from Content-Range, and any
 * other code while resuming succeeds only if the file is already complete with the right md5.
 * Progress lives in public fields that are kept on the instance between calls, and every outcome
 * reaches the listener as onSuccess or onFail.
 */
package com.ximalaya.ting.android.hybrid.intercept.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.hybrid.intercept.b.Md5Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpResourceDownloader implements IWebResourceDownloader {

    private static final String TAG = "XmInterceptDownloader";

    /**
     * Builds the connection for a URL and a starting byte offset.
     */
    private IGetHttpURLConnection connectionProvider;

    /**
     * Percent done, 0 to 100, computed from currentBytes and totalSize.
     */
    public int progress;

    public long currentBytes;
    public long totalSize;
    /**
     * Bytes already in the file when this download began.
     */
    public long startOffset = 0;
    /**
     * Size of the read buffer; each read in download fills at most 1024 bytes of it.
     */
    public int bufferSize = 4096;

    public HttpResourceDownloader(IGetHttpURLConnection connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    /**
     * Opens plain connections, asking for the bytes from startPos on.
     */
    public HttpResourceDownloader(Context context) {
        // A Range header is only sent when resuming; an IOException is wrapped in
        // IllegalStateException, which download's catch block reports through onFail.
        this(new IGetHttpURLConnection() {
            @Override
            public HttpURLConnection getUrlConnection(String link, long startPos) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                    if (startPos > 0) {
                        connection.setRequestProperty("Range", "bytes=" + startPos + "-");
                    }
                    return connection;
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * As download with a DownloadListener; the listener is told the url on success, and the downloaded and total
     * sizes before the end.
     */
    public void download(final String downloadUrl, String savePath, String md5, final IDownloadListener listener) {
        // Sizes are cast to int for onProgress, so files beyond Integer.MAX_VALUE bytes would
        // report wrapped numbers; the values read are whatever the fields hold when success fires.
        download(downloadUrl, savePath, md5, new DownloadListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onProgress((int) totalSize, (int) currentBytes);
                    listener.onSuccess(downloadUrl);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }
        });
    }

    public boolean isDownloading = false;

    @Override
    public void download(String downloadUrl, String savePath, String md5, DownloadListener listener) {
        // md5 is required because every success path compares the file's md5 with it.
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(md5)) {
            if (listener != null) {
                listener.onFail("save path or download url is null");
            }
            return;
        }

        File orginFile = new File(savePath);
        //本地存在文件，检查MD5是否匹配，如果能匹配，则不用下载文件了
        if (orginFile.exists()) {
            String localMd5 = Md5Util.computeMd5(orginFile);
            if (localMd5 != null && localMd5.equals(md5)) {
                Log.e(TAG, "local file exist!");
                if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
        }

        HttpURLConnection connection = null;
        RandomAccessFile tmpAccessFile = null;
        BufferedInputStream inputStream = null;
        try {
            // Opens or creates the file in "rwd" mode, which writes content to the device
            // synchronously.
            tmpAccessFile = new RandomAccessFile(savePath, "rwd");
            // Seeking to the end makes writes append; for example, 3000 bytes on disk give
            // startOffset 3000 and a request for bytes=3000-.
            tmpAccessFile.seek(tmpAccessFile.length());
            startOffset = tmpAccessFile.length();
            connection = connectionProvider.getUrlConnection(downloadUrl, startOffset);
            int respCode = connection.getResponseCode();
            // 200 means the server sent the whole body and ignored the range.
            if (respCode == HttpURLConnection.HTTP_OK) {
                // A full body replaces any earlier partial bytes.
                if (startOffset > 0) {
                    tmpAccessFile.setLength(0);
                    startOffset = 0;
                }
                String contentLength = connection.getHeaderField("Content-Length");
                if (!TextUtils.isEmpty(contentLength)) {
                    // A non-numeric header makes Long.valueOf throw, which the catch block reports
                    // as a failure.
                    totalSize = Long.valueOf(contentLength);
                }
            } else if (respCode == HttpURLConnection.HTTP_PARTIAL) {
                String contentRange = connection.getHeaderField("Content-Range");
                if (!TextUtils.isEmpty(contentRange)) {
                    // For "bytes 3000-9999/10000" the text after the last slash gives a total of
                    // 10000.
                    String length = contentRange.substring(contentRange.lastIndexOf("/") + 1);
                    totalSize = Long.valueOf(length);
                }
            } else if (startOffset > 0) {
                // Other response while resuming: succeed only if the local file already has the full length
                String contentLength = connection.getHeaderField("Content-Length");
                if (!TextUtils.isEmpty(contentLength)) {
                    totalSize = Long.valueOf(contentLength);
                }
                // For example, 10000 bytes on disk and a Content-Length of 10000 count as
                // complete, so only the md5 decides the result.
                if (totalSize > 0 && startOffset >= totalSize) {
                    progress = 100;
                    String localMd5 = Md5Util.computeMd5(orginFile);
                    if (localMd5 != null && localMd5.equals(md5)) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail("md5 mismatch");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFail("response code " + respCode + " content-length < 0 ");
                    }
                }
                isDownloading = false;
                return;
            }
            // When no size header was seen, totalSize keeps its previous value, 0 on a fresh
            // instance, which leads to the content-length failure below.
            if (totalSize > 0) {
                // The file already holds at least the advertised total, so nothing is read and the
                // md5 alone decides.
                if (startOffset >= totalSize) {
                    progress = 100;
                    String localMd5 = Md5Util.computeMd5(orginFile);
                    if (localMd5 != null && localMd5.equals(md5)) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail("md5 mismatch");
                        }
                    }
                    return;
                }
                byte[] bytes = new byte[bufferSize];
                int downloaded = 0;
                int len;
                inputStream = new BufferedInputStream(connection.getInputStream());
                while ((len = inputStream.read(bytes, 0, 1024)) > 0) {
                    tmpAccessFile.write(bytes, 0, len);
                    downloaded += len;
                    // With startOffset 3000, 2000 bytes read and a total of 10000, currentBytes is
                    // 5000 and progress is 50.
                    currentBytes = startOffset + downloaded;
                    progress = (int) ((float) (currentBytes * 100) / totalSize);
                }
                // Success needs both the exact advertised length and a matching md5.
                if (currentBytes == totalSize && currentBytes > 0) {
                    progress = 100;
                    String newMd5 = Md5Util.computeMd5(orginFile);
                    if (newMd5 != null && newMd5.equals(md5)) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        return;
                    }
                }
                // A file that reached or passed the expected size but failed the md5 is deleted,
                // so the next call starts from zero; a shorter file is kept for resuming.
                if (currentBytes >= totalSize) {
                    orginFile.delete();
                }
                if (listener != null) {
                    listener.onFail("file length or md5 mismatch");
                }
            } else {
                if (listener != null) {
                    listener.onFail("download fail content-length < 0 ");
                }
            }
            isDownloading = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(e.getMessage());
            }
        } finally {
            // Also runs after the early returns inside try, so the file, stream and connection are
            // closed on every path.
            isDownloading = false;
            if (tmpAccessFile != null) {
                try {
                    tmpAccessFile.close();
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
        }
    }
}
