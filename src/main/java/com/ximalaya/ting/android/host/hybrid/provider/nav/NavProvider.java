/*
 * Gives hybrid pages the navBar actions: eight names, each paired with a handler class, covering
 * the title, its loading indicator, drop buttons, going back and closing.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * "navBar" 服务：标题栏的标题、按钮、加载状态，以及返回和关闭页面。
 */
public class NavProvider extends ActionProvider {

    public NavProvider() {
        super();
        addAction("back", BackAction.class);
        addAction("close", CloseAction.class);
        addAction("hideNavTitleLoading", HideNavTitleLoadingAction.class);
        // onNavClose sits next to close but has its own class, so the two names are handled
        // separately.
        addAction("onNavClose", OnNavCloseAction.class);
        addAction("setNavTitle", SetNavTitleAction.class);
        addAction("setNavTitleClickable", SetNavTitleClickableAction.class);
        addAction("setNavTitleDropButtons", SetNavTitleDropButtonsAction.class);
        addAction("showNavTitleLoading", ShowNavTitleLoadingAction.class);
    }
}
