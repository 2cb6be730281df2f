/*
 * Handles the result of an album request by playing the album's track list, starting at the track
 * whose data id matches the one given at construction and otherwise at the first track. A missing
 * album or track list shows a failure toast instead, and request errors are only logged.
 */
package com.ximalaya.ting.android.reactnative.event;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

final class AlbumPlayCallback implements IDataCallBack<AlbumM> {
    final Context context;
    final int dataId;

    AlbumPlayCallback(Context context, int dataId) {
        this.context = context;
        this.dataId = dataId;
    }

    @Override
    public void onSuccess(@Nullable AlbumM album) {
        // Stays 0 when no track matches, so playback then begins at the first track; for example,
        // dataId 7 found at index 2 starts playback at 2.
        int startIndex = 0;
        if (album != null && album.getCommonTrackList() != null && album.getCommonTrackList().getTracks() != null) {
            List<TrackM> trackMList = album.getCommonTrackList().getTracks();
            for (int i = 0; i < trackMList.size(); i++) {
                if (trackMList.get(i).getDataId() == dataId) {
                    startIndex = i;
                    break;
                }
            }
            XmPlayerManager.getInstance(context.getApplicationContext())
                    .playList(album.getCommonTrackList(), startIndex);
        } else {
            CustomToast.showFailToast(context, "专辑已删除或下架", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors are only logged, so the user sees no toast here, unlike the null-album case.
        Log.e(RNPlayerTools.getTag(), "doPlayAlbum Get Album Error code:" + code + ", message:" + message);
    }
}
