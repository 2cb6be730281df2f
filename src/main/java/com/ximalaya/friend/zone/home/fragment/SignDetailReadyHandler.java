/*
 * Deferred success step for the sign-detail request. When run, it does nothing if the fragment can
 * no longer update its UI, and it reports NOCONTENT for a null model. Otherwise it stores the
 * model in signDetail and calls renderSignState.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.friend.zone.home.model.ZoneSignDetailModel;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

class SignDetailReadyHandler implements IHandleOk {

    final ZoneSignDetailModel model;

    final SignDetailCallback owner;

    SignDetailReadyHandler(final SignDetailCallback owner, final ZoneSignDetailModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onReady() {
        if (!this.owner.fragment.canUpdateUi()) {
            return;
        }

        if (this.model == null) {
            this.owner.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            return;
        }

        // signDetail must be set before renderSignState runs. SignBadgeNavListener also reads it
        // to block navigation once signed.
        this.owner.fragment.signDetail = this.model;
        this.owner.fragment.renderSignState();
    }
}
