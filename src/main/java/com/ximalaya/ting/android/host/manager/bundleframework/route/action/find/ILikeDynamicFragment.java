package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

import androidx.fragment.app.Fragment;

/**
 * The page that hosts a dynamic list adapter (IFeedFunctionAction.getDynamicAdapter): the adapter opens pages
 * from it and checks it can still touch the UI.
 */
public interface ILikeDynamicFragment {
    Fragment getFragment();

    boolean canUpdateUi();
}
