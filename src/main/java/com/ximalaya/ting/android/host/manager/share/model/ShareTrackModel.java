/*
 * Extends ShareModel with the shared track and album, the share scene, start and end times with a
 * duration, and extra SimpleShareData. None of these fields is set or checked here.
 */
package com.ximalaya.ting.android.host.manager.share.model;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.shareservice.ShareModel;

public class ShareTrackModel extends ShareModel {
    public Track track;
    public AlbumM album;
    public int shareScene;
    public long startTime;
    public long endTime;
    public long duration;
    public SimpleShareData shareData;
}
