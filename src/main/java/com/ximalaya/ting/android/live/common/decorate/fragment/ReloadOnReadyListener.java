/*
 * Ready callback that reloads the first child page whose categoryId is 0, then reloads the whole
 * center fragment on every call except the first. firstLoad is cleared after each call, so only
 * the first call skips loadData.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ReloadOnReadyListener implements IHandleOk {
    final DecorateCenterFragment fragment;
    ReloadOnReadyListener(DecorateCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReady() {
        if (fragment.fragments != null) {
            for (BaseDecorateFragment it : fragment.fragments) {
                // Only the first page with categoryId 0 is reloaded; break ends the search there.
                if (it.categoryId == 0) {
                    it.loadDecorateData();
                    break;
                }
            }
        }

        if (!fragment.firstLoad) {
            fragment.loadData();
        }
        fragment.firstLoad = false;
    }
}
