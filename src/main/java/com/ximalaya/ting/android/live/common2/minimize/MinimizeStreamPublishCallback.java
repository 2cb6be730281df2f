/*
 * Base publish callback for a minimized room's stream: it keeps the room and a background-music
 * service set later through setBgmService, and ignores every publish event with empty bodies that
 * subclasses can override.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.live.common2.minimize.music.IMinimizeBGMService;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

import java.nio.ByteBuffer;

/**
 * 最小化推流时的推流回调基类
 */
public class MinimizeStreamPublishCallback implements IStreamPublishManager.IPublishCallback {

    protected VirtualRoom room;

    protected IMinimizeBGMService bgmService;

    /**
     * Adds two values and saturates the sum to the signed byte range instead of wrapping; 120 + 20
     * gives 127 and -100 + -50 gives -128, where a plain cast of 140 would give -116.
     */
    protected byte clampAdd(int origin, int append) {
        origin = origin + append;
        if (origin > 127) origin = 127;
        else if (origin < -128) origin = -128;
        return (byte) origin;
    }

    public MinimizeStreamPublishCallback(VirtualRoom room) {
        this.room = room;
    }

    public void setBgmService(IMinimizeBGMService bgmService) {
        this.bgmService = bgmService;
    }

    private ByteBuffer buffer = ByteBuffer.allocateDirect(1764);

    @Override
    public void onStartResult(boolean success, int errorCode) {

    }

    @Override
    public void onMixStreamResult(boolean success, int errorCode) {

    }

    @Override
    public void onAfterInitSdk() {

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
}
