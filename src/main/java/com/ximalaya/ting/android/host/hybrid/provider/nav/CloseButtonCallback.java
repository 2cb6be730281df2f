/*
 * Replacement close-button handler that OnNavCloseAction stores as the close view's tag. Each
 * click() answers the saved JS callback with success, so repeated clicks send repeated responses.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;

class CloseButtonCallback implements TitleViewInterface.ReplaceCloseBtnClick {
    final OnNavCloseAction owner;
    final BaseJsSdkAction.ActionCallback callback;

    CloseButtonCallback(OnNavCloseAction owner, BaseJsSdkAction.ActionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void click() {
        callback.respond(NativeResponse.success());
    }
}
