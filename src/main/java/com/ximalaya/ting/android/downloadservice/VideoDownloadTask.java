/*
 * Download task for the video file of a Track. It overrides the generic download accessors so that
 * the URL, save path, total and downloaded sizes and status all read and write the track's video
 * fields instead of its audio ones. getDownloadFileType reports 2. Deleting removes the local file
 * first, then either resets the video fields or deletes the whole row, depending on the track's
 * audio download status.
 */
package com.ximalaya.ting.android.downloadservice;

import android.content.Context;

import com.ximalaya.ting.android.downloadservice.base.IDownloadProvideFactory;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class VideoDownloadTask extends DownloadTask {

    public VideoDownloadTask(IDownloadTaskManager pIDownloadTaskManager, Context context, Track t, IDownloadProvideFactory mfactory) {
        super(pIDownloadTaskManager, context, t, mfactory);
    }

    @Override
    public boolean deleteDatabaseRecordAndFile() {

        // If deleteLocalFile fails, the track and the database are left unchanged and false is
        // returned.
        if (!deleteLocalFile()) {
            return false;
        }

        // This tests Track.getDownloadStatus, the audio status, not this class's override. For any
        // value other than -2, the row is kept and only the video fields are reset: status -2, no
        // path, size 0.
        if (getTrack().getDownloadStatus() != -2) {
            getTrack().setVideoDownloadStatus(-2);
            getTrack().setDownloadedVideoSaveFilePath(null);
            getTrack().setVideoDownloadedSize(0);
            DatabaseUtils2.updateTrack(getTrack());
            return true;
        } else {
            // Here the row is removed entirely. Success means deleteTrack reported more than zero
            // affected rows.
            int ret = DatabaseUtils2.deleteTrack(getTrack());
            return ret > 0;
        }
    }


    @Override
    public int getDownloadFileType() {
        return 2;
    }

    @Override
    public float getDownloadPercentage() {
        // Float division: 512 of 2048 bytes gives 0.25. A total of 0 yields NaN or Infinity rather
        // than throwing.
        return (float) getTrack().getVideoDownloadedSize() / (float) getTrack().getVideoDownloadSize();
    }

    @Override
    public int getDownloadStatus() {
        // A missing track reports -2, and setDownloadStatus likewise skips a null track. The other
        // accessors assume a track is present.
        if (getTrack() != null) {
            return getTrack().getVideoDownloadStatus();
        }
        return -2;
    }

    @Override
    public long getDownloadTotalSize() {
        return getTrack().getVideoDownloadSize();
    }

    @Override
    public String getDownloadUrl() {
        return getTrack().getVideoDownloadUrl();
    }

    @Override
    public String getDownloadedFileSavePath() {
        return getTrack().getDownloadedVideoSaveFilePath();
    }


    @Override
    public long getDownloadedSize() {
        return getTrack().getVideoDownloadedSize();
    }

    @Override
    public void setDownloadStatus(int pI) {
        if (getTrack() != null) {
            getTrack().setVideoDownloadStatus(pI);
        }
    }

    @Override
    public void setDownloadTotalSize(long pL) {
        getTrack().setVideoDownloadSize(pL);
    }

    @Override
    public void setDownloadUrl(String string) {
        getTrack().setVideoDownloadUrl(string);
    }

    @Override
    public void setDownloadedSize(long pL) {
        getTrack().setVideoDownloadedSize(pL);
    }

    @Override
    public void setDownlodedFileSavePath(String path) {
        getTrack().setDownloadedVideoSaveFilePath(path);
    }

}
