/*
 * A Runnable that pauses the player instance obtained for the owner's context.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class PauseAudioTask implements Runnable{
    final JsAudioModule owner;
    PauseAudioTask(JsAudioModule owner){
        this.owner = owner;
    }
    @Override
    public void run(){
        XmPlayerManager.getInstance(owner.mContext).pause();
    }
}
