/*
 * Gives jssdk pages the nav actions by pairing five names with classes.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "nav" 服务：标题栏的标题、左右按钮、菜单和关闭页面。
 */
public class JsSdkNavProvider extends BaseJsSdkProvider {

    public JsSdkNavProvider() {
        super();
        // close is handled by JssdkCloseAction, a different class from the CloseAction NavProvider
        // registers.
        addAction("close", JssdkCloseAction.class);
        addAction("setLeft", SetLeftAction.class);
        addAction("setMenu", SetMenuAction.class);
        addAction("setRight", SetRightAction.class);
        addAction("setTitle", SetTitleAction.class);
    }
}
