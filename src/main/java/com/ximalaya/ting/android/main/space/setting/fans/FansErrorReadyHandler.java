/*
 * Applies a failed first-page fans request once FansFragment's pending animation has finished. It
 * clears the loading flag, stops if canUpdateUi is false, shows the message as a failure toast,
 * chooses the page state, and stops the refresh indicator.
 */
package com.ximalaya.ting.android.main.space.setting.fans;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;

class FansErrorReadyHandler implements IHandleOk {

    final FansFragment fragment;
    final String message;

    FansErrorReadyHandler(FansFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onReady() {
        fragment.loading = false;

        if (!fragment.canUpdateUi()) {
            return;
        }

        CustomToast.showFailToast(message);

        // With no rows, the page switches to the network-error view; with rows, it stays OK so the
        // earlier list remains on screen.
        if (CollectionUtils.isRecyclerAdapterEmpty(this.fragment.adapter)) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
        fragment.recyclerView.finishLoading();
    }
}
