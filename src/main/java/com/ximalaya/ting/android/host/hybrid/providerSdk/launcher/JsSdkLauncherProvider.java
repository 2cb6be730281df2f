package com.ximalaya.ting.android.host.hybrid.providerSdk.launcher;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "launcher" actions: which apps are installed, and launching one.
 */
public class JsSdkLauncherProvider extends BaseJsSdkProvider {

    public JsSdkLauncherProvider() {
        addAction("checkInstalledApps", CheckInstalledAppsAction.class);
        addAction("launchApp", LaunchAppAction.class);
    }
}
