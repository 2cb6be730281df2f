package com.ximalaya.ting.android.host.hybrid.providerSdk.game;

import com.ximalaya.ting.android.host.hybrid.provider.game.DownloadApkAction;
import com.ximalaya.ting.android.host.hybrid.provider.game.GetApkStatusAction;
import com.ximalaya.ting.android.host.hybrid.provider.game.InstallApk;
import com.ximalaya.ting.android.host.hybrid.provider.game.LaunchApk;
import com.ximalaya.ting.android.host.hybrid.provider.game.PauseDownLoadApk;
import com.ximalaya.ting.android.host.hybrid.provider.game.ResumeDownloadApk;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "game" actions: the same apk actions as the page's game provider.
 */
public class JsSdkGameProvider extends BaseJsSdkProvider {

    public JsSdkGameProvider() {
        addAction("downloadApk", DownloadApkAction.class);
        addAction("getApkStatus", GetApkStatusAction.class);
        addAction("installApk", InstallApk.class);
        addAction("launchApk", LaunchApk.class);
        addAction("pauseDownloadApk", PauseDownLoadApk.class);
        addAction("resumeDownloadApk", ResumeDownloadApk.class);
    }
}
