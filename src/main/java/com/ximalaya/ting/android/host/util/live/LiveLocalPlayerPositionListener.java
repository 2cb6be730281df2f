/*
 * Turns player position updates into progress callbacks. Updates are ignored when the player is
 * null or its duration is not positive, which also prevents division by zero. The percent is
 * computed with integer division, so position 30000 of duration 120000 gives 25. The raw position
 * is passed as the argument to onPlayDurationChanged.
 */
package com.ximalaya.ting.android.host.util.live;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

class LiveLocalPlayerPositionListener implements XMediaPlayer.OnPositionChangeListener {
    private final LiveLocalPlayer player;

    LiveLocalPlayerPositionListener(LiveLocalPlayer player) {
        this.player = player;
    }

    @Override
    public void onPositionChange(XMediaplayerImpl mp, int position) {
        if (null == mp || mp.getDuration() <= 0) {
            return;
        }
        int percent = position * 100 / mp.getDuration();
        // Id 0 is logged when no song is current.
        long id = player.currentSong != null ? player.currentSong.id : 0;
        if (ConstantsOpenSdk.isDebug)
            player.logAndReport("onPositionChange id: " + id + " percent :" + percent +
                    ", position: " + position + "/" + mp.getDuration(), false);
        if (player.callBack != null) {
            player.callBack.onPlayDurationChanged(player.currentSong, position);
            player.callBack.onPlayProgress(player.currentSong, percent);
        }
    }
}
