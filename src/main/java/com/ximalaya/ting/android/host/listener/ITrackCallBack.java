/*
 * Actions on a single Track that an implementer receives: download, delete, status update, edit
 * and share.
 */
package com.ximalaya.ting.android.host.listener;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public interface ITrackCallBack {
    void download(Track track);
    void deleteTrack(Track track);
    void updateStatus(Track track);
    void editRecord(Track track);
    void share(Track track);
}
