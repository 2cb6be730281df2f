/*
 * Contract for a background-music service that is given a live BGM player, holds a playlist and
 * the track now playing, and exposes both.
 */
package com.ximalaya.ting.android.live.common2.minimize.music;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;

import java.util.List;

public interface IMinimizeBGMService {

    void setLiveBGMPlayer(IXmLiveBGMPlayer liveBgmPlayer);

    void setCurrentPlayedBgm(BgSound bgm);

    void addBGMList(List<BgSound> bgmList);

    List<BgSound> getBGMList();

    IXmLiveBGMPlayer getLiveBGMPlayer();
}
