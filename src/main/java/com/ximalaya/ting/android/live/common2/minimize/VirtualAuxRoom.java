/*
 * Background-music variant of VirtualRoom that binds its own publish callback, built around the
 * add-music service, to the stream manager. Both of its setters call bindPublishCallback, which
 * acts only once the stream manager, callback and service are all set. The two setters may
 * therefore be called in either order.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.live.common2.minimize.music.MinimizeBGMServiceImpl;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;

/**
 * 这个房间可以在直播间最小化情况下使用，说白了就是伴奏管理类
 */
public class VirtualAuxRoom extends VirtualRoom implements IVirtualAuxRoom {

    protected MinimizeStreamPublishCallback musicPublishCallback;
    protected MinimizeBGMServiceImpl addMusicService;

    /**
     * Replaces the base binding, so in this class the base publishCallback and minimizeBGMService
     * are never pushed to the stream manager.
     */
    @Override
    protected void bindPublishCallback() {
        if (streamManager != null && musicPublishCallback != null && addMusicService != null) {
            musicPublishCallback.setBgmService(addMusicService);
            streamManager.setPublishCallback(musicPublishCallback);
        }
    }

    @Override
    public MinimizeBGMServiceImpl getAddMusicService() {
        return addMusicService;
    }

    @Override
    public IStreamManager getStreamManager() {
        return super.getStreamManager();
    }

    /**
     * The music callback is created on the first call and reused afterwards; only the service it
     * is given changes.
     */
    @Override
    public void setAddMusicService(MinimizeBGMServiceImpl addMusicService) {
        this.addMusicService = addMusicService;
        if (musicPublishCallback == null) {
            musicPublishCallback = new MinimizeStreamPublishCallback(this);
        }
        bindPublishCallback();
    }

    @Override
    public void setStreamManager(IStreamManager streamManager) {
        super.setStreamManager(streamManager);
        //让设置后，再去绑定回调
        bindPublishCallback();
    }
}
