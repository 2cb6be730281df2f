/*
 * Handles the result of a birthday update request: on success it runs the result handling only
 * after the fragment's current animation, and on failure it shows the server message.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BirthUpdateCallback implements IDataCallBack<Integer> {
    final PreMainInfoFillFragment fragment;

    BirthUpdateCallback(PreMainInfoFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer resultCode) {
        // Both branches do nothing once the fragment can no longer update its UI.
        if (this.fragment.canUpdateUi()) {
            this.fragment.doAfterAnimation(new BirthUpdateResultHandler(this, resultCode));
        }
    }

    @Override
    public void onError(int code, String message) {
        if (this.fragment.canUpdateUi()) {
            CustomToast.showFailToast(message);
        }
    }
}
