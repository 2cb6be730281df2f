package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for the Zego real-time audio/video SDK's stream mixer (com.zego.zegoavkit2.mixstream.ZegoStreamMixer).
 * No mix is made: each request is answered on the main thread as a success with no missing inputs.
 */
public class ZegoStreamMixer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IZegoMixStreamExCallback callback;

    public void setMixStreamExCallback(IZegoMixStreamExCallback callback) {
        this.callback = callback;
    }

    public boolean mixStreamEx(ZegoMixStreamConfig config, String mixStreamID) {
        IZegoMixStreamExCallback target = callback;
        if (target != null) {
            mainHandler.post(() -> target.onMixStreamExConfigUpdate(0, mixStreamID, new ZegoMixStreamResultEx()));
        }
        return true;
    }
}
