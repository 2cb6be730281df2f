/*
 * Main-thread step of updateVoiceSlides that passes the voice entries to the slide pool. It reads
 * resourceList when it runs, not when it was queued.
 */
package com.ximalaya.ting.android.host.common.appresource;

class VoiceSlideUpdateTask implements Runnable {

    final ConchRoomResource owner;

    VoiceSlideUpdateTask(ConchRoomResource conchRoomResource) {
        this.owner = conchRoomResource;
    }

    @Override
    public void run() {
        owner.voiceSlides.setRemoteResources(owner.resourceList.voice);
    }
}
