/*
 * Reacts to the two choices of a NetworkUtils network confirmation for one live audio track.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.Arrays;

final class LiveAudioPlayCallBack implements NetworkUtils.ConfirmNetWorkClickCallBack {
        final Context context;
        final Track track;
        final View view;

        LiveAudioPlayCallBack(Context context, Track track, View view) {
            this.context = context;
            this.track = track;
            this.view = view;
        }

        @Override
        public void onCancleCallBack() {
            // Cancel only loads the single track as the play list at index 0, without starting it.
            XmPlayerManager.getInstance(context.getApplicationContext()).setPlayList(Arrays.asList(track), 0);
        }

        @Override
        public void onOkCallBack() {
            // Confirm plays the track and then opens the live audio page, with roomId from
            // getLiveRoomId and liveId from the track's data id.
            XmPlayerManager.getInstance(context.getApplicationContext()).playList(Arrays.asList(track), 0);
            Bundle bundle = new Bundle();
            bundle.putLong("roomId", track.getLiveRoomId());
            bundle.putLong("liveId", track.getDataId());
            PlayTools.checkToLiveAudioPlayFragment(context, bundle, false, view);
        }
    }
