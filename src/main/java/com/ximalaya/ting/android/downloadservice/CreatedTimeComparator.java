/*
 * Sorts download tasks by their track's download creation time, newest first: created values 200
 * and 100 compare as -1, so the task created at 200 leads, and equal times compare as 0.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;

import java.util.Comparator;

class CreatedTimeComparator implements Comparator<BaseDownloadTask> {
    final DownloadTaskManager manager;
    
    CreatedTimeComparator(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(BaseDownloadTask lhs, BaseDownloadTask rhs) {
        if (lhs.getTrack().getDownloadCreated() > rhs.getTrack().getDownloadCreated())
            return -1;
        if (lhs.getTrack().getDownloadCreated() < rhs.getTrack().getDownloadCreated())
            return 1;
        return 0;
    }
}
