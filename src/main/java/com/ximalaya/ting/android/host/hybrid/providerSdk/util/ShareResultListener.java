/*
 * Relays the outcome of a share started from a hybrid page back to its JS callback. Each hook
 * first checks that the container's attached fragment is a BaseFragment whose UI can still be
 * updated; if not, it returns and leaves the global ShareResultManager listener in place. Success
 * answers with code 0 and failure with -1, both built by the share action, while cancel only
 * clears the listener and sends no response.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ShareResultListener implements ShareResultManager.ShareListener2 {

    final JsSdkShareAction action;

    final IHybridContainer container;

    final String title;

    final BaseJsSdkAction.ActionCallback callback;

    ShareResultListener(JsSdkShareAction action, IHybridContainer container, String title, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.container = container;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onShareCancel(String shareType) {
        // A null or non-BaseFragment host means there is no page to answer, so nothing is done.
        if (container.getAttachFragment() == null || !(container.getAttachFragment() instanceof BaseFragment)) {
            return;
        }
        BaseFragment mainFragment = (BaseFragment) container.getAttachFragment();
        if (mainFragment.canUpdateUi()) {
            ShareResultManager.getInstance().clearListener();
        }
    }

    @Override
    public void onShareFail(String errorReason) {
        if (container.getAttachFragment() == null || !(container.getAttachFragment() instanceof BaseFragment)) {
            return;
        }
        BaseFragment mainFragment = (BaseFragment) container.getAttachFragment();
        if (mainFragment.canUpdateUi()) {
            // The message is the share title when one is set, else the error reason; for example,
            // title "" and reason "net" give the message "net".
            NativeResponse nativeResponse = action.createShareResponse(-1, !TextUtils.isEmpty(title) ? title : errorReason, title, container.getActivityContext().getApplicationContext());
            callback.respond(nativeResponse);
            ShareResultManager.getInstance().clearListener();
        }
    }

    @Override
    public void onShareSuccess(String shareType) {
        if (container.getAttachFragment() == null || !(container.getAttachFragment() instanceof BaseFragment)) {
            return;
        }
        BaseFragment mainFragment = (BaseFragment) container.getAttachFragment();
        if (mainFragment.canUpdateUi()) {
            NativeResponse nativeResponse = action.createShareResponse(0, !TextUtils.isEmpty(title) ? title : shareType, title, container.getActivityContext().getApplicationContext());
            callback.respond(nativeResponse);
            // Clearing the listener after responding stops the shared manager from delivering a
            // later result to this callback.
            ShareResultManager.getInstance().clearListener();
        }
    }
}
