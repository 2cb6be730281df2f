package com.ximalaya.ting.android.host.hybrid.provider.game;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "game" actions: downloading, installing and launching a game's apk.
 */
public class GameProvider extends ActionProvider {

    public GameProvider() {
        addAction("downloadApk", DownloadApkAction.class);
        addAction("getApkStatus", GetApkStatusAction.class);
        addAction("installApk", InstallApk.class);
        addAction("launchApk", LaunchApk.class);
        addAction("pauseDownloadApk", PauseDownLoadApk.class);
        addAction("resumeDownloadApk", ResumeDownloadApk.class);
    }
}
