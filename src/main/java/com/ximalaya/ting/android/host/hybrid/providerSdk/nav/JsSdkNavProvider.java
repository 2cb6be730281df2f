package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "nav" actions: the title bar's title, left and right buttons and menu, and closing.
 */
public class JsSdkNavProvider extends BaseJsSdkProvider {

    public JsSdkNavProvider() {
        addAction("setTitle", SetTitleAction.class);
        addAction("setLeft", SetLeftAction.class);
        addAction("setRight", SetRightAction.class);
        addAction("setMenu", SetMenuAction.class);
        addAction("close", JssdkCloseAction.class);
    }
}
