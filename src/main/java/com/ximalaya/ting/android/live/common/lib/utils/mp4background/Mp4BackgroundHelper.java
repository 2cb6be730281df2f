/*
 * Resolves an MP4 URL to a locally cached file, downloading it when absent. parse rejects an empty
 * URL, hashes the URL with MD5 into a hex key, and looks for "<key>/<key>" under an app-specific
 * "background" directory. A hit is handed to SuccessCallbackRunnable. A miss starts a
 * Mp4BackgroundDownloadTask, whose DownloadCallbackImpl calls parse again on completion. Failures
 * reach the caller's IDataCallBack through small Runnable tasks passed to
 * ThreadUtil.runOrPostToMain, and are also sent to reportError.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

import android.os.Environment;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.player.MD5;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Mp4BackgroundHelper {

    private static final String TAG = "Mp4Background";

    static String computeCacheKey(String mp4Url){
        String cache = Mp4BackgroundHelper.md5Hex(mp4Url);

        return cache;
    }

    /**
     * Uses the external files directory when external storage reports mounted, otherwise the
     * internal files directory, then appends "background" and the given relative name, which may
     * itself contain a slash. For example, "ab/ab" gives ".../background/ab/ab".
     */
    public static String getLocalFilePath(String file) {
        String cachePath;
        String state;
        try {
            // A failure reading the storage state is treated as not mounted, so the internal
            // directory is used.
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
            state = "";
        }
        if (TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
            cachePath = BaseApplication.getMyApplicationContext().getExternalFilesDir("") + "/" + "background";
        } else {
            cachePath = BaseApplication.getMyApplicationContext().getFilesDir().getAbsolutePath() + "/" + "background";
        }
        cachePath += "/" + file;

        return cachePath;
    }

    /**
     * Sends a message to XDCS error statistics under the Mp4Background tag; the failure tasks and
     * the download callback call it.
     */
    final void reportError(String msg){
        XDCSCollectUtil.statErrorToXDCS(TAG, msg);
    }

    private File getCacheFile(String key){
        String parentPath = getLocalFilePath(key);
        File cacheFile = new File(parentPath);

        return cacheFile;
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters long. If MD5 is unavailable
     * it returns the raw input instead, so the key is then the URL itself.
     */
    private static String md5Hex(final String input) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (digest == null) {
            return input;
        } else {
            digest.update(input.getBytes(Charset.forName("UTF-8")));
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (final byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }

    public void parse(String mp4Url, final IDataCallBack<String> callback){
        LiveHelper.Logger2.log(TAG, "parse, mp4Url = "  + mp4Url);
        // An empty URL fails at once and never reaches hashing.
        if (com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(mp4Url)){
            ThreadUtil.runOrPostToMain(new ParseNullUrlTask(this,callback));
            return ;
        }
        String cacheKey = md5Hex(mp4Url);
        LiveHelper.Logger2.log(TAG, "parse, cache = "  + cacheKey);
        if (com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(cacheKey)){
            ThreadUtil.runOrPostToMain(new CacheNullTask(this,callback,mp4Url));
            return ;
        }
        // A cache hit is the file named by the key inside a directory of the same name.
        File cacheFile = getCacheFile(cacheKey + "/" + cacheKey);
        if (!cacheFile.exists()) {
            LiveHelper.Logger2.log(TAG, "parse, file.exists = false");
            // The download target is built separately. The local path is the directory for
            // MD5.md5(mp4Url), and the task's local name comes from computeCacheKey, that is,
            // md5Hex of the URL.
            String md5Url = MD5.md5(mp4Url);
            Mp4BackgroundDownloadTask downloadTask = new Mp4BackgroundDownloadTask(mp4Url);
            downloadTask.setLocalPath(getCacheFile(md5Url).getAbsolutePath());
            downloadTask.setCallback(new DownloadCallbackImpl(this, mp4Url, callback));
            DownloadManager.getInstance().download(downloadTask,true);
        } else {
            LiveHelper.Logger2.log(TAG, "parse, file.exists = true");
            ThreadUtil.runOrPostToMain(new SuccessCallbackRunnable(this, callback, cacheFile));
        }
    }

    /**
     * Download task handed to DownloadManager. It supplies the URL, target directory and file
     * name, and forwards completion and errors to the DownloadCallback if one was set. isRefresh
     * returns false.
     */
    public static class Mp4BackgroundDownloadTask extends BaseDownloadTask{

        private String url;
        private String localPath;
        private DownloadCallback callback;

        public Mp4BackgroundDownloadTask(String url) {
            this.url = url;
        }

        public void setLocalPath(String path){
            localPath = path ;
        }

        @Override
        public String getDownloadUrl() {
            return url;
        }

        @Override
        public String getLocalName() {
            return Mp4BackgroundHelper.computeCacheKey(url);
        }

        @Override
        public String getLocalPath() {
            return localPath;
        }

        @Override
        public void handleStartDownload() {
            LiveHelper.Logger2.log(TAG, "handleStartDownload" + " ," + "url = " + url);

        }

        @Override
        public void handleStopDownload() {
            LiveHelper.Logger2.log(TAG, "handleStopDownload" + " ," + "url = " + url);

        }

        @Override
        public void handleUpdateDownload(long downloadBytes, long totalBytes) {

        }

        @Override
        public void handleCompleteDownload() {
            LiveHelper.Logger2.log(TAG, "handleCompleteDownload"  + " ,"+ "url = " + url);

            // With no callback set, completion is only logged and the caller of parse is never
            // told.
            if(callback != null){
                callback.onSuccessDownload();
            }
        }

        @Override
        public boolean isRefresh() {
            return false;
        }

        @Override
        public void handleDownloadError(Exception e, int what, int extra) {
            LiveHelper.Logger2.log(TAG, "handleDownloadError"  + " ,"+ " " + " what =" + what + "  extra = " + extra + " + url = " + url);

            if (callback != null){
                callback.onFailDownload(e, what, extra);
            }
        }

        public interface DownloadCallback{

            void onSuccessDownload();

            void onFailDownload(Exception e, int what, int extra);

        }

        public void setCallback(DownloadCallback callback) {
            this.callback = callback;
        }
    }

}
