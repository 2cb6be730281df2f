package com.ximalaya.ting.android.host.adapter.track.base;

import com.ximalaya.ting.android.host.model.album.AlbumM;

/**
 * Gives a sound list the album page's current album, so items can be shown in the album's terms.
 */
public interface IAlbumFraNewDataProvider {
    AlbumM getAlbumM();
}
