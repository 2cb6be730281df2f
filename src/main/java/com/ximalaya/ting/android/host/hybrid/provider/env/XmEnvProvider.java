/*
 * Gives hybrid pages the env actions by pairing three names with handler classes.
 */
package com.ximalaya.ting.android.host.hybrid.provider.env;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;
import com.ximalaya.ting.android.hybridview.provider.env.JsReadyAction;

/**
 * "env" 服务：页面就绪通知和系统信息。
 */
public class XmEnvProvider extends ActionProvider {

    public XmEnvProvider() {
        super();
        addAction("getSystemInfo", GetSystemInfoAction.class);
        // getSystemInfo and systemInfo are two separate names, each with its own class.
        addAction("systemInfo", SystemInfoAction.class);
        // jsReady is handled by the engine's own class, imported from the hybridview package.
        addAction("jsReady", JsReadyAction.class);
    }
}
