/*
 * Describes one download as a Runnable: the Track it fetches, the provider that moves the bytes,
 * its status, sizes, URL and paths, and the running and auto-paused flags. Persistence goes
 * through updateDatabaseRecord and deleteDatabaseRecordAndFile, which answer with a boolean.
 */
package com.ximalaya.ting.android.downloadservice.base;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * One download: the track it fetches, where it saves, how far it got. run() does the download.
 */
public interface BaseDownloadTask extends Runnable {

    Track getTrack();

    /**
     * The provider comes from IDownloadProvideFactory, which is given both the manager and this
     * task.
     */
    IDownloadProvider getDownloadProvider();

    void setDownloadProvider(IDownloadProvider downloadProvider);

    int getDownloadStatus();

    void setDownloadStatus(int downloadStatus);

    float getDownloadPercentage();

    long getDownloadTotalSize();

    void setDownloadTotalSize(long size);

    long getDownloadedSize();

    void setDownloadedSize(long size);

    String getDownloadUrl();

    void setDownloadUrl(String downloadUrl);

    String getDownloadedFileSavePath();

    void setDownlodedFileSavePath(String savePath);

    String getSaveFilePath();

    void setSaveFilePath(String saveFilePath);

    String getStartTime();

    void setStartTime(String startTime);

    String getTaskTitle();

    long getUid();

    void setUid(long uid);

    boolean isRunning();

    void setRunning(boolean running);

    void setAutoPaused(boolean autoPaused);

    int getDownloadFileType();

    boolean updateDatabaseRecord();

    boolean deleteDatabaseRecordAndFile();
}
