package com.ximalaya.ting.android.host.listener;

import com.ximalaya.ting.android.host.model.album.AlbumM;

/**
 * What a record-bundle album item asks its page to do; each action receives the album it applies to
 * (compare ITrackCallBack for sounds).
 */
public interface IAlbumCallBack {
    void editAlbum(AlbumM album);

    void deleteAlbum(AlbumM album);

    void shareAlbum(AlbumM album);
}
