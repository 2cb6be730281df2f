/*
 * Runnable behind the mic-volume loop of EntStreamOperationListener. While the owner's running
 * flag is set, it reads the local volume, sends it as JSON side info on the publish stream, and
 * passes the same object to receiveMediaSideInfo. It then reposts itself one second later.
 */
package com.ximalaya.ting.android.live.conchugc.manager.stream;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.EntMediaSideInfo;

class MicVolumeReporter implements Runnable {

    final EntStreamOperationListener owner;

    MicVolumeReporter(EntStreamOperationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.running) {

            boolean isStart = owner.getPublishManager().isStart();
            LiveHelper.Logger2.log("ent_player " + " " + isStart + ", mEnableMic: " + owner.micEnabled);
            if (isStart && owner.micEnabled) {
                int volume = owner.getPublishManager().getMyVolume();
                // isSpeaking is only logged. For example, micNo 2 with volume 9 gives true, while
                // volume 8 or micNo -1 gives false.
                boolean isSpeaking = owner.micNo != -1 && volume > 8;

                LiveHelper.Logger2.log("ent_player " + " " + ", isSpeaking: " + isSpeaking
                    + ", myVolume: " + volume);
                EntMediaSideInfo mediaSideInfo = owner.createMediaSideInfo(volume);
                owner.getPublishManager().sendMediaSideInfo(owner.jsonConverter.toJson(mediaSideInfo));
                owner.jsonConverter.receiveMediaSideInfo(mediaSideInfo);
            }

            // Reposts even when publishing has not started or the mic is off, so the loop keeps
            // polling once a second until running is cleared.
            owner.handler.postDelayed(this, 1000);
        }
    }

}
