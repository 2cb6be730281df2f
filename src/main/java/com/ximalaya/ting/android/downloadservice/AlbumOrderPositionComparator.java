/*
 * Orders tracks by their position in the album: tracks with a positive position come first in
 * ascending order, and tracks without one follow, oldest download first.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Comparator;

class AlbumOrderPositionComparator implements Comparator<Track> {
    final DownloadTaskManager manager;
    
    AlbumOrderPositionComparator(DownloadTaskManager manager) {
        this.manager = manager;
     }

    @Override
    public int compare(Track lhs, Track rhs) {
        if(lhs.getOrderPositionInAlbum() <= 0 && rhs.getOrderPositionInAlbum() <= 0)
            return lhs.getDownloadCreated() > rhs.getDownloadCreated() ? 1
                    : (lhs.getDownloadCreated() < rhs.getDownloadCreated() ? -1 : 0);
        
        if(lhs.getOrderPositionInAlbum() > 0 && rhs.getOrderPositionInAlbum() > 0) {
			return lhs.getOrderPositionInAlbum() - rhs.getOrderPositionInAlbum();
        }
        
        // Only one side has a positive position here, so subtracting puts it first: lhs 5 and rhs
        // 0 give 0 - 5 = -5.
        return rhs.getOrderPositionInAlbum() - lhs.getOrderPositionInAlbum();
    }
}
