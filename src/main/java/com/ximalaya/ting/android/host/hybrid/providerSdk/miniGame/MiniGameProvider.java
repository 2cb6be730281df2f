/*
 * Gives jssdk pages the miniGame actions: register plus a start and stop pair for recording, each
 * with its own MiniGame class, separate from MediaProvider's recording classes.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "miniGame" 服务：小游戏的注册和录音。
 */
public class MiniGameProvider extends BaseJsSdkProvider {

    public MiniGameProvider() {
        super();
        addAction("register", MiniGameRegisterAction.class);
        addAction("startRecord", MiniGameStartRecordAction.class);
        addAction("stopRecord", MiniGameStopRecordAction.class);
    }
}
