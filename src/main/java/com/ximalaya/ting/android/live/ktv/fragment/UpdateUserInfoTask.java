package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

/**
 * Shows the login user's role on the bottom bar once the entry animation is over.
 */
class UpdateUserInfoTask implements IHandleOk {
    final KtvFragment fragment;

    UpdateUserInfoTask(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (fragment.canUpdateUi() && fragment.bottomComponent != null) {
            fragment.bottomComponent.updateUiByRole(fragment.userInfoModel);
        }
    }
}
