package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "gplayer" actions: the app's player driven by the page.
 */
public class JsSdkGPlayerProvider extends BaseJsSdkProvider {

    public JsSdkGPlayerProvider() {
        addAction("register", JsSdkGPlayerRegisterAction.class);
        addAction("setPlayList", JsSdkGPlayerSetPlayListAction.class);
        addAction("play", JsSdkGPlayerPlayAction.class);
        addAction("pause", JsSdkGPlayerPauseAction.class);
        addAction("resume", JsSdkGPlayerResumeAction.class);
        addAction("seek", JsSdkGPlayerSeekAction.class);
        addAction("stop", JsSdkGPlayerStopAction.class);
    }
}
