/*
 * Reacts to publishing events from the SDK. Quality updates are logged and passed to the event
 * listener as rtt, audio kbps and quality level. State updates are logged and reported as a join
 * result for the service's user stream. On success a host also rebuilds the mix stream, and the
 * time since startTime is logged. Capture, video-size and join-request events are ignored.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

class PublisherCallbackForwarder implements IZegoLivePublisherCallback {
    final ZegoAvServiceImpl service;

    PublisherCallbackForwarder(ZegoAvServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onCaptureAudioFirstFrame() {
    }

    @Override
    public void onCaptureVideoFirstFrame() {
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height) {
    }

    @Override
    public void onJoinLiveRequest(int requestID, String fromUserID, String fromUserName, String roomID) {
    }

    @Override
    public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
        // -1 marks a missing quality object; since it is non-zero, that case still reaches the
        // logMessage branch below.
        int qualityLevel = -1;
        if (quality != null) {
            qualityLevel = quality.quality;
        }
        Logger2.debug("onPublishQualityUpdate", "onPublishQualityUpdate: " + streamID + ", streamQuality: " + qualityLevel);
        // With a null quality nothing is delivered to the listener, so -1 only ever appears in
        // logs.
        if (this.service.avEventListener != null && quality != null) {
            this.service.avEventListener.onNetworkQuality(quality.rtt, (float) quality.akbps, qualityLevel);
        }
        if (qualityLevel != 0) {
            Logger2.logMessage(true, "onPublishQualityUpdate" + streamID + ", streamQuality: " + qualityLevel);
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> hashMap) {
        boolean success = true;
        ZegoAvServiceImpl zegoAvServiceImpl = this.service;
        Object[] logArgs = new Object[4];
        logArgs[0] = "onPublishStateUpdate stateCode:";
        logArgs[1] = Integer.valueOf(stateCode);
        logArgs[2] = " streamID:";
        logArgs[3] = streamID;
        // The log flag is true for failures and false for state 0, the opposite of isSucce below.
        if (stateCode == 0) {
            success = false;
        }
        zegoAvServiceImpl.logObjects(success, logArgs);
        boolean isSucce = stateCode == 0;
        if (this.service.avEventListener != null) {
            // onJoinRoom fires only for a stream the service recognises as the user's own,
            // carrying the raw state code, 0 on success.
            if (this.service.hasUserStream(streamID)) {
                this.service.avEventListener.onJoinRoom(stateCode);
            }
        }
        if (isSucce) {
            // Only the host rebuilds the mix after a successful publish.
            if (this.service.isHost()) {
                this.service.updateMixStream();
            }
        }
        if (isSucce) {
            // Elapsed time is measured from service.startTime; e.g. startTime 1000 and current
            // time 1850 logs 850 ms.
            this.service.logObjects(true, new Object[]{"tryPublishOnce onStartResult success in ", Long.valueOf(System.currentTimeMillis() - this.service.startTime), " ms"});
        }
    }
}
