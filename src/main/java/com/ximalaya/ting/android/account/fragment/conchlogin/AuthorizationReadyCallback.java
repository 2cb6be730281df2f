/*
 * Runs once the authorization page reports it is ready. It ends the page's loading state and then
 * loads the current bind status.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

class AuthorizationReadyCallback implements IHandleOk {

    final AuthorizationFragment fragment;

    AuthorizationReadyCallback(AuthorizationFragment authorizationFragment) {
        fragment = authorizationFragment;
    }

    @Override
    public void onReady() {
        // If the fragment can no longer update its views, neither the loading state nor the bind
        // status is touched.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        fragment.refreshBindStatus();
    }
}
