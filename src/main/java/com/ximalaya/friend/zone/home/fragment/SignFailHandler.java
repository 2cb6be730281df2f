/*
 * Deferred failure step for the sign-detail request. If the fragment can still update its UI, it
 * shows the error message in a failure toast and switches the page to its network-error state.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;

class SignFailHandler implements IHandleOk {

    final String message;

    final SignDetailCallback owner;

    SignFailHandler(final SignDetailCallback owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onReady() {
        // Once the fragment can no longer update its UI, nothing happens: no toast and no state
        // change.
        if (!this.owner.fragment.canUpdateUi()) {
            return;
        }

        CustomToast.showFailToast(this.message);
        this.owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
    }
}
