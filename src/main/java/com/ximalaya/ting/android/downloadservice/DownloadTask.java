/*
 * Download task for one track, run on a worker thread. Almost all of its state lives in the Track:
 * status, URL, sizes, start time and saved path are read from and written to it, so changing a
 * task changes the track that PureCache persists. run() hands the actual transfer to an
 * IDownloadProvider made by the factory at construction, wrapped in CpuAspect begin and end calls.
 * Deletion removes the local file first and only then the database record, and equality and
 * hashing follow the track plus the file type.
 */
package com.ximalaya.ting.android.downloadservice;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvideFactory;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvider;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;
import com.ximalaya.ting.android.downloadservice.database.PureCache;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DownloadTask implements BaseDownloadTask {
    /**
     * Static join point describing run(), built once in the static block and passed to CpuAspect
     * on every run.
     */
    private static JoinPoint.StaticPart tracePointcut = null;

    static {
        initPointcuts();
    }

    private IDownloadProvider downloadProvider;

    /**
     * Backing record for nearly every getter and setter; only the status accessors, run, equals
     * and hashCode check it for null.
     */
    private Track track;

    /**
     * Kept on the task, not the track, so updateDatabaseRecord neither saves nor changes it.
     */
    private boolean running = false;

    private long uid;

    /**
     * Target path set by the caller; separate from the track's downloaded save path that
     * getDownloadedFileSavePath and deleteLocalFile use.
     */
    public String saveFilePath;

    /**
     * The track is assigned before the factory call because the factory receives this task and may
     * read it.
     */
    public DownloadTask(IDownloadTaskManager downloadTaskManager, Context context, Track track, IDownloadProvideFactory downloadProvideFactory) {
        this.track = track;
        downloadProvider = downloadProvideFactory.createDownloadProvide(downloadTaskManager, this);
    }

    /**
     * Registers run() of this class as a method-execution join point; the resulting static part
     * identifies each run in CpuAspect callbacks.
     */
    private static void initPointcuts() {
        Factory factory =
                new Factory("DownloadTask.java", DownloadTask.class);

        tracePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.downloadservice.DownloadTask", "", "", "", "void"),
                103);
    }

    /**
     * Returns true when nothing is left on disk: no saved path, a path whose file is absent, or a
     * file deleted now.
     */
    protected boolean deleteLocalFile() {
        if (TextUtils.isEmpty(getDownloadedFileSavePath()))
            return true;

        if (!TextUtils.isEmpty(getDownloadedFileSavePath())) {
            File localFile = new File(getDownloadedFileSavePath());

            // 文件不存在则为删除成功
            if (!localFile.exists())
                return true;

            // 文件存在则删除文件
            if (localFile.isFile()) {
                // The result follows File.delete, so a file that cannot be removed reports false.
                return localFile.delete();
            }
        }

        // Reached when the path exists but is not a regular file, such as a directory, which is
        // left in place.
        return false;
    }

    /**
     * 删除数据库记录和本地文件
     */

    @Override
    public boolean deleteDatabaseRecordAndFile() {

        // 删除本地文件
        if (!deleteLocalFile())
            return false;
        // 删除数据库记录
        if (track.getVideoDownloadStatus() != -2) {
            // When the video download status is anything but -2, the row stays and only the audio
            // download fields are reset to status -2 with no path and size 0; the row itself is
            // deleted only when the video status is already -2.
            track.setDownloadStatus(-2);
            track.setDownloadedSaveFilePath(null);
            track.setDownloadedSize(0L);
            PureCache.updateTrack(track);
            // Returns true without checking how many rows updateTrack changed.
            return true;
        }
        // True only when PureCache reports at least one deleted row.
        return PureCache.deleteTrack(getTrack()) > 0 ? true : false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (this == obj)
            return true;
        else {
            // Any non-null object other than this is cast to BaseDownloadTask; tasks of different
            // file types never match, even over the same track.
            BaseDownloadTask mDownpackDownloadTask = (BaseDownloadTask) obj;
            if (mDownpackDownloadTask.getDownloadFileType() != this.getDownloadFileType()) {
                return false;
            }
            if (getTrack() == null) {
                if (mDownpackDownloadTask.getTrack() != null) {
                    return false;
                }
            } else if (!track.equals(mDownpackDownloadTask.getTrack())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public float getDownloadPercentage() {
        float percentage = 0;
        // Tracks that are not free and are fetched in blocks report blocks done over blocks total,
        // e.g. index 3 of 10 blocks gives 0.3.
        if (!track.isFree() && track.getBlockNum() > 0)
            percentage = (float) track.getBlockIndex() / (float) track.getBlockNum();
        // Otherwise, or while block progress is still 0, bytes are used: 512 of 2048 gives 0.25;
        // with no known size the result stays 0.
        if (percentage <= 0 && track.getDownloadSize() > 0)
            percentage = (float) ((float) track.getDownloadedSize() / (float) track.getDownloadSize());
        return percentage;
    }

    @Override
    public IDownloadProvider getDownloadProvider() {
        return downloadProvider;
    }

    @Override
    public int getDownloadStatus() {
        if (track != null)
            return track.getDownloadStatus();
        // A task without a track reports -2, the same value deleteDatabaseRecordAndFile writes.
        return -2;
    }

    @Override
    public long getDownloadTotalSize() {
        return track.getDownloadSize();
    }

    @Override
    public String getDownloadUrl() {
        return track.getDownloadUrl();
    }

    @Override
    public String getDownloadedFileSavePath() {
        return track.getDownloadedSaveFilePath();
    }

    @Override
    public long getDownloadedSize() {
        return track.getDownloadedSize();
    }

    @Override
    public String getSaveFilePath() {
        return saveFilePath;
    }

    @Override
    public String getStartTime() {
        return track.getStartTime();
    }

    @Override
    public String getTaskTitle() {
        return track.getTrackTitle();
    }

    @Override
    public Track getTrack() {
        return track;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the track, so tasks that are equal, which requires equal tracks, get equal
        // hash codes.
        PlayableModel model = track;
        result = prime * result + ((model == null) ? 0 : model.hashCode());
        return result;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // A join point is made per run so CpuAspect can pair beforeRun with afterRun for this
        // task.
        JoinPoint joinPoint = Factory.makeJP(tracePointcut, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            String threadName = "download track ";
            if (track != null) {
                threadName += track.getTrackTitle();
            }
            // Renames the current worker thread to "download track " plus the title; the name
            // stays on the thread after run returns.
            Thread.currentThread().setName(threadName);
            if (downloadProvider != null) {
                downloadProvider.run();
            }
        } finally {
            // afterRun sits in finally so it fires even when the provider throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    @Override
    public void setAutoPaused(boolean autoPaused) {
        track.setAutoPaused(autoPaused);
    }

    @Override
    public void setDownloadProvider(IDownloadProvider downloadProvider) {
        // A null provider is ignored, keeping the one created by the factory.
        if (downloadProvider != null)
            this.downloadProvider = downloadProvider;
    }

    @Override
    public void setDownloadStatus(int downloadStatus) {
        if (track != null)
            track.setDownloadStatus(downloadStatus);
    }

    @Override
    public void setDownloadTotalSize(long size) {
        track.setDownloadSizeForDownload(size);
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        track.setDownloadUrl(downloadUrl);
    }

    @Override
    public void setDownloadedSize(long size) {
        track.setDownloadedSize(size);
    }

    @Override
    public void setDownlodedFileSavePath(String savePath) {
        track.setDownloadedSaveFilePath(savePath);
    }

    @Override
    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    @Override
    public void setStartTime(String startTime) {
        track.setStartTime(startTime);
    }

    @Override
    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public boolean updateDatabaseRecord() {
        // True only when PureCache reports at least one updated row.
        if (PureCache.updateTrack(track) > 0)
            return true;
        return false;
    }

    @Override
    public int getDownloadFileType() {
        // Fixed type 1; equals compares it, so a task reporting another type over the same track
        // is not equal to this one.
        return 1;
    }
}
