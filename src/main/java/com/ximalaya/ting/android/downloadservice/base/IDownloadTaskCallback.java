/*
 * Receives download task lifecycle events: progress, new task, track update, error, cancel,
 * completion and deletion. Matching EVENT_* int codes name the same events. Each task argument may
 * be null, and onDelete receives no task at all.
 */
package com.ximalaya.ting.android.downloadservice.base;

import androidx.annotation.Nullable;

public interface IDownloadTaskCallback {
    /**
     * 下载进度的回调
     */
    void onDownloadProgress(@Nullable BaseDownloadTask task);
    /**
     * 创建一个新的任务
     */
    void onStartNewTask(@Nullable BaseDownloadTask task);

    /**
     * 更新一些属性
     */
    void onUpdateTrack(@Nullable BaseDownloadTask task);

    /**
     * 异常结束
     */
    void onError(@Nullable BaseDownloadTask task);

    /**
     * 删除一个任务
     */
    void onDelete();

    /**
     * Unlike onDelete, cancellation passes the affected task, which may be null.
     */
    void onCancel(@Nullable BaseDownloadTask task);

    /**
     * 完成一个任务
     */
    void onComplete(@Nullable BaseDownloadTask task);

    /**
     * Event codes. No constant here has the value 2, so the codes jump from 1 to 3.
     */
    int EVENT_PROGRESS = 1;
    int EVENT_START_NEW_TASK = 3;
    int EVENT_COMPLETE = 4;
    int EVENT_UPDATE_TASK = 5;
    int EVENT_CANCEL = 6;
    int EVENT_ERROR = 7;
    int EVENT_DELETE =8;
}
