/*
 * Orders tracks within the same album ascending by order number when those numbers differ. In
 * every other case the newest creation time comes first, and equal times compare as equal.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Comparator;

final class TrackOrderComparator implements Comparator<Track> {
    @Override
    public int compare(Track lhs, Track rhs) {
        if (lhs.getAlbum() != null && rhs.getAlbum() != null && lhs.getAlbum().getAlbumId() == rhs.getAlbum().getAlbumId() && lhs.getOrderNum() != rhs.getOrderNum()) {
            // Plain int subtraction: order numbers 3 and 7 give -4, so the track with 3 sorts
            // first.
            return lhs.getOrderNum() - rhs.getOrderNum();
        }
        if (lhs.getCreatedAt() == rhs.getCreatedAt()) {
            return 0;
        }
        return lhs.getCreatedAt() <= rhs.getCreatedAt() ? 1 : -1;
    }
}
