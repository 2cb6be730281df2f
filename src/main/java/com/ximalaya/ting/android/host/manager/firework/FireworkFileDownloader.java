/*
 * Downloads a URL into a file and accepts it only when its MD5 matches the expected value,
 * resuming into a ".tmp" file beside the target. The download method first reuses an existing
 * target whose MD5 already matches. Otherwise it appends to the temp file, reads the response
 * status to learn the total length, streams the rest and checks length and MD5. Only then does it
 * rename the temp file to the target. Public fields expose offset, length, byte count and percent
 * progress while a call runs, and they are shared by all calls on one instance.
 */
package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.hybrid.utils.Md5Util;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class FireworkFileDownloader implements IFireworkDownloader {
    private static final String TAG = "XmInterceptDownloader";
    /**
     * Length of the temp file when the current call opened it, meaning bytes already on disk from
     * an earlier attempt; reset to 0 when a full 200 body replaces them.
     */
    public long resumeOffset = 0L;
    public int bufferSize = 8192;
    /**
     * Percent from 0 to 100, derived as bytesWritten * 100 / contentLength.
     */
    public int progress;
    /**
     * Total file size taken from Content-Length or Content-Range; it stays zero on a fresh
     * instance until a header sets it.
     */
    public long contentLength;

    public long bytesWritten;
    public boolean downloading;

    @Override
    public void download(String url, String savePath, String fileMd5, DownloadListener downloadListener) {
        // Returns without calling the listener, so callers get no callback for missing arguments.
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileMd5)) {
            XmLogger2.log(TAG, "save path or download url is null");
            return;
        }
        File file = new File(savePath);

        if (file.exists()) {
            //如果文件已存在且md5值相同，直接使用
            String fileMd5Value = Md5Util.md5File(file);
            if (fileMd5Value != null && fileMd5Value.equals(fileMd5)) {
                XmLogger2.log(TAG, "local file exist!");
                if (downloadListener != null) {
                    // The true flag marks that an existing file was reused, unlike the false
                    // passed after a real download.
                    downloadListener.onSuccess(file.length(), true);
                }
                return;
            }
        }

        String tempPath = savePath + ".tmp";

        InputStream is = null;
        RandomAccessFile outputStream = null;
        boolean successFlag = false;
        HttpURLConnection connection = null;
        try {
            // Mode "rwd" makes each content write reach the storage device synchronously.
            outputStream = new RandomAccessFile(tempPath, "rwd");
            // Seeking to the end makes new bytes append after any partial content, so an
            // interrupted download continues where it stopped.
            outputStream.seek(outputStream.length());
            resumeOffset = outputStream.length();

            IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
            Config mFreeFlowConfig = freeFlowService == null ? null : freeFlowService.createConfig();
            // The connect attributes receive this instance only after resumeOffset has been set
            // from the temp file length.
            connection = FreeFlowServiceUtil.getHttpURLConnection(mFreeFlowConfig, url, "GET", new RangeHeaderConnectAttributes(this));

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // A full body replaces any earlier partial bytes.
                if (resumeOffset > 0) {
                    outputStream.setLength(0);
                    resumeOffset = 0;
                }
                String contentLengthStr = connection.getHeaderField("Content-Length");
                if (!android.text.TextUtils.isEmpty(contentLengthStr)) {
                    contentLength = Long.valueOf(contentLengthStr);
                }
            } else if (responseCode == 206) {
                String contentRange = connection.getHeaderField("Content-Range");
                if (!android.text.TextUtils.isEmpty(contentRange)) {
                    // The total comes from after the last slash; for "bytes 100-199/1000" this
                    // gives 1000.
                    contentLength = Long.valueOf(contentRange.substring(contentRange.lastIndexOf("/") + 1));
                }
            } else if (resumeOffset > 0) {
                String contentLengthStr = connection.getHeaderField("Content-Length");
                if (!android.text.TextUtils.isEmpty(contentLengthStr)) {
                    contentLength = Long.valueOf(contentLengthStr);
                }
                if (contentLength <= 0 || resumeOffset < contentLength) {
                    File tmpFile = new File(tempPath);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }

                    if(downloadListener != null){
                        downloadListener.onFail("response code " + responseCode + " content-length < 0 ");
                    }

                    downloading = false;

                    return;
                } else {
                    // progress 刷到 100
                    progress = 100;
                }
            }

            // A status other than 200 or 206 with no earlier bytes sets no length here, so a fresh
            // instance fails at this check.
            if (contentLength <= 0) {
                if(downloadListener != null){
                    downloadListener.onFail("content-length < 0 ");
                }

                downloading = false;
                return;
            }

            if (resumeOffset < contentLength) {
                byte[] buffer = new byte[bufferSize];
                int count;
                is = new BufferedInputStream(connection.getInputStream());
                int downloaded = 0;
                // The loop ends when read returns -1 at end of stream.
                while ((count = is.read(buffer, 0, bufferSize)) > 0) {
                    outputStream.write(buffer, 0, count);
                    downloaded += count;
                    this.bytesWritten = resumeOffset + downloaded;
                    // For example, 4096 of 8192 bytes gives 409600 / 8192.0 = 50; the cast
                    // truncates any fraction.
                    progress = (int) ((this.bytesWritten * 100) / (float) contentLength);
                }

                // The file is used only when its length and md5 both match; a mismatch leaves
                // successFlag false and reports a failure.
                if (this.bytesWritten == contentLength && this.bytesWritten > 0) {
                    progress = 100;
                    String fileMd5Value = Md5Util.md5File(new File(tempPath));
                    if (fileMd5Value != null && fileMd5Value.equals(fileMd5)) {
                        // 校验文件md5 值，合法文件使用
                        successFlag = true;
                    }
                }
                if (!successFlag) {
                    // A shorter temp file is kept so the next call can resume from its end; a
                    // full-length file with a wrong MD5 is deleted.
                    if (this.bytesWritten >= contentLength) {
                        new File(tempPath).delete();
                    }
                    if (downloadListener != null) {
                        downloadListener.onFail("file length or md5 mismatch");
                    }
                }
            } else {
                // 临时文件已完整，直接使用
                progress = 100;
                String fileMd5Value = Md5Util.md5File(new File(tempPath));
                if (fileMd5Value != null && fileMd5Value.equals(fileMd5)) {
                    successFlag = true;
                } else {
                    new File(tempPath).delete();
                    if (downloadListener != null) {
                        downloadListener.onFail("file md5 mismatch");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if(downloadListener != null){
                downloadListener.onFail(e.getMessage());
            }
            downloading = false;
        } finally {
            // The finally block closes the file and stream before the rename below runs.
            downloading = false;

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        // Success is reported only when the rename to savePath returns true; a failed rename
        // produces no callback.
        if (successFlag) {
            try {
                File temFile = new File(tempPath);
                if (temFile != null && temFile.exists()) {
                    File file1 = new File(savePath);
                    // 文件移动成功
                    if (temFile.renameTo(file1)) {
                        if(downloadListener != null){
                            downloadListener.onSuccess(file1.length(), false);
                        }
                    }
                }
            } catch (Exception e) {
                // 文件移动失败
            }
        }
    }
}
