/*
 * Maps each control broadcast to one call on the player manager fetched from the receiving
 * context; only the action string is read, and it alone picks the call.
 */
package com.ximalaya.ting.android.opensdk.player.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * Carries out the play controls sent by broadcast (from the notification and the like): play or
 * pause, previous, next, close, and letting the player service go.
 */
public class PlayerReceiver extends BroadcastReceiver {

    /**
     * These action strings must match the ones put on the sent intents; any other action falls to
     * the default case and is ignored.
     */
    public static final String ACTION_CONTROL_START_PAUSE = "com.ximalaya.ting.android.ACTION_CONTROL_START_PAUSE_MAIN";
    public static final String ACTION_CONTROL_PLAY_PRE = "com.ximalaya.ting.android.ACTION_CONTROL_PLAY_PRE_MAIN";
    public static final String ACTION_CONTROL_PLAY_NEXT = "com.ximalaya.ting.android.ACTION_CONTROL_PLAY_NEXT_MAIN";
    public static final String ACTION_CLOSE = "com.ximalaya.ting.android.ACTION_CLOSE_MAIN";
    public static final String ACTION_CONTROL_RELEASE_SERVICE = "com.ximalaya.ting.android.ACTION_CONTROL_RELEASE_SERVICE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or action does nothing, which also keeps a null string out of the
        // switch.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        XmPlayerManager manager = XmPlayerManager.getInstance(context);
        switch (intent.getAction()) {
            case ACTION_CONTROL_START_PAUSE:
                // One action serves both buttons: whether the manager is playing when the
                // broadcast arrives decides between pause and play.
                if (manager.isPlaying()) {
                    manager.pause();
                } else {
                    manager.play();
                }
                break;
            case ACTION_CONTROL_PLAY_PRE:
                manager.playPre();
                break;
            case ACTION_CONTROL_PLAY_NEXT:
                manager.playNext();
                break;
            // Closing only pauses; nothing is stopped or released.
            case ACTION_CLOSE:
                manager.pause();
                break;
            case ACTION_CONTROL_RELEASE_SERVICE:
                // Playback is stopped first, so the manager is released with nothing playing.
                manager.stop();
                XmPlayerManager.release();
                break;
            default:
                break;
        }
    }
}
