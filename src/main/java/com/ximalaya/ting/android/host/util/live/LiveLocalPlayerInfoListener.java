/*
 * Maps player info codes to the buffering flag: 701 sets it, 702 clears it, and any other code
 * leaves it unchanged and makes the method return false. The callback is still notified for every
 * code, with start or stop chosen from the flag's current value.
 */
package com.ximalaya.ting.android.host.util.live;

import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

class LiveLocalPlayerInfoListener implements XMediaPlayer.OnInfoListener {
    private final LiveLocalPlayer player;

    LiveLocalPlayerInfoListener(LiveLocalPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(XMediaplayerImpl mp, int what, int extra) {
        boolean ret = true;
        if (what == 701) {
            player.buffering = true;
        } else if (what == 702) {
            player.buffering = false;
        } else {
            ret = false;
        }

        if (player.callBack != null) {
            if (player.buffering)
                player.callBack.onBufferingStart();
            else
                player.callBack.onBufferingStop();
        }
        return ret;
    }
}
