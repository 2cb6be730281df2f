/*
 * Handles mix-stream config results. Every result code goes to the event listener. For codes 150
 * or 82000150 carrying a non-empty list of missing inputs, the service removes those streams and
 * calls updateMixStream.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;

class MixStreamCallbackForwarder implements IZegoMixStreamExCallback {
    final ZegoAvServiceImpl service;

    MixStreamCallbackForwarder(ZegoAvServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onMixStreamExConfigUpdate(int errCode, String mixStreamID, ZegoMixStreamResultEx result) {
        this.service.logMessage(true, "onMixStreamExConfigUpdate: " + errCode + ", " + mixStreamID);
        if (this.service.avEventListener != null) {
            this.service.avEventListener.onMixStreamConfigUpdate(errCode);
        }
        // Any other code returns here, after the listener has already been notified.
        if (errCode != 150) {
            if (errCode != 82000150) {
                return;
            }
        }
        // A null result, a null list or an empty list all end here without touching the stream
        // set.
        if (result == null || result.nonExistInputList == null || result.nonExistInputList.isEmpty()) {
            return;
        }
        this.service.removeBadStreams(result.nonExistInputList);
        this.service.updateMixStream();
    }
}
