package com.ximalaya.ting.android.host.hybrid.provider.env;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "env" actions: the app's and the device's information.
 */
public class XmEnvProvider extends ActionProvider {

    public XmEnvProvider() {
        addAction("getSystemInfo", GetSystemInfoAction.class);
        addAction("systemInfo", SystemInfoAction.class);
    }
}
