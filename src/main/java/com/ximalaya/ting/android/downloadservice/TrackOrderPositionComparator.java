/*
 * Compares tracks by order position, falling back to download creation time.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Comparator;

/**
 * 按顺序位置升序排列,位置无效或相同时按下载时间降序排列
 *
 */
class TrackOrderPositionComparator implements Comparator<Track> {
    final DownloadTaskManager manager;
    
    TrackOrderPositionComparator(DownloadTaskManager manager) {
        this.manager = manager;
     }

    @Override
    public int compare(Track lhs, Track rhs) {
        int lhsOrderPosition = lhs.getOrderPositon(), rhsOrderPosition = rhs.getOrderPositon();
        // Position 0 counts as valid; if either side is negative, positions are ignored and only
        // creation time decides.
        if (lhsOrderPosition >= 0 && rhsOrderPosition >= 0) {
            if (lhsOrderPosition != rhsOrderPosition)
                return lhsOrderPosition - rhsOrderPosition;
            if (lhs.getDownloadCreated() == rhs.getDownloadCreated())
                return 0;
            // Equal positions fall to creation time, newest first: positions 4 and 4 with created
            // 200 and 100 give -1.
            return lhs.getDownloadCreated() > rhs.getDownloadCreated() ? -1 : 1;
        } else {
            if (lhs.getDownloadCreated() == rhs.getDownloadCreated())
                return 0;
            return lhs.getDownloadCreated() > rhs.getDownloadCreated() ? -1 : 1;
        }
    }
}
