/*
 * Uploads every item of one IToUploadObject in order on the manager's executor thread. An item
 * that already has an upload id, plus a file URL for types the config's monitor marks as needing
 * one, is reported complete without a request; every other item goes through a ResumeUploader run
 * inline. Each item's result passes through a CompletionWrapper, which stops the remaining items
 * on failure and hands the result to TaskCompletionHandler on the main thread.
 */
package com.ximalaya.ting.android.upload;

import android.text.TextUtils;

import com.ximalaya.ting.android.upload.http.UploadClient;
import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.listener.INetReadyHandler;
import com.ximalaya.ting.android.upload.listener.IUpCompletionHandler;
import com.ximalaya.ting.android.upload.listener.IUpProgressHandler;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.upload.storage.UploadConfig;
import com.ximalaya.ting.android.upload.utils.ThreadUtils;
import com.ximalaya.ting.android.xmutil.LogHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 每个上传任务模型，就是upload task
 */
public class ObjectUploadTask implements Runnable {

    private final UploadClient client;

    /**
     * Field initialisers run before the constructor body, so both handlers exist when options is
     * built below.
     */
    private IUpCompletionHandler completionHandler = new TaskCompletionHandler(this);
    private IUpProgressHandler progressHandler = new TaskProgressHandler(this);
    private UploadOptions options;
    private IUpCancellationSignal cancellationSignal;
    private INetReadyHandler netReadyHandler;

    /**
     * Set only by CompletionWrapper after a failed response, and checked before each item, so the
     * item already in progress still runs to its end.
     */
    private boolean cancelled;

    final IToUploadObject object;
    ObjectUploadManager manager;

    final UploadConfig storage;

    private String uploadHost;

    public ObjectUploadTask(IToUploadObject object, ObjectUploadManager manager) {
        this.manager = manager;
        this.object = object;
        // The config is captured once; a later setStorage on the manager does not reach this task.
        // It is null, and the next line throws, if no manager instance exists yet.
        storage = ObjectUploadManager.getStorage();

        client = storage.uploadClient;

        // Captured now, so a later setCancellationSignal on the manager does not affect this task.
        cancellationSignal = manager.getCancellationSignal();
        netReadyHandler = manager.getNetReadyHandler();

        options = new UploadOptions(null, "", true, progressHandler, cancellationSignal, netReadyHandler);

        // A host set on the object takes precedence; a null or empty one falls back to the config
        // host.
        if (!TextUtils.isEmpty(object.getUploadHost())) {
            uploadHost = object.getUploadHost();
        } else {
            uploadHost = storage.host;
        }
    }

    @Override
    public void run() {

        //先判断对应的文件是否要上传，已上传的则jump过去
        List<UploadItem> uploadItems = object.getUploadItems();


        for (UploadItem item : uploadItems) {

            if (cancelled) {
                return;
            }

            if (storage.monitor.isNeedFileUrlType(item.getUploadType())){
                // 通过判断有没有文件id判断是否上传成功（这个是以文件上传成功之后返回的文件访问地址为上传标准）
                // 如果需要上传的文件已经上传成功了就不需要再进行上传了
                if (item.getUploadId() != 0 && !TextUtils.isEmpty(item.getFileUrl())) {
                    CompletionWrapper completionWrapper = new CompletionWrapper(completionHandler, item.getFileSize(), this);
                    // Items already uploaded still pass through the wrapper, so the same
                    // completion path runs for them as for uploaded items.
                    completionWrapper.complete(item.getUploadKey(), UploadResponse.alreadyUploaded(), null);
                    continue;
                }
            }else {
                // 通过判断有没有文件id判断是否上传成功（这个是以文件上传成功之后返回的文件id为上传标准）
                // 如果需要上传的文件已经上传成功了就不需要再进行上传了
                if (item.getUploadId() != 0) {
                    CompletionWrapper completionWrapper = new CompletionWrapper(completionHandler, item.getFileSize(), this);
                    completionWrapper.complete(item.getUploadKey(), UploadResponse.alreadyUploaded(), null);
                    continue;
                }
            }

            // 通过判断是否有文件路径判断是否该次需要进行上传操作
            // 如果有需要上传的文件存在才进行上传操作
            if (TextUtils.isEmpty(item.getFilePath())
                    || !new File(item.getFilePath()).exists()) {
                //上传资源要找不到了
                manager.onUploadError(object, -1, "上传文件丢失！");
                // A missing file ends the whole object with error -1, and later items are not
                // tried.
                return;
            }

            File file = new File(item.getFilePath());
            String recorderKey = storage.keyGenerator.gen(file.getAbsolutePath(), file);

            LogHelper.info("cf_test", "recorderKey:" + recorderKey + "____file:" + item.getFilePath());

            // The wrapper gets the file's current length on disk, not the size stored on the item.
            CompletionWrapper completionWrapper = new CompletionWrapper(completionHandler, file.length(), this);
            // run is called directly, so items upload one after another on this thread before the
            // loop checks cancelled again.
            new ResumeUploader(client, storage, item, completionWrapper,
                    progressHandler, options, recorderKey, uploadHost).run();
        }
    }

    private void cancel() {
        cancelled = true;
    }

    /**
     * 上传完成回调的包装，响应失败时通知上传任务终止
     */
    static class CompletionWrapper implements IUpCompletionHandler {
        final IUpCompletionHandler delegate;
        final long fileSize;
        /**
         * The weak reference does not keep the task reachable; if the task has been collected, the
         * cancel step is skipped.
         */
        final WeakReference<ObjectUploadTask> taskRef;
        final long startTime;

        CompletionWrapper(IUpCompletionHandler handler, long fileSize, ObjectUploadTask task) {
            this.startTime = System.currentTimeMillis();
            this.delegate = handler;
            this.fileSize = fileSize;
            this.taskRef = new WeakReference(task);
        }

        @Override
        public void complete(String key, UploadResponse res, JSONObject jsonObject) {
            // A non-OK response cancels the task so that no further items start; the result is
            // posted either way.
            if (res != null && !res.isOK()) {
                ObjectUploadTask task = (ObjectUploadTask) this.taskRef.get();
                if (task != null) {
                    task.cancel();
                }
            }

            // Handler work moves to the main thread; the item loop does not wait for it.
            ThreadUtils.runOnMainThread(new CompletionCallbackTask(this, key, res, jsonObject));
        }

    }

    public IToUploadObject getObject() {
        return this.object;
    }
}
