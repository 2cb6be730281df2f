/*
 * Receives a fetched album and starts playback of its common track list, using the context of the
 * owning provider; errors are dropped without effect.
 */
package com.ximalaya.ting.android.host.contentProvider;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AlbumPlayCallback implements IDataCallBack<AlbumM> {
    final OppoSpeechControllerProvider provider;

    AlbumPlayCallback(OppoSpeechControllerProvider provider) {
        this.provider = provider;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(AlbumM albumM) {
        // A null album is skipped; otherwise playback begins at the first track, index 0.
        if (albumM != null) {
            PlayTools.playCommonList(this.provider.getContext(), albumM.getCommonTrackList(), 0, false, null);
        }
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String s) {
    }
}
