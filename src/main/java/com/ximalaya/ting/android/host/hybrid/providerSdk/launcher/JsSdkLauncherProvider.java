/*
 * Gives jssdk pages the launcher actions by pairing two names, checkInstalledApps and launchApp,
 * with their handler classes.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.launcher;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "launcher" 服务：查询已安装应用和打开应用。
 */
public class JsSdkLauncherProvider extends BaseJsSdkProvider {

    public JsSdkLauncherProvider() {
        super();
        addAction("checkInstalledApps", CheckInstalledAppsAction.class);
        addAction("launchApp", LaunchAppAction.class);
    }
}
