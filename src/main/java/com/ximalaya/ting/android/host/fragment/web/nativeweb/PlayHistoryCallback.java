/*
 * Receives a script result that describes a track and its playback position. It stores that
 * position as play history, seeks when the track is already playing, and then starts history
 * playback for the track and album.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import com.tencent.smtt.sdk.ValueCallback;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.json.JSONException;
import org.json.JSONObject;

class PlayHistoryCallback implements ValueCallback<String> {

    final NativeHybridFragment fragment;

    PlayHistoryCallback(NativeHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
        try {
            // The script result arrives as an escaped, quoted JSON string
            String replace = value.replace("\\", "");
            // With the backslashes gone, the outer quotes are cut off, so a quoted
            // {"trackId":5,"position":12.5} yields the bare object. A null value, or one shorter
            // than two characters, throws an exception that is not caught here.
            String json = replace.substring(1, replace.length() - 1);
            JSONObject jsonObject = new JSONObject(json);
            long albumId = jsonObject.optLong("albumId");
            // position is given in seconds, the player works in milliseconds
            double position = jsonObject.optDouble("position") * 1000;
            long trackId = jsonObject.optLong("trackId");
            XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(fragment.getContext());
            // A position of 12.5 seconds gives 12500. A missing position reads as NaN, which the
            // int cast turns into 0, and missing ids read as 0.
            xmPlayerManager.setHistoryPos(trackId, (int) position);
            if (PlayTools.getCurTrackId(fragment.getContext()) == trackId) {
                XmPlayerManager.getInstance(fragment.getContext()).seekTo((int) position);
            }
            PlayTools.playTrackHistoy(fragment.getContext(), trackId, albumId, null, 0, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
