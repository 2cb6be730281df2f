/*
 * Gives jssdk pages control of the global player by pairing seven names with classes.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "gplayer" 服务：全局播放器的播放列表、播放、暂停、继续、拖动和停止。
 */
public class JsSdkGPlayerProvider extends BaseJsSdkProvider {

    public JsSdkGPlayerProvider() {
        super();
        // Each of the seven names maps to a distinct JsSdkGPlayer class of this package; none is
        // shared with another provider.
        addAction("pause", JsSdkGPlayerPauseAction.class);
        addAction("play", JsSdkGPlayerPlayAction.class);
        addAction("register", JsSdkGPlayerRegisterAction.class);
        addAction("resume", JsSdkGPlayerResumeAction.class);
        addAction("seek", JsSdkGPlayerSeekAction.class);
        addAction("setPlayList", JsSdkGPlayerSetPlayListAction.class);
        addAction("stop", JsSdkGPlayerStopAction.class);
    }
}
