/*
 * Starts or resumes playback of one track whose id arrives as a decimal string. If the id matches
 * the current sound, the player simply resumes. Otherwise it builds a bare Track with only the id
 * and play source set and hands it to PlayTools.gotoPlayWithoutUrl. An empty id does nothing, and
 * so does one that fails to parse as a long.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class PlayAudioTask implements Runnable {
    final JsAudioModule owner;
    final String trackId;

    PlayAudioTask(JsAudioModule owner, String trackId) {
        this.owner = owner;
        this.trackId = trackId;
    }

    @Override
    public void run() {
        System.out.println("audioPlay");
        XmPlayerManager player = XmPlayerManager.getInstance(owner.mContext);
        PlayableModel currSound = player.getCurrSound();
        if (TextUtils.isEmpty(trackId)) {
            return;
        }
        // Resume if the requested track is already the current one
        if (currSound != null && trackId.equals(currSound.getDataId() + "")) {
            player.play();
            return;
        }
        long trackId2 = 0;
        try {
            trackId2 = Long.parseLong(trackId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        Track track = new Track();
        track.setDataId(trackId2);
        track.setPlaySource(19);

        PlayTools.gotoPlayWithoutUrl(track,owner.mContext, false,  null);
    }
}
