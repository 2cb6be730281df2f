/*
 * Contract for a room that holds a settable background-music service for song requests, read back
 * through the getter.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.live.common2.minimize.music.MinimizeBGMServiceImpl;

public interface IVirtualAuxRoom {
    /**
     * @return 点歌用后台音乐服务
     */
    public MinimizeBGMServiceImpl getAddMusicService();

    /**
     * @param service 后台点歌服务
     */
    void setAddMusicService(MinimizeBGMServiceImpl service);

}
