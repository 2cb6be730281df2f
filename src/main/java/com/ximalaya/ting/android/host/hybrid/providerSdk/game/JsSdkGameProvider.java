/*
 * Gives jssdk pages the game actions by reusing GameProvider's two action classes under the same
 * two names.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.game;

import com.ximalaya.ting.android.host.hybrid.provider.game.DownloadApkAction;
import com.ximalaya.ting.android.host.hybrid.provider.game.GetApkStatusAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "game" 服务：下载游戏安装包和查询安装包状态。
 */
public class JsSdkGameProvider extends BaseJsSdkProvider {

    public JsSdkGameProvider() {
        super();
        // Both classes are imported from provider.game, so any change to them affects this service
        // and GameProvider alike.
        addAction("downloadApk", DownloadApkAction.class);
        addAction("getApkStatus", GetApkStatusAction.class);
    }
}
