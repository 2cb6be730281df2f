/*
 * Holds a DecorateCenterFragment so that an asynchronous boolean result can be checked against
 * whether that fragment may still update its UI.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CanUpdateUiCallback implements IDataCallBack<Boolean> {
    /**
     * The fragment whose UI state is checked when the result arrives.
     */
    final DecorateCenterFragment fragment;

    CanUpdateUiCallback(DecorateCenterFragment decorateCenterFragment) {
        this.fragment = decorateCenterFragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        if (!this.fragment.canUpdateUi()) {
        }
    }

    @Override
    public void onError(int i, String s) {
    }
}
