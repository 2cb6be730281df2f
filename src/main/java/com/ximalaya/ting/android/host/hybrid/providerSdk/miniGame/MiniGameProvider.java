package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "miniGame" actions: registering, and recording with the volume reported.
 */
public class MiniGameProvider extends BaseJsSdkProvider {

    public MiniGameProvider() {
        addAction("register", MiniGameRegisterAction.class);
        addAction("startRecord", MiniGameStartRecordAction.class);
        addAction("stopRecord", MiniGameStopRecordAction.class);
    }
}
