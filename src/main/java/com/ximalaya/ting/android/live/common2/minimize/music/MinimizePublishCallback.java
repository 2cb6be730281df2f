/*
 * Publish-stream callback for a minimized virtual room that keeps the room and an optional BGM
 * service and leaves every stream lifecycle event as a no-op. Its one piece of logic, mixSample,
 * sums two 8-bit samples with clamping.
 */
package com.ximalaya.ting.android.live.common2.minimize.music;

import com.ximalaya.ting.android.live.common2.minimize.VirtualRoom;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

import java.nio.ByteBuffer;

public class MinimizePublishCallback implements IStreamPublishManager.IPublishCallback {
    protected VirtualRoom host;
    private ByteBuffer audioBuffer = ByteBuffer.allocateDirect(1764);
    protected IMinimizeBGMService bgmService;

    public MinimizePublishCallback(VirtualRoom host) {
        this.host = host;
    }

    public void setBgmService(IMinimizeBGMService bgmService) {
        this.bgmService = bgmService;
    }

    @Override
    public void onAfterInitSdk() {

    }

    @Override
    public void onStartResult(boolean b, int i) {

    }

    @Override
    public void onMixStreamResult(boolean success, int code) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onReconnect() {

    }

    @Override
    public void onKickOut() {

    }

    /**
     * Sums two signed byte samples and clamps the result to -128..127 rather than letting the cast
     * wrap: 100 + 50 gives 127, -100 + -60 gives -128, and 20 + 30 gives 50.
     */
    protected byte mixSample(int i, int j) {
        i += j;
        if (i > 127) i = 127;
        else if (i < -128) i = -128;

        return (byte) i;
    }

}
