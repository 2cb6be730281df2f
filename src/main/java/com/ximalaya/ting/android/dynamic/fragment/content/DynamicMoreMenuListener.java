/*
 * Dispatches the content page's more menu: entry 0 opens a talk page with the dynamic's author,
 * and entry 1 reports the dynamic through the shared operation manager. Both need the network
 * check to pass first, and both read the page's current content.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

class DynamicMoreMenuListener implements BottomStyleDialog.OnItemClickListener {
    final NewDynamicContentFragment fragment;

    DynamicMoreMenuListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }
        if (position == 0) {
            try {
                // Any exception from routing or from building the fragment is caught and printed,
                // including a NullPointerException if content or its author info is null.
                FragmentNavigator.startFragmentNoAnim(Router.getMainActionRouter().getFragmentAction()
                .newTalkViewFragment(fragment.content.authorInfo.uid));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (position == 1) {
            // The fragment itself is passed along with the dynamic id and the author uid.
            DynamicOperationManager.getInstance().reportDynamic(fragment, fragment.content.contentId,
                    fragment.content.getAuthorUid());
        }
    }
}
