/*
 * Orders tracks by order position ascending, with newer downloads first when positions are equal
 * or either is negative; its rules match TrackOrderPositionComparator exactly.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Comparator;

class TrackOrderPositionCopyComparator implements Comparator<Track> {
    final DownloadTaskManager manager;
    
    TrackOrderPositionCopyComparator(DownloadTaskManager manager) {
        this.manager = manager;
     }

    @Override
    public int compare(Track lhs, Track rhs) {
        int lhsOrderPosition = lhs.getOrderPositon(), rhsOrderPosition = rhs.getOrderPositon();
        // Positions 2 and 5 give 2 - 5 = -3; positions -1 and 5 skip to time, so created 300
        // before 100 gives -1.
        if (lhsOrderPosition >=0 && rhsOrderPosition >=0) {
            if (lhsOrderPosition != rhsOrderPosition)
                return lhsOrderPosition - rhsOrderPosition;
            if (lhs.getDownloadCreated() == rhs.getDownloadCreated())
                return 0;
            return lhs.getDownloadCreated() > rhs.getDownloadCreated() ? -1 : 1;
        } else {
            if (lhs.getDownloadCreated() == rhs.getDownloadCreated())
                return 0;
            return lhs.getDownloadCreated() > rhs.getDownloadCreated() ? -1 : 1;
        }
    }
}
