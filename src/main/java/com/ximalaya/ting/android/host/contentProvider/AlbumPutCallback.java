/*
 * Last step of the album info chain: the fetched album is handed to the album collect manager,
 * obtained with the context of the provider that started the chain.
 */
package com.ximalaya.ting.android.host.contentProvider;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AlbumPutCallback implements IDataCallBack<AlbumM> {
    final AlbumInfoCallback infoCallback;

    AlbumPutCallback(AlbumInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable AlbumM object) {
        // The album may be null here and is passed to putAlbum as is.
        AlbumCollectManager.getInstance(this.infoCallback.provider.getContext()).putAlbum(object);
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String s) {
    }
}
