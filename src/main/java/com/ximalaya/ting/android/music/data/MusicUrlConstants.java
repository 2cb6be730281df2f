/*
 * Builds the server addresses for the background-music endpoints by appending a fixed path to a
 * host string inherited from UrlConstants. A single instance is reached through getInstance().
 * Each call recomputes the address from the current host value.
 */
package com.ximalaya.ting.android.music.data;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;

/**
 * 背景音乐相关的接口地址
 */
public class MusicUrlConstants extends UrlConstants {
    /**
     * The nested holder class is loaded only on the first call, and JVM class initialisation
     * creates INSTANCE exactly once even across threads.
     */
    public static MusicUrlConstants getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取分类列表
     */
    public String getBgMusicCategory() {
        // The path is appended directly, with no separator added, so the host value must supply
        // the boundary.
        return getNewZhuBoServerHost() + "music-web/client/getCategoryMapping";
    }

    public String getBgMusicList() {
        return getNewZhuBoServerHost() + "music-web/client/queryMusic";
    }

    public String getBgMusicSearch() {
        return getNewZhuBoServerHost() + "music-web/client/search";
    }

    public String getHottestBgMusicList() {
        return getNewZhuBoServerHost() + "music-web/client/hottest";
    }

    /**
     * Unlike the music endpoints, this address uses getServerNetAddressHost() as its host.
     */
    public String getPersonalInfo(){
        return getServerNetAddressHost() + "doom-web/entertain/appUserinfo/v1";
    }

    private MusicUrlConstants() {
    }

    private static class SingletonHolder {
        private static final MusicUrlConstants INSTANCE = new MusicUrlConstants();
    }
}
