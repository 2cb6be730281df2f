/*
 * Once the ready signal arrives, builds the parent fragment's pager and then recenters it; the
 * pager must exist before it can be recentered.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ReadyHandler implements IHandleOk {

    final ScrollParentBaseFragment parentFragment;

    ReadyHandler(ScrollParentBaseFragment fragment) {
        parentFragment = fragment;
    }

    @Override
    public void onReady() {
        parentFragment.setupPager();
        parentFragment.resetToCenter();
    }
}
