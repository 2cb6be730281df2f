/*
 * Once ready, fills in the phone number on ModifyMobileFragment, but only while canUpdateUi allows
 * view changes.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ModifyReadyListener implements IHandleOk {
    final ModifyMobileFragment fragment;

    ModifyReadyListener(ModifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (fragment.canUpdateUi()) {
            fragment.initPhone();
        }
    }
}
