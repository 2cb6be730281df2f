/*
 * Reports audio player events to FireworkApi. Play start sends an album id and a playable id;
 * pause sends only the album id. Both report only when an earn session exists and a current sound
 * is present. Every other player callback is empty, and onError returns false.
 */
package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

final class FireworkPlayerListener implements IXmPlayerStatusListener {

    @Override
    public void onPlayPause() {
        // Without an earn session, nothing is looked up or reported.
        if(!FireworkApi.get().hasEarnSession()) return;

        PlayableModel playableModel = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
        if (playableModel == null) return;

        long albumId;
        // Only a Track carries an album. Other playable types, and tracks with a null album,
        // report album id 0.
        if (playableModel instanceof Track) {
            SubordinatedAlbum album = ((Track) playableModel).getAlbum();
            albumId = album != null ? album.getAlbumId() : 0;
        } else {
            albumId = 0;
        }
        FireworkApi.get().onPlayProgress(albumId);
    }

    @Override public void onSoundPrepared() {}

    @Override public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {}

    @Override public void onBufferingStart() {}

    @Override public void onBufferingStop() {}

    @Override public void onBufferProgress(int i) {}

    @Override
    public void onPlayStart() {
        if(!FireworkApi.get().hasEarnSession()) return;

        PlayableModel playableModel = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
        if (playableModel == null) return;

        long albumId, playableId;
        if (playableModel instanceof Track) {
            Track track = (Track) playableModel;
            SubordinatedAlbum album = track.getAlbum();
            // A track counts as a normal track if it has an album or no live room id. For example,
            // album 5 with room 0 reports album 5 and the track data id. A null album with room 88
            // reports album 0 and playable id 88.
            if (album != null || track.getLiveRoomId() == 0) {
                albumId = album != null ? album.getAlbumId() : 0;
                playableId = track.getDataId();
            } else {
                // 直播间
                albumId = 0;
                playableId = track.getLiveRoomId();
            }
        } else if (playableModel instanceof Schedule) {
            Schedule schedule = (Schedule) playableModel;
            albumId = 0;
            // A schedule reports its radio id, falling back to the data id when the radio id is 0.
            playableId = schedule.getRadioId() != 0 ? schedule.getRadioId() : playableModel.getDataId();
        } else {
            albumId = 0;
            // Any other playable type reports album 0 with its own data id.
            playableId = playableModel.getDataId();
        }

        FireworkApi.get().onPlayStart(albumId, playableId);
    }

    @Override public void onPlayProgress(int i, int i1) {}

    @Override public void onSoundPlayComplete() {}

    @Override public boolean onError(XmPlayerException e) { return false; }

    @Override public void onPlayStop() {}

}
