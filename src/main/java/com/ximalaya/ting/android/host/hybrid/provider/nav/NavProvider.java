package com.ximalaya.ting.android.host.hybrid.provider.nav;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "navBar" actions: going back, closing, and the title bar's title, loading state and buttons.
 */
public class NavProvider extends ActionProvider {

    public NavProvider() {
        addAction("back", BackAction.class);
        addAction("close", CloseAction.class);
        addAction("onNavClose", OnNavCloseAction.class);
        addAction("setBackBtn", SetBackBtnListener.class);
        addAction("setNavTitle", SetNavTitleAction.class);
        addAction("setNavTitleClickable", SetNavTitleClickableAction.class);
        addAction("setNavTitleDropButtons", SetNavTitleDropButtonsAction.class);
        addAction("showNavTitleLoading", ShowNavTitleLoadingAction.class);
        addAction("hideNavTitleLoading", HideNavTitleLoadingAction.class);
    }
}
