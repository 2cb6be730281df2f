/*
 * Handles the reply to a bind-status request made for AuthorizationFragment, hiding its progress
 * dialog and, when the reply reports success, marking the page loaded and handing the result back
 * to the fragment through access$7700.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.model.BindStatusResult;

class AuthorizationBindStatusCallback implements IDataCallBackUseLogin<BindStatusResult> {
    final AuthorizationFragment fragment;

    AuthorizationBindStatusCallback(AuthorizationFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(BindStatusResult object) {
        // Both callbacks return early when the fragment can no longer update its UI, so nothing
        // touches a detached fragment.
        if (!fragment.canUpdateUi()) {
            return;
        }
        // Only a non-null result with ret 0 counts as success; a null result or a ret of, say, 1
        // just hides the dialog and leaves the page loading state unchanged.
        if (object != null && object.getRet() == 0) {
            fragment.hideProgressDialog();
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            // The result goes to the fragment only after the dialog is hidden and the page is
            // marked complete.
            AuthorizationFragment.access$7700(fragment, object);
        } else {
            fragment.hideProgressDialog();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast(message);
        fragment.hideProgressDialog();
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }
}
