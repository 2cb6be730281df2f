/*
 * Handles the result of an error-event upload and keeps err.log as a backlog of unsent events. On
 * a false result it either merges the batch into the saved file or writes the raw JSON when no
 * file exists. On a true result it deletes the file only when the batch was read from that file.
 * The log path is static state held by UploadManager2, and this class initializes it if it is
 * still empty. onError does nothing, so a failed request saves nothing.
 */
package com.ximalaya.ting.android.host.manager.q;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.model.upload.ErrEventsModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

final class ErrEventsUploadCallback implements IDataCallBack<Boolean> {
    final ErrEventsModel model;
    final String json;
    /**
     * This is true when the batch was loaded from err.log itself. It controls both the merge and
     * the deletion.
     */
    final boolean deleteOnSuccess;

    ErrEventsUploadCallback(ErrEventsModel model, String json, boolean deleteOnSuccess) {
        this.model = model;
        this.json = json;
        this.deleteOnSuccess = deleteOnSuccess;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        XmLogger2.log("uploadErrorInfo   返回的东西是   " + aBoolean);
        // init also calls uploadSavedErrors, which starts a separate upload of whatever the file
        // already holds.
        if(TextUtils.isEmpty(UploadManager2.getLogFilePath())){
            /**
             * 日志路径尚未初始化时先初始化
             */
            UploadManager2.init(BaseApplication.getMyApplicationContext());
        }
        if (aBoolean == false) {
            if (new File(UploadManager2.getLogFilePath()).exists()) {
                //文件存在，读取上次上传失败时保存的数据
                String oldStr = FileUtil.readStrFromFile(UploadManager2.getLogFilePath());
                ErrEventsModel oldErrEventsModel;
                try {
                    oldErrEventsModel = new Gson().fromJson(oldStr, ErrEventsModel.class);
                } catch (Exception e) {
                    // A file that cannot be parsed is deleted. It is then rewritten below with
                    // only the current batch.
                    FileUtil.deleteDir(UploadManager2.getLogFilePath());
                    e.printStackTrace();
                    oldErrEventsModel = null;
                }
                // A batch read from the file (deleteOnSuccess) already holds the saved events.
                if (oldErrEventsModel != null && !deleteOnSuccess) {
                    if (oldErrEventsModel.getEvents() != null && !oldErrEventsModel.getEvents().isEmpty()) {
                        // This adds to the batch's own event list. For example, 3 new events and 5
                        // saved events are written back as 8.
                        model.getEvents().addAll(oldErrEventsModel.getEvents());
                    }
                }
                FileUtil.writeStr2File(new Gson().toJson(model), UploadManager2.getLogFilePath());
            } else {
                // When there is no saved file, the JSON already built for the request is written
                // as it is.
                FileUtil.writeStr2File(json, UploadManager2.getLogFilePath());
            }
        } else {
            /**
             * 上传成功的情况
             */
            if (deleteOnSuccess){
                FileUtil.deleteDir(UploadManager2.getLogFilePath());
            }
        }
    }

    @Override
    public void onError(int i, String s) {

    }
}
