/*
 * Chains two requests: when the earlier call succeeds, its string result is ignored and the simple
 * info for the stored album id is fetched, with AlbumPutCallback saving the returned album.
 * Failures end the chain silently.
 */
package com.ximalaya.ting.android.host.contentProvider;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

class AlbumInfoCallback implements IDataCallBack<String> {
    final OppoSpeechControllerProvider provider;
    final long albumId;

    AlbumInfoCallback(OppoSpeechControllerProvider provider, long albumId) {
        this.provider = provider;
        this.albumId = albumId;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(String s) {
        Map hashMap = new HashMap();
        // The id is sent as a decimal string, so 123L becomes "123".
        hashMap.put("albumId", "" + this.albumId);
        CommonRequestM.getAlbumSimpleInfo(hashMap, new AlbumPutCallback(this), true);
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String s) {
    }
}
