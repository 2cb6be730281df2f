/*
 * Runs when the user confirms the cellular playback prompt built by NetWorkChangeReceiver, and
 * restarts the player that the receiver paused on switching to cellular.
 */
package com.ximalaya.ting.android.host.receiver;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class PlayDialogCallback implements DialogBuilder.DialogCallback { //播放弹框回调
    final NetWorkChangeReceiver receiver;
    final XmPlayerManager player;

    PlayDialogCallback(NetWorkChangeReceiver receiver, XmPlayerManager player) {
        this.receiver = receiver;
        this.player = player;
    }

    @Override
    public void onExecute() {
        this.player.play(); //播放
    }
}
