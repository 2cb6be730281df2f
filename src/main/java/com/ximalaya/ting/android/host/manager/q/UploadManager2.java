/*
 * Uploads error events and files through CommonRequestM, and keeps failed error batches in err.log
 * under the app's external files directory. init must run first. It sets the static log path and
 * at once re-sends whatever the file holds. ErrEventsUploadCallback then deletes, merges or
 * rewrites the file based on the result. A lazily created singleton holds the pause and release
 * flags, while the upload paths themselves are static.
 */
package com.ximalaya.ting.android.host.manager.q;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.upload.ErrEventsModel;
import com.ximalaya.ting.android.host.model.upload.ResultWrapper;
import com.ximalaya.ting.android.host.model.upload.UploadType;
import com.ximalaya.ting.android.opensdk.datatrasfer.IUploadCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class UploadManager2 {
    /**
     * These zero-length arrays serve only as lock objects.
     */
    private static byte[] instanceLock = new byte[0];
    private static byte[] writeLock = new byte[0];
    private static volatile UploadManager2 instance;

    private UploadManager2() {
    }

    private HandlerThread workerThread;
    private Handler handler;
    private volatile boolean paused = false;
    private volatile boolean released = false;

    /**
     * This stays null until init runs. It is shared with ErrEventsUploadCallback, which calls init
     * itself when the path is empty.
     */
    private static String logFilePath;

    static String getLogFilePath(){
        return logFilePath;
    }

    public static UploadManager2 getInstance() {
        // Double-checked locking: the volatile field stops other threads from seeing a half-built
        // instance, and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new UploadManager2();
                }
            }
        }
        return instance;
    }

    public static void uploadSavedErrors(){
        String filePathStr = logFilePath;
        String str = FileUtil.readStrFromFile(filePathStr);
        if(!TextUtils.isEmpty(str)) {
            try {
                // Passing true marks the batch as read from err.log. The callback then deletes the
                // file on success and does not merge the file into itself on failure. A parse
                // failure is only printed, and the file stays in place.
                ErrEventsModel errEventsModel = new Gson().fromJson(str, ErrEventsModel.class);
                /**
                 * 第二个参数代表上传完毕后是否删除 err.log
                 */
                uploadErrEvents(errEventsModel, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        released = true;
        // Clearing the instance means the next getInstance call builds a fresh manager with its
        // flags reset.
        instance = null;
    }

    public static String uploadFiles(String url, UploadType type, IUploadCallBack callback, String... files) throws FileNotFoundException {
        new ResultWrapper(files);
        Map val_srcFiles = new HashMap();
        for (int i = 0; i < files.length; ++i) {
            File fi = new File(files[i]);
            // Files are keyed upload_file0, upload_file1 and so on, in the order they were passed.
            val_srcFiles.put("upload_file" + i, fi);
        }
        Map<String, String> val_parameters = new HashMap();
        val_parameters.put("device", "android");
        String val_jsonCache = CommonRequestM.uploadFileWithUrl(url, val_srcFiles, val_parameters, callback);
        XmLogger2.logWithTag("upload", val_jsonCache);
        return val_jsonCache;
    }

    private static void uploadErrEvents(ErrEventsModel errEventsModel, boolean deleteOnSuccess) {
        String errorInfo = new Gson().toJson(errEventsModel);
        XmLogger2.log("uploadErrEvent 上传的内容 : " + errorInfo);
        CommonRequestM.uploadErrorInfo(errorInfo, new ErrEventsUploadCallback(errEventsModel, errorInfo, deleteOnSuccess));
    }

    public static void init(Context context) {
        // This gives a path like <external files dir>/uploadErr/err.log. If getExternalFilesDir
        // returns null, string concatenation makes the path start with "null".
        logFilePath = context.getExternalFilesDir("") + File.separator + "uploadErr" + File.separator + "err.log";
        // Saved events are re-sent as soon as the path is known.
        uploadSavedErrors();
    }

}
