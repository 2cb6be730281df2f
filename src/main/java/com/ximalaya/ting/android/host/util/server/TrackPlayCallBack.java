/*
 * Receives one track from the server, forwards the result to an optional outer callback, and then
 * opens the player for it.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class TrackPlayCallBack implements IDataCallBack<TrackM> {
        final IDataCallBack callback;
        final Context context;
        final boolean autoPlay;
        final View view;
        final int position;

        TrackPlayCallBack(IDataCallBack callback, Context context, boolean autoPlay, View view, int position) {
            this.callback = callback;
            this.context = context;
            this.autoPlay = autoPlay;
            this.view = view;
            this.position = position;
        }

        @Override
        public void onSuccess(final TrackM mode) {
            // The outer callback is told first, before any page opens.
            if (callback != null) {
                callback.onSuccess(mode);
            }
            // exitRecommendIfNeeded runs on every success, whatever the track type.
            PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
            // Type 4 tracks open through checkToDubShowPPTPlayFragment with track_id. Any other
            // type, and a null track, go to playTrackHistoy with the stored position.
            if (mode!=null && mode.getType() == 4) {
                Bundle bundle = new Bundle();
                bundle.putLong("track_id", mode.getDataId());
                PlayTools.checkToDubShowPPTPlayFragment(context,bundle,autoPlay,view);
            }else{
                PlayTools.playTrackHistoy(context, mode, view, position, autoPlay);
            }
        }

        @Override
        public void onError(int code, String message) {
            // Errors are forwarded too, and a toast always follows, using a fixed fallback text
            // when the message is empty.
            if (callback != null) {
                callback.onError(code, message);
            }
            CustomToast.showFailToast(TextUtils.isEmpty(message)?"声音不存在":message);
        }
    }
