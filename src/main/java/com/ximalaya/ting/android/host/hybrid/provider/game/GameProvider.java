/*
 * Gives hybrid pages the game actions by pairing two names with classes; JsSdkGameProvider
 * registers these same two classes.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * "game" 服务：下载游戏安装包和查询安装包状态。
 */
public class GameProvider extends ActionProvider {

    public GameProvider() {
        super();
        addAction("downloadApk", DownloadApkAction.class);
        addAction("getApkStatus", GetApkStatusAction.class);
    }
}
