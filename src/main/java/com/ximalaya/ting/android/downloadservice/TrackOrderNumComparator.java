/*
 * Sorts tracks by order number ascending by subtraction: order numbers 3 and 7 compare as -4, so 3
 * comes first.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Comparator;

class TrackOrderNumComparator implements Comparator<Track> {
    final DownloadTaskManager manager;
    
    TrackOrderNumComparator(DownloadTaskManager manager) {
        this.manager = manager;
     }

    @Override
    public int compare(Track lhs, Track rhs) {
        return lhs.getOrderNum() - rhs.getOrderNum();
    }
}
