/*
 * Lets React Native code download files by URL into a per-bundle folder, then pause, cancel,
 * delete or locate them. Every method turns a URL into a file name by hashing the current bundle
 * name joined with the URL, so the same URL from two bundles gives two separate files. Started
 * tasks are kept in taskMap under that name, so later calls reach the same task object. The
 * transfer itself is run by the shared DownloadManager.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.host.hybrid.util.HashUtil;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@ReactModule(name = DownloadModule.NAME)
public class DownloadModule extends ReactContextBaseJavaModule   {

    public static final String NAME = "Download";
    private static final String TAG = "DownloadModule";

    private static final String EVENT_UPDATEDOWNLOADPROGRESS = "onProgressUpdate";
    private static final String EVENT_DOWNLOAD_START = "onDownloadStart";
    private static final String EVENT_DOWNLOAD_COMPLETE = "onDownloadComplete";
    private static final String EVENT_DOWNLOAD_ERROR = "onDownloadFail";
    private static final String EVENT_DOWNLOAD_STOP = "onDownloadStop";

    private static final String PROMISE_RESULT_SUCCESS = Boolean.TRUE.toString();
    private static final String PROMISE_RESULT_FAIL = Boolean.FALSE.toString();


    /**
     * Tasks keyed by hashed file name. An entry lives from the first startDownload until
     * cancelDownload removes it, and it is reused when that URL is started again.
     */
    Map<String,BaseDownloadTask> taskMap = new HashMap<>();

    public DownloadModule(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Builds rn_download/<bundle> under the app's external Download files directory when external
     * storage is emulated, and under internal files otherwise; with no current bundle name the
     * folder is "other". For bundle "mall" on emulated storage the path ends in
     * Download/rn_download/mall. Returns null if building the path throws, which startDownload
     * rejects as "sdcard error".
     */
    private String getDownloadDir() {
        String downloadPath = null;
        String currentBundleName = RNUtils.getCurrentBundleName(getCurrentActivity());
        String bundleName = TextUtils.isEmpty(currentBundleName) ? "other" : currentBundleName;
        String dirPath = "rn_download" + File.separator + bundleName;
        try {
            if (Environment.isExternalStorageEmulated()) {
                File f = new File(getReactApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), dirPath);
                downloadPath = f.getAbsolutePath();
            } else {
                File f = new File(getReactApplicationContext().getFilesDir().getPath(), dirPath);
                downloadPath = f.getPath();
            }

        } catch (Exception e) {
            Log.e(TAG, "download: " + e.getMessage());
        }
        return downloadPath;
    }

    //开始下载
    @ReactMethod
    public void startDownload(String url, Promise promise) {

        if (TextUtils.isEmpty(url)) {
            promise.reject(PROMISE_RESULT_FAIL, "url is empty");
            return;
        }
        String saveDirs = getDownloadDir();

        if (TextUtils.isEmpty(saveDirs)) {
            promise.reject(PROMISE_RESULT_FAIL, "sdcard error");
            return;
        }
        // Hash of bundle name plus url; it serves both as the file name on disk and as the taskMap
        // key, and the other methods compute it the same way.
        String fileName = HashUtil.hash((
                RNUtils.getCurrentBundleName(getCurrentActivity()) + url ).getBytes());

        // A known key hands the stored task back to DownloadManager instead of creating a second
        // task for the same file.
        if(!taskMap.containsKey(fileName)){
            DownloadTask downloadTask = new DownloadTask(this,url,saveDirs,fileName);
            taskMap.put(fileName,downloadTask);
            DownloadManager.getInstance().download(downloadTask,true);
        }else {
            DownloadManager.getInstance().download(taskMap.get(fileName),true);
        }

        // Resolves with the url as soon as the task is handed to DownloadManager, not when the
        // file is complete.
        promise.resolve(url);

    }


    //暂停下载
    @ReactMethod
    public void pauseDownload(String url, Promise promise) {
        if (TextUtils.isEmpty(url)) {
            promise.reject(PROMISE_RESULT_FAIL, "url is empty");
            return;
        }

        String fileName = HashUtil.hash(( RNUtils.getCurrentBundleName(getCurrentActivity()) + url ).getBytes());

        // Pausing leaves the taskMap entry in place, so a later startDownload reuses this task.
        BaseDownloadTask task = taskMap.get(fileName);
        DownloadManager.getInstance().pauseDownload(task);

        promise.resolve(PROMISE_RESULT_SUCCESS);
    }


    //取消下载并删除下载的文件
    @ReactMethod
    public void cancelDownload(String url, Promise promise) {
        if (TextUtils.isEmpty(url)) {
            promise.reject(PROMISE_RESULT_FAIL, "url is empty");
            return;
        }
        String fileName = HashUtil.hash(( RNUtils.getCurrentBundleName(getCurrentActivity()) + url).getBytes());

        BaseDownloadTask task = taskMap.get(fileName);
        DownloadManager.getInstance().cancelDownload(task);
        // With the entry gone, the next startDownload for this url builds a fresh task.
        taskMap.remove(fileName);

        // Removes the file at the computed path if it is a regular file; the promise resolves
        // "true" whether or not a file was there.
        File f = new File(getDownloadDir(), fileName);
        if (f.exists() && f.isFile()) {
            f.delete();
        }

        promise.resolve(PROMISE_RESULT_SUCCESS);
    }

    //删除下载的文件
    @ReactMethod
    public void deleteDownloadFile(String url, Promise promise) {
        if(TextUtils.isEmpty(url)){
            promise.reject(PROMISE_RESULT_FAIL,"url is empty");
            return ;
        }
        String fileName = HashUtil.hash(( RNUtils.getCurrentBundleName(getCurrentActivity()) + url).getBytes());
        if(TextUtils.isEmpty(fileName)){
            promise.reject(PROMISE_RESULT_FAIL,"delete error");
            return ;
        }
        File f = new File(getDownloadDir(),fileName);
        if(f.exists() && f.isFile()){
            boolean is = f.delete();
            // Resolves the boolean result of delete; a missing path or a directory resolves false
            // below.
            promise.resolve(is);
            return ;
        }
        promise.resolve(false);
    }

    //获取已下载的文件路径
    @ReactMethod
    public void filePathForUrl(String url, Promise promise) {
        String fileName = HashUtil.hash(( RNUtils.getCurrentBundleName(getCurrentActivity()) + url ).getBytes());
        if(TextUtils.isEmpty(fileName)){
            promise.reject(PROMISE_RESULT_FAIL,"filePathForUrl error");
            return ;
        }

        WritableMap params = Arguments.createMap();

        // filePath is returned even when nothing has been downloaded; isExist tells whether a
        // regular file is actually there.
        File f = new File(getDownloadDir(),fileName);
        params.putString("filePath",f.getPath());

        if(f.exists() && f.isFile()){
            params.putBoolean("isExist",true);
        }else {
            params.putBoolean("isExist",false);
        }
        promise.resolve(params);
    }



}
